/*
 * Decides at launch whether the user must first accept the service agreement and privacy policy.
 * hint() checks DataUtil.getFisrtTip: when it is true, a non-cancelable dialog offers links to the
 * two web pages, a cancel button that closes the app screen, and a confirm button that works only
 * with the checkbox ticked. Confirming clears the flag, stores the default "LED" text, runs
 * MyApp's init and moves on; when the flag is false, init runs straight away. Both paths end in
 * first(), which shows an ad through ADSDK and then opens AppMainActivity.
 */
package com.brabevel.mild.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.mild.AD.ADSDK;
import com.brabevel.mild.MyApp;
import com.brabevel.mild.R;
import com.brabevel.mild.Util.DataUtil;
import com.brabevel.mild.Util.LayoutDialogUtil;

/**
 * 闪屏页: shows the agreement dialog on the first launch, otherwise goes straight to the ad and
 * then the main page.
 */
public class FirstActivity extends AppCompatActivity {

    private static final String TAG = "FirstActivity";
    /**
     * Shared by both link handlers; it holds whichever WebViewActivity intent was built last.
     */
    private Intent mIntent;
    /**
     * Kept as a field so hint() can dismiss an earlier dialog and the click handlers can close
     * this one.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        hint();
    }

    private void hint() {
        if (DataUtil.getFisrtTip(this)) {
            // A still-showing earlier dialog is dismissed before the reference is replaced, so it
            // is not left on screen with no handle to it.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dialog_yy_agreement);
            // Back and outside touches do not close the dialog; only the cancel or confirm buttons
            // leave it.
            mDialog.setCancelable(false);

            TextView idContent = mDialog.findViewById(R.id.id_content);
            // Declared final because the confirm listener reads it.
            final CheckBox idCheckbox = mDialog.findViewById(R.id.id_checkbox);
            TextView idServer = mDialog.findViewById(R.id.tv_server);
            TextView idPrivate = mDialog.findViewById(R.id.tv_private);
            TextView idCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView idSure = mDialog.findViewById(R.id.tv_sure);
            idContent.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");

            idServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", "https://www.vendor.example/download/mild/server.html");
                    startActivity(mIntent);
                }
            });

            idPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", "https://www.vendor.example/download/mild/privateb.html");
                    startActivity(mIntent);
                }
            });

            idCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining leaves the first-tip flag set, so the dialog appears again on the
                    // next launch.
                    mDialog.dismiss();
                    finish();
                }
            });

            idSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the box unticked the dialog stays open and nothing is stored.
                    if (!idCheckbox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选阅读用户协和隐私政策", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag and the default LED text are stored before init and the ad, so the
                    // next launch takes the else branch and LedActivity has text to show.
                    DataUtil.setFisrtTip(FirstActivity.this, false);
                    DataUtil.setStringData(FirstActivity.this, "LED", "欢迎使用小软全能工具包！");
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    first();

                }
            });

        } else {
            MyApp.getInstance().init();
           first();
        }
    }

    private void first() {
        // The callback ignores jump, so the main page opens whatever the ad outcome.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean jump) {
                jumMain();
            }
        });
    }

    /**
     * 跳转主页面
     */
    private void jumMain() {
        startActivity(new Intent(this, AppMainActivity.class));
        // Finishing here removes the splash screen from the back stack, so Back on the main page
        // does not return to it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back does nothing on this screen; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
