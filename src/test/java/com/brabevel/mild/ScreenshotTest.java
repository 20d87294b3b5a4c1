/*
 * Runs the screenshot actions of ScanEunm, both through the floating-ball grid adapter and through
 * ExecuteUtil.doAction, and inspects the preview dialog each one opens. The preview's button
 * either saves the picture, storing a database row and posting ImgChang on EventBus, or saves and
 * opens a share chooser with a FileProvider uri, depending on the share setting. preview() and
 * shown() read the latest dialog and its bitmap. The last test checks that four activities and
 * ScreenFrgment show their title words. The xxhdpi qualifier fixes the screen density for every
 * capture.
 */
package com.brabevel.mild;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.mild.Activity.AppMainActivity;
import com.brabevel.mild.Activity.ColorTipActivity;
import com.brabevel.mild.Activity.ScanActivity;
import com.brabevel.mild.Activity.SetAcitivty;
import com.brabevel.mild.Activity.TranslateActivity;
import com.brabevel.mild.Frgment.ScreenFrgment;
import com.brabevel.mild.Eunm.ScanEunm;
import com.brabevel.mild.SQL.ImgSrcBean;
import com.brabevel.mild.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.mild.Util.DataUtil;
import com.brabevel.mild.Util.ExecuteUtil;
import com.brabevel.mild.Util.ImgChang;
import com.brabevel.mild.Util.LayoutDialogUtil;
import com.brabevel.mild.Util.LayoutDialogUtil.DialogBallAdapter;
import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screenshot actions, their preview's save and share, and the screens with no code of their own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ScreenshotTest {

    /**
     * onSaved fills this only while the test is registered on EventBus, which happens around the
     * save click alone.
     */
    private ImgChang saved;

    @Subscribe
    public void onSaved(ImgChang event) {
        saved = event;
    }

    private static Dialog preview() {
        // Idling first lets a dialog that was posted to the main thread be shown before the latest
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Bitmap shown(Dialog preview) {
        // This assumes the preview image holds a BitmapDrawable and throws ClassCastException
        // otherwise.
        return ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.id_screenshot_image)).getDrawable()).getBitmap();
    }

    @Test
    public void gridRunsFullScreenshotAndSaves() throws Exception {
        MyApp.getInstance().init();
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // The floating ball is shown under the key "locationMove", and the idle call attaches it
        // to the content view.
        YYFloatViewSDK.getInstance().show("locationMove");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The ball is the last child added to content, and its window position and centre line are
        // used below.
        View ball = content.getChildAt(content.getChildCount() - 1);
        int[] at = new int[2];
        ball.getLocationInWindow(at);
        int y = at[1] + ball.getHeight() / 2;
        XDialog grid = new XDialog(main);
        grid.show();
        // The adapter wraps all ScanEunm values. Each cell must show the entry's name and a
        // non-null icon.
        DialogBallAdapter adapter = new DialogBallAdapter(main, grid, ScanEunm.values());
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            View cell = adapter.getView(i, null, null);
            assertEquals(ScanEunm.values()[i].getName(), ((TextView) cell.findViewById(R.id.id_grid_name)).getText().toString());
            assertNotNull(((ImageView) cell.findViewById(R.id.id_grid_img)).getDrawable());
        }
        // Clicking the first cell runs the full screenshot and dismisses the grid.
        adapter.getView(0, null, null).performClick();
        assertFalse(grid.isShowing());
        Dialog preview = preview();
        Bitmap full = shown(preview);
        // Equal colours at the ball's centre and 5 px to its left show that the floating ball is
        // left out of the capture.
        assertEquals(full.getPixel(at[0] - 5, y), full.getPixel(at[0] + ball.getWidth() / 2, y));

        EventBus.getDefault().register(this);
        TextView save = preview.findViewById(R.id.id_screenshot_share);
        // This test never sets the "share" flag, so the button reads 保存 and only saves.
        assertEquals("保存", save.getText().toString());
        save.performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(saved.isChange);
        assertFalse(preview.isShowing());
        // The first stored row has a time, and its link is a file that decodes to exactly the
        // captured bitmap.
        ImgSrcBean row = ImgSrcBeanSqlUtil.getInstance().searchAll().get(0);
        assertNotNull(row.getTime());
        assertTrue(full.sameAs(BitmapFactory.decodeFile(row.getLink())));

        ExecuteUtil.doAction(main, ScanEunm.Area);
        Bitmap area = shown(preview());
        // The Area action's capture equals the 400x400 region at (100, 100) of the full shot.
        assertTrue(area.sameAs(Bitmap.createBitmap(full, 100, 100, 400, 400)));
    }

    @Test
    public void shellFramesPickedPictureAndShares() throws Exception {
        MyApp app = MyApp.getInstance();
        app.init();
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 120x200 all-red PNG is the picture the picker will return.
            Bitmap red = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Setting "share" to true switches the preview button to 保存并分享, which saves and then
        // shares.
        DataUtil.setdyp(app, true, "share");
        ExecuteUtil.doAction(app, ScanEunm.Shell);
        // Shell first starts an activity for result on main. Cancelling it ends the action, so
        // nothing else is started.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        ExecuteUtil.doAction(app, ScanEunm.Shell);
        ask = shadowOf(main).getNextStartedActivityForResult().intent;
        // Permissions are granted before RESULT_OK, so the second attempt goes on to start the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent());
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Dialog preview = preview();
        // The framed result is taller than the 200 px picture it wraps.
        assertTrue(shown(preview).getHeight() > 200);

        TextView share = preview.findViewById(R.id.id_screenshot_share);
        assertEquals("保存并分享", share.getText().toString());
        share.performClick();
        // Because the dialog was opened from the application, the chooser is started on the
        // application's shadow.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared stream is the inner intent's EXTRA_STREAM under the package's fileprovider
        // authority, and it must decode as a picture through the resolver.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri)));

        LayoutDialogUtil.screenshotDialog(main, shown(preview)); // opened from an activity
        preview().findViewById(R.id.id_screenshot_share).performClick();
        // From an activity, the chooser lands on main's shadow instead of the application's.
        uri = ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
    }

    @Test
    public void plainScreensShowTheirLayouts() {
        // These four activities have no code of their own, and the first child of each content
        // view is its title text.
        Class<?>[] screens = {ColorTipActivity.class, ScanActivity.class, SetAcitivty.class, TranslateActivity.class};
        String[] words = {"颜色提取", "扫一扫", "设置", "翻译"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(words[i], ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // executePendingTransactions adds the fragment synchronously, so its title bar exists
        // before the lookup.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScreenFrgment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ViewGroup bar = host.findViewById(R.id.id_title_tool);
        assertEquals("截屏", ((TextView) bar.getChildAt(1)).getText().toString());
    }
}
