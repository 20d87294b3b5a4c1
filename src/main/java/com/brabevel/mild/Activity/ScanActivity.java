package com.brabevel.mild.Activity;

import android.os.Bundle;

import com.brabevel.mild.R;

/**
 * 扫一扫: the scan page; for now it only shows its layout.
 */
public class ScanActivity extends BaseActivity {

    private static final String TAG = "ScanActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
