/*
 * Robolectric tests of the splash screen's agreement dialog. launch builds a fresh FirstActivity
 * and returns the latest dialog; next gives the class of the activity it started. Whether the user
 * agreed carries over between launches in one test, so agreeing can be seen to skip the dialog
 * later while cancelling asks again. assertPage is shared with AboutTest.
 */
package com.brabevel.mild;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabevel.mild.Activity.*;
import com.brabevel.mild.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The splash's agreement dialog: agree, cancel, and the two agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    private FirstActivity splash;

    private Dialog launch() {
        splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Gives the last dialog shown in this test, so it can be an earlier one if the new launch
        // showed none.
        return ShadowDialog.getLatestDialog();
    }

    private String next() {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    static void assertPage(Intent page, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));
        assertEquals(url, page.getStringExtra("url"));
    }

    @Test
    public void agreeNeedsTheTickThenOpensMainAndIsNotAskedAgain() {
        Dialog dialog = launch();
        assertTrue(((TextView) dialog.findViewById(R.id.id_content)).getText().toString().contains("《服务协议》"));
        dialog.findViewById(R.id.tv_sure).performClick();
        // Unticked, confirming only shows a toast: the dialog stays and nothing starts.
        assertEquals("请先勾选阅读用户协和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores a value under "LED" and marks the app initialised before main opens.
        assertEquals("欢迎使用小软全能工具包！", DataUtil.getStringData(splash, "LED"));
        assertTrue(MyApp.getInstance().mHasInit);
        assertEquals(AppMainActivity.class.getName(), next());
        assertTrue(splash.isFinishing());

        // Getting the same dismissed dialog back means the second launch showed none and went
        // straight to main.
        assertSame(dialog, launch());
        assertEquals(AppMainActivity.class.getName(), next());
    }

    @Test
    public void cancelClosesTheSplashAndAsksAgainNextLaunch() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancelling leaves the app uninitialised, so the next launch shows a new dialog.
        assertFalse(MyApp.getInstance().mHasInit);
        Dialog again = launch();
        assertTrue(again != dialog && again.isShowing());
    }

    @Test
    public void linksOpenTheirPagesWhoseBackCloses() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.tv_private).performClick();
        assertPage(shadowOf(splash).getNextStartedActivity(), "《隐私政策》", "https://www.vendor.example/download/mild/privateb.html");
        dialog.findViewById(R.id.tv_server).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertPage(page, "《服务协议》", "https://www.vendor.example/download/mild/server.html");

        // Starts the page from the intent it got: it must load the url, show the title in the
        // bar's second child, and close when the first child is tapped.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        ViewGroup bar = web.findViewById(R.id.id_yideng168_title_bar);
        assertEquals(page.getStringExtra("title"), ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }
}
