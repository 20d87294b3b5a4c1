// Stand-in for the maker's yyfloatviewlibrary: a small round view shown, per tag, over the resumed activity.
package com.example.yyfloatviewlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {
    private static final YYFloatViewSDK ourInstance = new YYFloatViewSDK();

    public static YYFloatViewSDK getInstance() {
        return ourInstance;
    }

    private YYFloatViewSDK() {
    }

    /**
     * Shown tags and their views; a view is null while no activity is resumed.
     */
    private final Map<String, View> mViews = new HashMap<>();
    private Activity mActivity;

    /**
     * Follows the resumed activity, so shown views move along to the next screen.
     */
    public void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
                for (String tag : new ArrayList<>(mViews.keySet())) {
                    show(tag);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mActivity = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void show(String tag) {
        hide(tag);
        View view = null;
        if (mActivity != null) {
            view = new View(mActivity);
            GradientDrawable ball = new GradientDrawable();
            ball.setShape(GradientDrawable.OVAL);
            ball.setColor(0xCC3F51B5);
            view.setBackground(ball);
            int size = (int) (48 * mActivity.getResources().getDisplayMetrics().density);
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        mViews.put(tag, view);
    }

    public void hide(String tag) {
        View view = mViews.remove(tag);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
