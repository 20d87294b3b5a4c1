/*
 * Hosts a bottom navigation bar that swaps fragments into a single frame container. onCreate
 * inflates the layout, looks up the views, and then calls navigation(). navigation() builds the
 * tool and "about" fragments once and installs a listener that replaces the container's content
 * with the chosen one. It then selects the tool item itself, so the tool fragment is on screen
 * from the start.
 */
package com.brabevel.mild.Activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.brabevel.mild.Frgment.AsregardsFrgment;
import com.brabevel.mild.Frgment.ScreenFrgment;
import com.brabevel.mild.Frgment.ToolFrgment;
import com.brabevel.mild.R;

/**
 *  总界面Activity
 */
public class AppMainActivity extends BaseActivity {
    private static final String TAG = "AppMainActivity";

    private FrameLayout mIdMainFramelayout;
    private BottomNavigationView mNavigation;

    private AsregardsFrgment mAsregardsFrgment;
    private ScreenFrgment mScreenFrgment;
    private ToolFrgment mToolFrgment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homepage);

        // 初始ID
        initView();

        // 初始底部导航栏
        navigation();

    }

    /**
     * 初始底部导航栏
     */
    private void navigation() {
        // Both fragments are built once here, so every later switch re-attaches the same instance
        // instead of creating a new one.
        mToolFrgment = new ToolFrgment(this);
        mAsregardsFrgment = new AsregardsFrgment(this);

        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_tool:
                        // commitAllowingStateLoss lets the swap go through even after the activity
                        // state has been saved; such a change may be dropped when the state is
                        // restored.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mToolFrgment).commitAllowingStateLoss();
                        break;

                    case R.id.id_asregards:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mAsregardsFrgment).commitAllowingStateLoss();
                        break;
                }
                // Returning true for every item, including ids with no case, marks the tapped item
                // as selected in the bar.
                return true;
            }
        });
        // This must come after the listener is set, because selecting an item fires the listener,
        // and that is what puts the tool fragment in the container.
        mNavigation.setSelectedItemId(R.id.id_menu_tool);
    }

    /**
     * 初始ID
     */
    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }
}
