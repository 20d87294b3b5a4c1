/*
 * Shows the colour-extraction screen; onCreate only inflates the layout and wires no views or
 * listeners.
 */
package com.brabevel.mild.Activity;

import android.os.Bundle;

import com.brabevel.mild.R;

/**
 *  颜色提取界面Activity
 */
public class ColorTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colortip);
    }
}
