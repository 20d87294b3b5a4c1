/*
 * Tests the PDF tool screen under Robolectric: its three-tile grid, the storage permission request
 * each tile makes, and each tile's work on picked files. pick() grants storage, taps a tile and
 * answers its request with the given files as ClipData, in argument order. pdf() and png() build
 * inputs with known page counts, sizes and colours, and the checks read the rendered pdfView, the
 * log, toasts, the history database, the written files and the share chooser. A failing test also
 * checks that bad input only produces the failure toasts.
 */
package com.brabevel.mild;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.mild.Activity.PdfActivity;
import com.brabevel.mild.Eunm.PDFEunm;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** PDF tools: the grid, reading a PDF, its first page to a picture, pictures merged into one PDF. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    private PdfActivity activity;

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        // Built fresh before each test, so every test starts with no pending intents and an empty
        // pdfView.
        activity = Robolectric.buildActivity(PdfActivity.class).setup().get();
    }

    private View tile(int i) {
        GridView grid = activity.findViewById(R.id.id_pdf_grid);
        return grid.getAdapter().getView(i, null, grid);
    }

    /** Taps a tile with storage granted and picks the files. */
    private void pick(int tile, File... files) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tile(tile).performClick();
        Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first file starts the ClipData and the rest are appended after it, so the activity
        // sees files in argument order, which the merge test's page widths rely on.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(req, Activity.RESULT_OK, data);
        // Idling runs the work the activity posts after the pick, so its results exist before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PDF of 100x150 pages, each filled with one colour. */
    private File pdf(int... colors) throws Exception {
        // Every call writes to the same in.pdf, replacing what an earlier call wrote.
        File file = new File(activity.getCacheDir(), "in.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int c : colors) {
                PDPage page = new PDPage(new PDRectangle(100, 150));
                doc.addPage(page);
                try (PDPageContentStream s = new PDPageContentStream(doc, page)) {
                    // java.awt.Color(int) takes the low 24 bits as RGB, so Color.RED fills the
                    // page pure red.
                    s.setNonStrokingColor(new java.awt.Color(c));
                    s.addRect(0, 0, 100, 150);
                    s.fill();
                }
            }
            doc.save(file);
        }
        return file;
    }

    private File png(String name, int width, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private int shownPages() {
        // pdfView's first child holds one child per shown page, so with two pages this returns 2.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.pdfView)).getChildAt(0)).getChildCount();
    }

    @Test
    public void tilesAskForStorageAndARefusalDoesNothing() {
        assertEquals(3, ((GridView) activity.findViewById(R.id.id_pdf_grid)).getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View tile = tile(i);
            assertEquals(PDFEunm.values()[i].getName(), ((TextView) tile.findViewById(R.id.id_pdf_name)).getText().toString());
            assertNotNull(((ImageView) tile.findViewById(R.id.id_pdf_read)).getDrawable());
            tile.performClick();
            Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", req.getAction());
            // A refused permission must not open a picker, nor, per the later check, show any
            // toast.
            shadowOf(activity).receiveResult(req, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void readShowsThePagesAndTellsTheCount() throws Exception {
        File file = pdf(Color.RED, Color.BLUE);
        pick(0, file);
        assertEquals(2, shownPages());
        // The first message logged under tag "PdfActivity" joins a success flag, the file path and
        // the page count with colons.
        assertEquals("true:" + file.getPath() + ":2", ShadowLog.getLogsForTag("PdfActivity").get(0).msg);
    }

    @Test
    public void pictureSavesTheFirstPageAndRecordsIt() throws Exception {
        pick(1, pdf(Color.RED, Color.BLUE));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        // The loading dialog was shown for the conversion and is dismissed once it finishes.
        assertFalse(loading.isShowing());
        String path;
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE; the app's history database is opened by its
        // file name and queried directly.
        try (Cursor c = SQLiteDatabase.openDatabase(activity.getDatabasePath("HistoryBean-db").getPath(), null, 0)
                .rawQuery("SELECT HISTORY_ID, IMG_PATH FROM HISTORY_BEAN", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // HISTORY_ID must look like a timestamp: a four-digit year, two-digit month and day, a
            // space, then two-digit hours, minutes and seconds.
            assertTrue(c.getString(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            path = c.getString(1);
        }
        assertEquals("保存成功：" + path, ShadowToast.getTextOfLatestToast());
        Bitmap page = BitmapFactory.decodeFile(path);
        // The centre pixel is red, the first page's colour, not the blue of the second.
        assertEquals(Color.RED, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        // Converting also leaves both pages shown in the viewer.
        assertEquals(2, shownPages());
    }

    @Test
    public void picturesMergeInPickedOrderAndAreShared() throws Exception {
        pick(2, png("a.png", 30, Color.RED), png("b.png", 10, Color.GREEN), png("c.png", 20, Color.BLUE));
        File out = new File(Environment.getExternalStorageDirectory(), "AAA/test.pdf");
        assertEquals("合并成功：" + out.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        try (PDDocument doc = PDDocument.load(out)) {
            assertEquals(3, doc.getNumberOfPages());
            int[] widths = {30, 10, 20};
            // A media box of the picture's width, compared with zero tolerance, ties pages to
            // pictures in the order picked: 30, 10, 20.
            for (int i = 0; i < 3; i++) assertEquals(widths[i], doc.getPage(i).getMediaBox().getWidth(), 0);
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brabevel.mild.fileprovider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            byte[] head = new byte[4];
            in.read(head);
            // The shared stream begins with the %PDF header, so it is the merged PDF itself.
            assertEquals("%PDF", new String(head, "US-ASCII"));
        }
    }

    @Test
    public void mergingANonPictureOrPicturingANonPdfFails() throws Exception {
        File text = new File(activity.getCacheDir(), "a.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes());
        }
        pick(2, text);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("合并失败："));
        // getNextStartedActivityForResult already popped the request in pick(), so this reads the
        // picker's own request from the plain queue and shows no share chooser was started.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
        pick(1, text);
        assertEquals("转换失败！", ShadowToast.getTextOfLatestToast());
        // A failed conversion still dismisses the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
