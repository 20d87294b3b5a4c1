/*
 * Shows the text stored under "LED" on a landscape LED marquee and lets the user tap it to edit.
 * onCreate looks up the views, requests landscape, loads the saved text and wires the listeners;
 * onResume looks them up and wires them again. Tapping the marquee opens
 * LayoutDialogUtil.LedWindows with the current text, and its callback reloads the stored "LED"
 * value into the view, whatever isSure is.
 */
package com.brabevel.mild.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.brabevel.marqueeviewsdklibrary.Core.LED.LEDTextView;
import com.brabevel.mild.R;
import com.brabevel.mild.Util.DataUtil;
import com.brabevel.mild.Util.LayoutDialogUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * 跑马灯: the LED marquee page, shown in landscape with the text saved under the "LED" key.
 */
public class LedActivity extends BaseActivity {

    LEDTextView mIdLedView;
    TitleBarView mIdTitleLed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);
        // Must run before setText and inView, which both use the looked-up fields.
        initView();
        // Requesting only when landscape is not already requested keeps an instance recreated
        // after the turn from requesting again.
        if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            //使用强制转屏接口强制转屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        String stringData = DataUtil.getStringData(this, "LED");
        mIdLedView.setText(stringData);
        inView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the listeners again replaces the earlier ones rather than adding to them.
        inView();
        initView();
    }

    private void inView() {
        mIdTitleLed.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        mIdLedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text currently on the marquee becomes the dialog's starting text.
                final String str = mIdLedView.getLedText().toString();
                LayoutDialogUtil.LedWindows(LedActivity.this, str, new LayoutDialogUtil.OnSureListener() {
                    @Override
                    public void result(boolean isSure) {
                        Log.d("LedActivity", "isSure:" + isSure);
                        // The view is refreshed from storage, not from the dialog, so a change
                        // shows only if it was stored under "LED".
                        String stringData = DataUtil.getStringData(LedActivity.this, "LED");
                        mIdLedView.setText(stringData);
                        initView();
                    }
                });

            }
        });
    }

    private void initView() {

        // Both fields are null until this runs.
        mIdTitleLed = findViewById(R.id.id_title_led);
        mIdLedView = findViewById(R.id.id_led_view);
    }
}
