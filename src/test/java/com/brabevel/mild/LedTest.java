/*
 * Tests the scrolling-caption screen under Robolectric. Before each test the splash agreement is
 * accepted, after which LedActivity must request landscape and show the welcome caption. Scrolling
 * is judged by the rightmost painted column moving left over 100 ms. Editing goes through the
 * dialog opened by tapping the caption and must change both the shown caption and what a newly
 * built activity shows, as does writing the "LED" value through DataUtil.
 */
package com.brabevel.mild;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brabevel.marqueeviewsdklibrary.Core.LED.LEDTextView;
import com.brabevel.mild.Activity.FirstActivity;
import com.brabevel.mild.Activity.LedActivity;
import com.brabevel.mild.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 万能跑马灯: the caption saved by the agreement scrolls in landscape and can be edited. */
@RunWith(RobolectricTestRunner.class)
public class LedTest {

    @Before
    public void agree() {
        // Accepting the agreement here comes before every LedActivity in these tests, whose
        // caption is checked against the welcome text.
        Robolectric.buildActivity(FirstActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private static LEDTextView open() {
        LedActivity led = Robolectric.buildActivity(LedActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, led.getRequestedOrientation());
        return led.findViewById(R.id.id_led_view);
    }

    /** Rightmost column the caption paints. */
    private static int captionEnd(View view) {
        // end starts at -1, so a view that paints nothing returns -1 and fails the end > 0 check.
        int w = view.getWidth(), h = view.getHeight(), end = -1;
        int[] pixels = new int[w * h];
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // i % w is the pixel's column whatever its row: with w = 10, index 23 is column 3; any
        // non-zero ARGB value counts as painted.
        for (int i = 0; i < pixels.length; i++) if (pixels[i] != 0) end = Math.max(end, i % w);
        return end;
    }

    @Test
    public void showsWelcomeCaptionScrolling() throws Exception {
        LEDTextView caption = open();
        assertEquals("欢迎使用小软全能工具包！", caption.getLedText());
        int end = captionEnd(caption);
        SystemClock.sleep(100);
        // After 100 ms the rightmost painted column must lie further left than before, so the
        // caption moves leftward.
        assertTrue(end > 0 && captionEnd(caption) < end);
        System.out.println("LED screen saved as " + Screens.save((LedActivity) caption.getContext(), null, "led"));
    }

    @Test
    public void editedCaptionShowsAtOnceAndStays() throws Exception {
        LEDTextView caption = open();
        caption.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the EditText itself, prefilled with the current caption.
        EditText edit = (EditText) shadowOf(dialog).getView();
        assertEquals("欢迎使用小软全能工具包！", edit.getText().toString());
        edit.setText("今晚八点开会");
        // Idling lets the text change settle before the dialog is captured on screen.
        ShadowLooper.idleMainLooper();
        System.out.println("LED edit saved as " + Screens.save((LedActivity) caption.getContext(), dialog, "led_edit"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("今晚八点开会", caption.getLedText());
        // A newly built activity still shows the edited text, so the edit was stored, not just set
        // on the view.
        assertEquals("今晚八点开会", open().getLedText());
        DataUtil.setStringData(caption.getContext(), "LED", "明早九点");
        // Writing the "LED" string through DataUtil changes what the next activity shows, so the
        // caption is read from that stored value.
        assertEquals("明早九点", open().getLedText());
    }
}
