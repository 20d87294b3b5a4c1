/*
 * Exercises the three entry points of YYScanSDK (correctImage, cameraScan and filterImage). Each
 * one starts an activity; the test takes that intent from a Robolectric shadow and builds the
 * activity itself. Every outcome reaches one listener, which stores either the first bitmap or
 * false in results. Work that runs off the main thread is awaited by loops that sleep and then
 * idle the main looper. The last test calls ScanUtils.detectEdge and buildBitmapDocument directly
 * on a photo drawn by document().
 */
package com.brabevel.mild;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.scan.Core.model.RawBitmapDocument;
import org.opencv.scan.Core.util.ScanUtils;
import org.opencv.scan.SDK.ChoseImgActivity;
import org.opencv.scan.SDK.FilterImgOneActivity;
import org.opencv.scan.SDK.ScanCameraActivity;
import org.opencv.scan.SDK.YYScanSDK;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Document crop and scan (org.opencv.scan): its three jobs, edge detection and straightening. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Under Robolectric this is the test application, and its cache directory holds the input
     * files each test writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for every test method, so results starts empty and get(0) is
     * always that test's first outcome.
     */
    private final List<Object> results = new ArrayList<>();
    private final YYScanSDK.OnBitmapListResultListener listener = new YYScanSDK.OnBitmapListResultListener() {
        // Only the first bitmap is kept. A success with an empty list would throw here.
        public void result(boolean isSuccess, List<Bitmap> bitmapList) {
            results.add(isSuccess ? bitmapList.get(0) : false);
        }
    };

    /** A light quadrilateral (TL, TR, BR, BL) with a dark dot near its top left, on a dark 400x300 background. */
    private static Bitmap document(float... q) {
        // The canvas is 400x300, and the corner coordinates in q are pixels on it.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The dark background gives the light shape strong edges to detect.
        c.drawColor(0xff202830);
        Path path = new Path();
        path.moveTo(q[0], q[1]);
        // With i = 2, 4 and 6 the path adds TR, BR and BL. Because the default paint style is
        // FILL, the open path is filled as a closed quadrilateral.
        for (int i = 2; i < 8; i += 2) path.lineTo(q[i], q[i + 1]);
        Paint paint = new Paint();
        paint.setColor(0xffeeeee0);
        c.drawPath(path, paint);
        paint.setColor(Color.BLACK);
        // The dot sits 30 px right of and 35 px below the first corner, with radius 8, so it marks
        // the top left once the document is straightened.
        c.drawCircle(q[0] + 30, q[1] + 35, 8, paint);
        return b;
    }

    @Test
    public void correctImage() throws Exception {
        File file = new File(app.getCacheDir(), "doc.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // The document is 200x100, spanning x 40..240 and y 30..130.
            document(40, 30, 240, 30, 240, 130, 40, 130).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // ROTATE_90 tells a reader to turn the picture a quarter clockwise, so the crop screen
        // should show a 300x400 image.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // When given a path, correctImage starts ChoseImgActivity from the application, and the
        // test builds that activity from the next started intent.
        YYScanSDK.getInstance().correctImage(app, file.getPath(), listener);
        ChoseImgActivity activity = Robolectric.buildActivity(ChoseImgActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup root = activity.findViewById(org.opencv.R.id.root);
        // This polls for up to 100 × 20 ms = 2 s until the picture is laid out in root. Each pass
        // idles the main looper so that work posted from the loading thread runs.
        for (int i = 0; i < 100 && root.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Crop screen saved as " + Screens.save(activity, null, "scan_crop"));
        // Turned a quarter by EXIF, the 200x100 document stands at x 170..270, y 40..240; its top corners are dragged to y 140.
        View board = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // The 300x400 image is scaled uniformly by s and centred, and left and top are the
        // margins. For example, a 600x1000 board gives s = min(2, 2.5) = 2, left 0 and top 100, so
        // image point (170, 40) lands at (340, 180).
        float s = Math.min(board.getWidth() / 300f, board.getHeight() / 400f), left = (board.getWidth() - 300 * s) / 2, top = (board.getHeight() - 400 * s) / 2;
        for (int x : new int[]{170, 270}) {
            // Each top corner gets DOWN at y 40, then MOVE and UP at y 140. This leaves a crop of
            // x 170..270 by y 140..240, which is 100 by 100.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 40}, {MotionEvent.ACTION_MOVE, 140}, {MotionEvent.ACTION_UP, 140}}) {
                board.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], left + x * s, top + e[1] * s, 0));
            }
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // idleFor advances the main looper clock 500 ms, so delayed tasks such as delivering the
        // crop have run before results is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap doc = (Bitmap) results.get(0);
        assertEquals(100, doc.getWidth(), 4);
        assertEquals(100, doc.getHeight(), 4);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraScan() throws Exception {
        // A plain activity serves as host because cameraScan starts activities for result from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YYScanSDK.getInstance().cameraScan(host, listener);
        // Without CAMERA granted, the first call starts an activity for result. Answering it with
        // RESULT_CANCELED makes the listener report false.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(false, results.get(0));

        // Once the permission is granted, the second call starts ScanCameraActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        YYScanSDK.getInstance().cameraScan(host, listener);
        ScanCameraActivity activity = Robolectric.buildActivity(ScanCameraActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // One byte written to the EXTRA_OUTPUT uri is enough for the non-empty check on imgPath
        // below.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(1);
        }
        // RESULT_OK sends the photo path to ChoseImgActivity in the imgPath extra, and
        // ScanCameraActivity finishes.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseImgActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(new File(crop.getStringExtra("imgPath")).length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterImage() throws Exception {
        // A beige page with one dark pixel is saved as lossless PNG, so the two colours reach the
        // filter unchanged.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.rgb(200, 190, 170));
        b.setPixel(10, 10, Color.rgb(70, 80, 90));
        File file = new File(app.getCacheDir(), "page.png");
        try (OutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        YYScanSDK.getInstance().filterImage(app, file.getPath(), listener);
        FilterImgOneActivity activity = Robolectric.buildActivity(FilterImgOneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The click on the layout's second child delivers the filtered bitmap synchronously, since
        // results is read with no idling.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        Bitmap out = (Bitmap) results.get(0);
        int paper = out.getPixel(50, 50), ink = out.getPixel(10, 10);
        // Paper at (200, 190, 170) must come out neutral and above 230, while ink at (70, 80, 90)
        // must fall below 60.
        assertEquals(Color.red(paper), Color.blue(paper));
        assertTrue(Color.red(paper) > 230 && Color.red(ink) < 60);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detectsAndStraightensATiltedDocument() {
        // The tilted corners, in order TL, TR, BR, BL, are (60,50), (300,80), (280,250) and
        // (40,220).
        float[] quad = {60, 50, 300, 80, 280, 250, 40, 220};
        Bitmap photo = document(quad);
        // detectEdge returns eight floats in the same corner order, and each must be within 4 px
        // of the drawn corner.
        float[] edge = ScanUtils.detectEdge(photo, 0);
        for (int i = 0; i < 8; i++) assertEquals(quad[i], edge[i], 4);

        Bitmap doc = ScanUtils.buildBitmapDocument(new RawBitmapDocument(photo, 0, new float[]{400, 300}, edge)).mDocumentBitmap;
        // The expected size follows the edge lengths. Top and bottom are both sqrt(240² + 30²) ≈
        // 241.9, and left and right are both sqrt(20² + 170²) ≈ 171.2.
        assertEquals(242, doc.getWidth(), 4);
        assertEquals(171, doc.getHeight(), 4);
        // The dot stays at the top left; the other corners' regions and the middle are paper.
        int w = doc.getWidth(), h = doc.getHeight();
        // The dot's offset (30, 35) from TL, measured along the top edge (240, 30) and the left
        // edge (−20, 170), comes to about 34 across and 31 down.
        assertTrue(Color.red(doc.getPixel(34, 31)) < 100);
        // The other three corner regions and the centre, all far from the dot, must stay light
        // paper.
        for (int p : new int[]{doc.getPixel(w - 34, 31), doc.getPixel(34, h - 31), doc.getPixel(w / 2, h / 2)}) assertTrue(Color.red(p) > 200);
    }

    @Test
    public void unreadablePictureFailsAndCloses() throws Exception {
        // A text file stands in as a path that cannot be decoded as a picture.
        File file = new File(app.getCacheDir(), "note.txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write("no picture".getBytes());
        }
        YYScanSDK.getInstance().correctImage(app, file.getPath(), listener);
        ChoseImgActivity activity = Robolectric.buildActivity(ChoseImgActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // This polls for up to 2 s until the listener has fired, because decoding runs off the
        // main thread.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(false, results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPathPicksAndCancellingCloses() {
        // Storage permissions are granted up front, so a null path leads straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Activity.class).setup(); // the resumed activity the permission check goes through
        YYScanSDK.getInstance().correctImage(app, null, listener);
        ChoseImgActivity activity = Robolectric.buildActivity(ChoseImgActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Given no path, ChoseImgActivity asks for a picture with ACTION_GET_CONTENT.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Cancelling the picker closes the activity without calling the listener, so results stays
        // empty.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertTrue(results.isEmpty());
    }
}
