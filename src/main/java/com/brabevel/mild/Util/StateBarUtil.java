package com.brabevel.mild.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: the content is drawn under a transparent status bar, and setPadding moves
 * a top view below it.
 */
public class StateBarUtil {

    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // Cleared so the system's translucent tint does not cover the transparent colour set
        // below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays content out under the status bar; callers then pad the top view with setPadding.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Sets the view's top padding to the status bar height.
     */
    public static void setPadding(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimen, leaving the view under the bar.
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
