/*
 * Tests the mosaic editor library: YYActivityMosaic fed through YYMosaicViewSDK's static bitmap
 * and listener, and MosaicDrawViewPlus driven directly with synthetic touches. stroke() sends one
 * straight touch line and touch() builds multi-pointer events for the two-finger pan. board()
 * paints a background whose colours encode their own coordinates, so a pixel's original value is
 * known: rgb(x, 2y, 0). That lets each test tell painted pixels from untouched ones, find a mosaic
 * block's source pixel, and see undo, redo, clear, copy and remove restore or repaint exact
 * pixels.
 */
package com.brabevel.mild;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.brabevel.yymosaicviewlibrary.Core.Enum.MosaicEnum;
import com.brabevel.yymosaicviewlibrary.Core.MosaicDrawUtils;
import com.brabevel.yymosaicviewlibrary.Core.MosaicDrawViewPlus;
import com.brabevel.yymosaicviewlibrary.R;
import com.brabevel.yymosaicviewlibrary.SDK.YYActivityMosaic;
import com.brabevel.yymosaicviewlibrary.SDK.YYMosaicViewSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mosaic editor: a stroke saved through YYActivityMosaic, and the view's modes, undo/redo, remove/copy. */
@RunWith(RobolectricTestRunner.class)
public class MosaicTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * DOWN, a MOVE at the midpoint and UP all share time 0; from (40, 50) to (40, 50) the call is
     * a tap at one point.
     */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** One event with a pointer at each (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Pointer count is xy.length / 2, so (100, 190, 200, 190) makes two pointers with ids 0
        // and 1.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event uses pressure and size 1 and no meta state, edge flags or device.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A board over a picture whose every pixel differs (red follows x, green y); for blur, black left and white right. */
    private MosaicDrawViewPlus board(MosaicEnum model) {
        Bitmap bg = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++)
                bg.setPixel(x, y, model != MosaicEnum.MosaicBlur ? Color.rgb(x, y * 2, 0) : x < 100 ? Color.BLACK : Color.WHITE);
        MosaicDrawViewPlus view = new MosaicDrawViewPlus(context, null);
        view.setBgBitmap(bg);
        view.setModel(model);
        return view;
    }

    @Test
    public void strokeAndSave() throws Exception {
        final Bitmap[] result = new Bitmap[1];
        final boolean[] saved = new boolean[1];
        // The editor reads its picture and its result listener from these static fields before it
        // opens.
        YYMosaicViewSDK.mBitmap = Bitmap.createBitmap(150, 300, Bitmap.Config.ARGB_8888);
        YYMosaicViewSDK.mBitmap.eraseColor(Color.WHITE);
        YYMosaicViewSDK.mOnMarkListener = new YYMosaicViewSDK.OnMarkListener() {
            @Override
            public void result(boolean success, Bitmap bitmap) {
                saved[0] = success;
                result[0] = bitmap;
            }
        };
        YYActivityMosaic activity = Robolectric.buildActivity(YYActivityMosaic.class).setup().get();
        View board = activity.findViewById(R.id.id_my_view);
        View zoom = activity.findViewById(R.id.id_zoom_layout);
        // Picks the colour mode, which is still the stored mode at the end of the test.
        activity.findViewById(R.id.bt_model_color).performClick();
        // the 320 x 640 picture is taller than the board's place (194 px): two fingers move it up, twice 180 px
        for (int gesture = 0; gesture < 2; gesture++) {
            zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 190));
            // ACTION_POINTER_DOWN is 5 and the pointer index is shifted left by 8, so the action
            // is 5 | 256 = 261: pointer 1 goes down.
            zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 190, 200, 190));
            zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 190, 200, 190));
            // Both fingers move from y = 190 to y = 10, a 180 px upward drag of the picture.
            zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 10, 200, 10));
            zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 10, 200, 10));
            zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 10));
        }
        // After two 180 px pans the stroke at y = 180 lands at picture y = 180 + 360 = 540, where
        // red is checked.
        stroke(zoom, 40, 180, 280, 180);
        shadowOf(Looper.getMainLooper()).idle();
        // Ends running drawable animations so the saved screenshot shows their final state.
        activity.getWindow().getDecorView().jumpDrawablesToCurrentState(); // the radio buttons' check animation, ended
        System.out.println("Mosaic editor saved as " + Screens.save(activity, null, "mosaic"));
        activity.findViewById(R.id.id_save).performClick();

        // Saving must report success to the listener and finish the activity.
        assertTrue(saved[0] && activity.isFinishing());
        View bar = activity.findViewById(R.id.id_remain); // moved below the status bar
        assertTrue(bar.getPaddingTop() > bar.getPaddingBottom());
        assertEquals(640, board.getHeight());
        // The result has the board's size, 640 px tall, not the 150 by 300 source's size.
        assertEquals(board.getWidth(), result[0].getWidth());
        assertEquals(board.getHeight(), result[0].getHeight());
        assertEquals(Color.RED, result[0].getPixel(160, 540));
        // 40 px above the stroke the white source shows through, so the stroke is narrower than 80
        // px.
        assertEquals(Color.WHITE, result[0].getPixel(160, 500));
        assertEquals(MosaicEnum.MosaicColor, MosaicDrawUtils.getModel(context));

        // With no picture set, a new editor must finish at once.
        YYMosaicViewSDK.mBitmap = null;
        assertTrue(Robolectric.buildActivity(YYActivityMosaic.class).setup().get().isFinishing());
    }

    @Test
    public void colourLineTakesStoredColourAndWidth() {
        MosaicDrawViewPlus view = board(MosaicEnum.MosaicColor);
        // setColor also stores the colour, as getDrawColor returns it at the end of the test.
        view.setColor(context, Color.BLUE);
        stroke(view, 10, 30, 190, 30);
        MosaicDrawUtils.setRoundRadio(context, 30);
        // changeData makes the view pick up the new radius before the second stroke.
        view.changeData();
        stroke(view, 10, 70, 190, 70);
        Bitmap out = view.getBitmap();
        assertEquals(Color.BLUE, out.getPixel(100, 30));
        // 8 px below the first stroke, rgb(100, 76, 0) is the untouched pixel (100, 38), since 2 ×
        // 38 = 76; but 12 px below the second stroke is blue, so the stored radius of 30 widened
        // it.
        assertEquals(Color.rgb(100, 76, 0), out.getPixel(100, 38));
        assertEquals(Color.BLUE, out.getPixel(100, 82));
        assertEquals(Color.BLUE, MosaicDrawUtils.getDrawColor(context));
    }

    @Test
    public void mosaicBlocksFollowTheLevel() {
        MosaicDrawViewPlus view = board(MosaicEnum.MosaicRect);
        stroke(view, 10, 50, 190, 50);
        Bitmap fine = view.getBitmap();
        MosaicDrawUtils.setMosicLevel(context, 100);
        view.changeData();
        stroke(view, 10, 50, 190, 50);
        Bitmap coarse = view.getBitmap();
        // level 50: blocks of 2 + 200 * 50 / 2000 = 7 px, each the colour of its centre; level 100: 12 px
        assertEquals(Color.rgb(31, 104, 0), fine.getPixel(29, 50));
        assertEquals(Color.rgb(31, 104, 0), fine.getPixel(34, 52));
        // In the coarse pass both (25, 50) and (35, 50) show rgb(30, 108, 0), the colour of (30,
        // 54).
        assertEquals(Color.rgb(30, 108, 0), coarse.getPixel(25, 50));
        assertEquals(Color.rgb(30, 108, 0), coarse.getPixel(35, 50));
        // (30, 10) keeps its own colour rgb(30, 20, 0): it lies outside the stroke.
        assertEquals(Color.rgb(30, 20, 0), coarse.getPixel(30, 10));
    }

    @Test
    public void blurSoftensTheEdgeUnderTheStroke() {
        MosaicDrawViewPlus view = board(MosaicEnum.MosaicBlur);
        stroke(view, 10, 50, 190, 50);
        Bitmap out = view.getBitmap();
        int grey = Color.red(out.getPixel(99, 50));
        // The pixel next to the black-white edge must come out grey, strictly between black and
        // white.
        assertTrue(grey > 40 && grey < 215);
        assertEquals(Color.BLACK, out.getPixel(20, 50));
        // Far from the edge the blur leaves black as black, and above the stroke nothing changes.
        assertEquals(Color.BLACK, out.getPixel(99, 20));
    }

    @Test
    public void undoRedoAndClearStepThroughStrokes() {
        MosaicDrawViewPlus view = board(MosaicEnum.MosaicColor);
        stroke(view, 10, 30, 190, 30);
        stroke(view, 10, 70, 190, 70);
        view.undo();
        assertEquals(Color.RED, view.getBitmap().getPixel(100, 30));
        assertNotEquals(Color.RED, view.getBitmap().getPixel(100, 70));
        // After one undo, redo brings back the second stroke.
        view.redo();
        assertEquals(Color.RED, view.getBitmap().getPixel(100, 70));
        view.undo();
        stroke(view, 10, 50, 190, 50);
        // A new stroke after an undo drops the undone stroke, so this redo does not restore the
        // line at y = 70.
        view.redo();
        assertNotEquals(Color.RED, view.getBitmap().getPixel(100, 70));
        view.clear();
        // After clear, (100, 30) is back to its source colour rgb(100, 60, 0).
        assertEquals(Color.rgb(100, 60, 0), view.getBitmap().getPixel(100, 30));
    }

    @Test
    public void tappedStrokeIsCopiedBesideItAndRemoved() {
        MosaicDrawViewPlus view = board(MosaicEnum.MosaicColor);
        stroke(view, 20, 50, 60, 50);
        // A tap at (40, 50) lands on the first stroke; the copy and remove that follow act on the
        // stroke picked this way.
        stroke(view, 40, 50, 40, 50);
        view.copy();
        // the stroke is 50 px wide with its round ends: the copy starts 50 px to the right
        assertEquals(Color.RED, view.getBitmap().getPixel(90, 50));
        view.remove();
        // Remove takes away the copy, restoring (90, 50) to rgb(90, 100, 0).
        assertEquals(Color.rgb(90, 100, 0), view.getBitmap().getPixel(90, 50));
        stroke(view, 150, 90, 150, 90);
        // After a tap at (150, 90), where no stroke lies, remove erases nothing and the first
        // stroke stays red.
        view.remove();
        assertEquals(Color.RED, view.getBitmap().getPixel(40, 50));
        stroke(view, 40, 50, 40, 50);
        view.remove();
        // Tapping the first stroke and removing it restores the source colour, so neither the
        // stroke nor the taps leave paint behind.
        assertEquals(Color.rgb(40, 100, 0), view.getBitmap().getPixel(40, 50));
        // a stroke wider than half the picture has no room beside it: the copy goes below it
        stroke(view, 20, 20, 150, 20);
        stroke(view, 100, 20, 100, 20);
        view.copy();
        assertEquals(Color.RED, view.getBitmap().getPixel(100, 30));
    }
}
