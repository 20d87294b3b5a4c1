/*
 * Robolectric tests that open the main screen, switch to its second navigation tab and tap the
 * about rows, checking started intents, toasts and dialogs. open rebuilds the activity each time,
 * so static state set beforehand, such as ADSDK.isCheck, is seen when the screen is built. tap
 * clicks a view and takes the next intent the activity started.
 */
package com.brabevel.mild;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.mild.AD.ADSDK;
import com.brabevel.mild.Activity.*;
import com.umeng.umzid.Spy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The about tab's rows, as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private AppMainActivity main;

    private void open() {
        main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(0)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the queue and gives null if the tap started
        // nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void supportShowsUnlessCheckedAndThanks() {
        open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_bt_yyad).getVisibility());
        tap(R.id.id_bt_encourage);
        assertEquals("感谢支持！！", ShadowToast.getTextOfLatestToast());
        // isCheck is static, so it is set before open and put back right after, leaving the
        // default for later tests.
        ADSDK.isCheck = true;
        open();
        ADSDK.isCheck = false;
        assertEquals(View.GONE, main.findViewById(R.id.id_bt_yyad).getVisibility());
    }

    @Test
    public void sharePagesAndFeedbackStartTheirIntents() {
        open();
        // The share row starts a chooser, so the text intent is carried in its EXTRA_INTENT.
        Intent share = tap(R.id.id_bt_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.brabevel.mild", share.getStringExtra(Intent.EXTRA_TEXT));
        AgreementTest.assertPage(tap(R.id.id_private), "《隐私政策》", "https://www.appmaker.example/download/mild/privateb.html");
        AgreementTest.assertPage(tap(R.id.id_server), "《服务协议》", "https://www.appmaker.example/download/mild/server.html");
        Intent mail = tap(R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@feedback.example", mail.getDataString());
        assertEquals("意见反馈 版本：" + Spy.getVersion(), mail.getStringExtra(Intent.EXTRA_SUBJECT)); // null here: Umeng's native library is Android's
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("手机品牌：" + Build.BRAND) && text.contains("手机型号：" + Build.MODEL));
        // With activity checking on, startActivity throws when no activity resolves the intent, so
        // the next feedback tap takes the no-mail-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.id_bt_quetion);
        assertEquals("未找到邮件应用，请先安装邮件应用！", ShadowToast.getTextOfLatestToast());
    }

    private Intent update() {
        tap(R.id.id_bt_update);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The update row first shows a dialog whose message is the version; its positive button
        // leads to the market.
        assertEquals("1.0", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void updateShowsVersionAndOpensTheMarket() {
        open();
        assertEquals("market://details?id=com.brabevel.mild", update().getDataString());
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
        // With another manufacturer set, the positive button opens a market search by app name
        // instead of the details page.
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals("market://search?q=小软全能工具包", update().getDataString());
    }

    @Test
    public void exitAsksThenClosesEveryScreen() {
        open();
        // A page is opened first so exiting can be seen to finish every screen, not just main.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, tap(R.id.id_server)).setup().get();
        tap(R.id.id_bt_exit);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_cancel).performClick();
        // Cancelling closes only the dialog: main stays and the process is not killed.
        assertFalse(ask.isShowing() || main.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        tap(R.id.id_bt_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(main.isFinishing() && web.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }
}
