/*
 * Tests the drawing board under Robolectric by sending it a three-event touch line and reading
 * back what the activity's image view shows. draw() opens the board dialog from a given view,
 * draws a vertical line at a chosen x, confirms, and returns the displayed picture scaled back to
 * board size so pixels can be checked at board coordinates. menu() opens the title bar's popup and
 * runs its save or share item. One test grants storage and goes through draw, redraw, save and
 * share; the other never draws and checks that share starts nothing and save only shows the
 * permission toast.
 */
package com.brabevel.mild;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.brabevel.mild.Activity.DrawingActivity;
import com.brabevel.mild.SQL.ImgSrcBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 绘画板: draw, redraw, save (with and without the storage permission) and share. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

    /**
     * Set by open(), which each test calls before using any helper.
     */
    private DrawingActivity activity;

    /** Opens the board from the view, draws a line from (x,100) to (x,300), taps 完成. */
    private Bitmap draw(View entry, float x) throws InterruptedException {
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds one layout whose first child is the board and whose
        // second child is the confirm button clicked below.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        View board = root.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) { // DOWN, MOVE, UP
            // Action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP; y steps 100,
            // 200, 300, so the point (x, 200) lies on the stroke.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, new int[]{0, 2, 1}[i], x, 100 + 100 * i, 0));
        }
        root.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button must close the dialog before the result is looked for in the
        // activity.
        assertFalse(d.isShowing());
        // Glide shows the drawing fitted to the view: back to the board's size
        Bitmap shown = ((BitmapDrawable) Screens.loaded((ImageView) activity.findViewById(R.id.id_drawing_img))).getBitmap();
        // Scaling without filtering keeps pixels pure black or white, which the exact colour
        // checks need.
        return Bitmap.createScaledBitmap(shown, board.getWidth(), board.getHeight(), false);
    }

    private void menu(int item) {
        ((ViewGroup) activity.findViewById(R.id.id_title_drawing)).getChildAt(2).performClick();
        // The popup is built by the click above and read back from Robolectric's record of the
        // latest one.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(item == 0 ? "保存" : "分享", popup.getMenu().getItem(item).getTitle().toString());
        // The item's registered listener is called with that item, as a tap on the shown menu
        // would do.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        MyApp.getInstance().init();
        activity = Robolectric.buildActivity(DrawingActivity.class).setup().get();
    }

    @Test
    public void drawRedrawSaveAndShare() throws Exception {
        // Both storage permissions are granted before the activity opens, so saving writes the
        // file without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        Bitmap first = draw(activity.findViewById(R.id.id_drawing_access), 100);
        // After the first drawing the entry view is gone, so the redraw opens the board from the
        // image view instead.
        assertEquals(View.GONE, activity.findViewById(R.id.id_drawing_access).getVisibility());
        assertEquals(0xFF000000, first.getPixel(100, 200));
        assertEquals(0xFFFFFFFF, first.getPixel(200, 200));

        Bitmap second = draw(activity.findViewById(R.id.id_drawing_img), 200);
        // The redraw replaces the first picture rather than adding to it: the line now sits at x =
        // 200 and x = 100 is white again.
        assertEquals(0xFF000000, second.getPixel(200, 200));
        assertEquals(0xFFFFFFFF, second.getPixel(100, 200));

        menu(0);
        String toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast, toast.startsWith("保存成功："));
        // The prefix "保存成功：" is five characters long, so substring(5) leaves just the saved path.
        String path = toast.substring(5);
        assertTrue(new File(path).length() > 0);
        // The saved path is also the key of the stored ImgSrcBeanSqlUtil row.
        assertNotNull(ImgSrcBeanSqlUtil.getInstance().searchByID(path));

        menu(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brabevel.mild.fileprovider", uri.getAuthority());
    }

    @Test
    public void saveRefusedAndSaveOrShareWithNothingDrawn() {
        open();
        menu(1);
        // With nothing drawn, share starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        menu(0);
        // Without storage permission, save starts a permission request, and here it is refused.
        Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(req, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查是否打开存储权限！", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(0);
        // Even once storage is granted, saving with nothing drawn shows the same toast, and no row
        // is stored.
        assertEquals("请检查是否打开存储权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(ImgSrcBeanSqlUtil.getInstance().searchAll().isEmpty());
    }
}
