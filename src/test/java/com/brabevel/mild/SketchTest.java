/*
 * Drives SketchActivity with a picked PNG and checks the Glide preview, the pencil sketch, the
 * saved file and the two toasts for early clicks. A white square with a dark middle makes edges
 * and flat areas easy to tell apart in the sketch.
 */
package com.brabevel.mild;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.brabevel.mild.Activity.SketchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 图片转素描: pick, make a pencil sketch, save; make and save refused too early. */
@RunWith(RobolectricTestRunner.class)
public class SketchTest {

    /**
     * After the make click the image view holds a BitmapDrawable, so the sketch is read directly,
     * without waiting.
     */
    private static Bitmap shown(SketchActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.id_sketch_image)).getDrawable()).getBitmap();
    }

    @Test
    public void pickMakeAndSave() throws Exception {
        // The picture is 160x160 white with a dark square covering x and y 40..119.
        Bitmap picture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int y = 40; y < 120; y++) {
            for (int x = 40; x < 120; x++) picture.setPixel(x, y, Color.rgb(40, 20, 90));
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SketchActivity activity = Robolectric.buildActivity(SketchActivity.class).setup().get();
        activity.findViewById(R.id.id_sketch_select).performClick();
        Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker returns the file as a file: uri, the same shape of result a real picker
        // gives.
        shadowOf(activity).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        // Screens.loaded waits up to 5 s for Glide to set the preview.
        Bitmap preview = ((BitmapDrawable) Screens.loaded((ImageView) activity.findViewById(R.id.id_sketch_image))).getBitmap();
        assertEquals(picture.getPixel(80, 80), preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2)); // fitted to the view by Glide

        activity.findViewById(R.id.id_sketch_make).performClick();
        Bitmap sketch = shown(activity);
        // Every third pixel in both directions must be grey, with red, green and blue equal.
        for (int y = 0; y < 160; y += 3) {
            for (int x = 0; x < 160; x += 3) {
                int c = sketch.getPixel(x, y);
                assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
            }
        }
        // Flat areas come out near white both outside and inside the square. Only the square's
        // border, at (41, 80) on the left and (80, 118) on the bottom, stays dark.
        assertTrue(Color.red(sketch.getPixel(10, 10)) > 240);
        assertTrue(Color.red(sketch.getPixel(80, 80)) > 240);
        assertTrue(Color.red(sketch.getPixel(41, 80)) < 120);
        assertTrue(Color.red(sketch.getPixel(80, 118)) < 120);

        activity.findViewById(R.id.id_sketch_save).performClick();
        // The message is 图片路径: followed by the path, and substring(5) skips those five characters
        // to leave the saved file.
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(msg, msg.startsWith("图片路径:"));
        assertTrue(new File(msg.substring(5)).length() > 0);
    }

    @Test
    public void makeAndSaveRefusedTooEarly() {
        SketchActivity activity = Robolectric.buildActivity(SketchActivity.class).setup().get();
        // Save is clicked first, so its toast is read before the make click replaces it.
        activity.findViewById(R.id.id_sketch_save).performClick();
        assertEquals("请先制作图片", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.id_sketch_make).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }
}
