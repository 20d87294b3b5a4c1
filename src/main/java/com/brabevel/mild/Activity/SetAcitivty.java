/*
 * Shows the activity_set layout on creation and adds no behaviour of its own beyond what
 * BaseActivity provides.
 */
package com.brabevel.mild.Activity;

import android.os.Bundle;

import com.brabevel.mild.R;

public class SetAcitivty extends BaseActivity {

    private static final String TAG = "SetAcitivty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    }
}
