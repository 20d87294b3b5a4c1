/*
 * Shows the translate screen's layout and adds no behavior beyond what BaseActivity provides.
 */
package com.brabevel.mild.Activity;

import android.os.Bundle;

import com.brabevel.mild.R;

public class TranslateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
    }
}
