/*
 * Tests the picture-cropping screen through its UI under Robolectric, with a 200 by 100 solid blue
 * PNG as the picked picture. Each crop is a shape-button tap followed by a simulated GET_CONTENT
 * answer, and the grid and ClippingImgBeanSqlUtil rows are then read back. The camera permission
 * is granted up front by grant(), except in the first test, which goes through the permission
 * request. Reopening the activity checks that crops and deletions reach storage rather than living
 * only in the adapter.
 */
package com.brabevel.mild;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.brabevel.mild.Activity.ClippingActivity;
import com.brabevel.mild.SQL.ClippingImgBeanSqlUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** 图片剪裁: crop a picked picture to a shape, list the saved crops, show, share and delete them. */
@RunWith(RobolectricTestRunner.class)
public class ClippingTest {
    /**
     * A fresh file under the cache folder of each test's application, written in setUp and handed
     * to the picker answers.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().init();
        // At 200 by 100 the source is not square, so each shape's output size shows how it was
        // cut: the square crop comes back 100 by 100, the oval keeps the full 200 width and the
        // rect comes back 133 by 99.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so every decoded pixel is exactly Color.BLUE, which the oval test's
            // centre-pixel check relies on.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private ClippingActivity open() {
        return Robolectric.buildActivity(ClippingActivity.class).setup().get();
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Taps a shape button and answers the picker; null cancels it. */
    private void crop(Activity activity, int button, File file) {
        activity.findViewById(button).performClick();
        answer(activity, file);
    }

    private void answer(Activity activity, File file) {
        // Popping the for-result request both checks that the tap opened a picker and gives the
        // intent that receiveResult needs to route the answer back to the matching request code.
        Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, req.getAction());
        // A cancelled answer carries no data intent; an accepted one carries a file URI, as a
        // picker would return.
        shadowOf(activity).receiveResult(req, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        // Idling runs work the activity posts to the main looper after the result, so the grid is
        // up to date before counting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageView cell(Activity activity, int i) {
        GridView grid = activity.findViewById(R.id.id_clpping_gridview);
        // A null convertView makes the adapter build a new cell on each call, so repeated calls
        // return different views for the same position.
        return grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_clipping_images);
    }

    private Bitmap bitmap(ImageView image) {
        // The cast requires the cell to show a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private int count(Activity activity) {
        return ((GridView) activity.findViewById(R.id.id_clpping_gridview)).getAdapter().getCount();
    }

    /** The job: asks for the permission, crops, lists at once and after reopening, shows the big image. */
    @Test
    public void cropListAndShowBig() {
        ClippingActivity activity = open();
        // With CAMERA not yet granted, the first shape tap starts the permission request instead
        // of the picker.
        activity.findViewById(R.id.id_clipping_squara).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the request is answered with the permission granted, the activity goes on to open
        // the picker, which the next line answers; that is the first crop, and the tap after it
        // makes the second, so the count is 2.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent());
        answer(activity, picture);
        crop(activity, R.id.id_clipping_squara, picture);
        assertEquals(2, count(activity));

        // A freshly built activity must show both crops, so they were stored and not just added to
        // the first activity's adapter.
        ClippingActivity again = open();
        assertEquals(2, count(again));
        ImageView cell = cell(again, 1);
        assertEquals(100, bitmap(cell).getWidth());
        assertEquals(100, bitmap(cell).getHeight());
        cell.performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        // assertSame requires the dialog's first content child to show the very Bitmap object the
        // cell shows.
        assertSame(bitmap(cell), bitmap((ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0)));
    }

    @Test
    public void ovalAndRectShapes() {
        grant();
        ClippingActivity activity = open();
        crop(activity, R.id.id_clipping_oval, picture);
        crop(activity, R.id.id_clipping_rect, picture);
        Bitmap oval = bitmap(cell(activity, 0));
        assertEquals(200, oval.getWidth());
        // The centre (100, 50) lies inside the ellipse and keeps the source blue, while the corner
        // (2, 2) lies outside it and is cleared to transparent.
        assertEquals(Color.BLUE, oval.getPixel(100, 50));
        assertEquals(Color.TRANSPARENT, oval.getPixel(2, 2));
        Bitmap rect = bitmap(cell(activity, 1));
        assertEquals(133, rect.getWidth());
        assertEquals(99, rect.getHeight());
    }

    @Test
    public void cancelledPickerAddsNothing() {
        grant();
        ClippingActivity activity = open();
        crop(activity, R.id.id_clipping_rect, null);
        assertEquals(0, count(activity));
        // A cancelled pick leaves no stored row either, not just an empty grid.
        assertEquals(0, ClippingImgBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void shareHandsOnTheSavedFile() throws Exception {
        grant();
        ClippingActivity activity = open();
        crop(activity, R.id.id_clipping_squara, picture);
        // The long-press dialog's tv_sure button shares the crop here, and its tv_cancel button
        // deletes it in the delete test.
        cell(activity, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the picture travels
        // in that inner intent's EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.brabevel.mild.fileprovider", uri.getAuthority());
        File saved = new File(ClippingImgBeanSqlUtil.getInstance().searchAll().get(0).getImg());
        // Opening the content URI goes through the app's FileProvider, and the bytes must equal
        // the file named by the stored row.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void deleteRemovesRowAndCell() {
        grant();
        ClippingActivity activity = open();
        crop(activity, R.id.id_clipping_squara, picture);
        crop(activity, R.id.id_clipping_oval, picture);
        // Row 1 belongs to the oval crop, the one that should survive deleting cell 0; this relies
        // on searchAll listing rows in the grid's order.
        String kept = ClippingImgBeanSqlUtil.getInstance().searchAll().get(1).getImg();
        cell(activity, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, count(activity));
        assertEquals(kept, ClippingImgBeanSqlUtil.getInstance().searchAll().get(0).getImg());
        // A reopened activity also shows one cell, so the deletion reached storage.
        assertEquals(1, count(open()));
    }
}
