package com.brabevel.mild.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen but the splash.
 */
public class BaseActivity extends AppCompatActivity {
}
