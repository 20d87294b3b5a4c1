/*
 * Keeps one process-wide handle to the application and tracks open activities so the app can shut
 * itself down. onCreate stores the instance, starts three external SDKs and registers lifecycle
 * callbacks that add each created activity to mActivities and drop it when destroyed. The
 * databases are opened later by init(), not here, and mHasInit records that. exit() relies on the
 * tracked list: it finishes every activity still in it, then kills the process.
 */
package com.brabevel.mild;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.brabevel.mild.SQL.ClippingImgBeanSqlUtil;
import com.brabevel.mild.SQL.HistoryBeanSqlUtil;
import com.brabevel.mild.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    private static MyApp sInstance;

    /**
     * True once init() has opened the databases (after the user agreed on the splash screen).
     */
    public boolean mHasInit;

    /**
     * Every activity created and not yet destroyed, so exit() can close them.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    /**
     * Null until onCreate has run; afterwards the same object as getContext().
     */
    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK init so getInstance and getContext already return this object while
        // those calls run.
        sInstance = this;
        YYSDK.init(this);
        YYPerUtils.init(this);
        YYFloatViewSDK.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every created activity is tracked, whichever class it extends.
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps the list to activities still alive, so exit() does not finish destroyed
                // ones.
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Opens the three databases.
     */
    public void init() {
        ImgSrcBeanSqlUtil.getInstance().initDbHelp(this);
        ClippingImgBeanSqlUtil.getInstance().initDbHelp(this);
        HistoryBeanSqlUtil.getInstance().initDbHelp(this);
        // Set only after all three helpers are built; if any initDbHelp throws, it stays false.
        mHasInit = true;
    }

    /**
     * Finishes every open activity, then ends the process.
     */
    public void exit() {
        // Loops over a copy, so removals by onActivityDestroyed cannot change the list being
        // iterated.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Runs right after the finish() calls, without waiting for those activities to be
        // destroyed.
        Process.killProcess(Process.myPid());
    }
}
