// Stand-in for the maker's permission library (yypermissionlibrary): checks and asks the system for runtime permissions.
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class YYPerUtils {
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static Application sApp;
    private static Activity sActivity;

    public static void init(Application app) {
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { sActivity = a; }
            public void onActivityDestroyed(Activity a) { if (sActivity == a) sActivity = null; }
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }

    /** The given context if it is an activity, else the activity resumed last. */
    public static Activity activity(Context context) {
        return context instanceof Activity ? (Activity) context : sActivity;
    }

    public static void camera(OnPerListener listener) { ask(null, null, CAMERA, listener); }

    public static void camera(Context context, String reason, OnPerListener listener) { ask(context, reason, CAMERA, listener); }

    public static void sd(OnPerListener listener) { ask(null, null, SD, listener); }

    public static void sd(Context context, String reason, OnPerListener listener) { ask(context, reason, SD, listener); }

    public static void sdMI(Context context, String reason, OnPerListener listener) { ask(context, reason, SD, listener); }

    public static boolean hasSD() { return denied(sApp, SD).isEmpty(); }

    public static boolean isXiaoMi() { return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER); }

    public static boolean hasOp() { return Settings.canDrawOverlays(sApp); }

    public static void openOp() {
        sApp.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + sApp.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static List<String> denied(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        return list;
    }

    private static void ask(Context context, final String reason, final String[] permissions, final OnPerListener listener) {
        final Activity activity = activity(context);
        if (activity == null || denied(activity, permissions).isEmpty()) {
            report(activity != null ? activity : sApp, permissions, reason, listener);
            return;
        }
        Asker.start(activity, null, permissions, new Asker.Answer() {
            public void on(int resultCode, Intent data) {
                report(activity, permissions, reason, listener);
            }
        });
    }

    /** Hands the listener the system's grant state after asking. */
    private static void report(Context context, String[] permissions, String reason, OnPerListener listener) {
        List<String> missing = denied(context, permissions);
        listener.result(missing.isEmpty(), missing.isEmpty() ? "" : reason != null ? reason : missing.toString());
    }

    /** Headless fragment through which the stand-ins ask the system (an intent for a result, or permissions) and get the answer back. */
    public static class Asker extends Fragment {
        public interface Answer {
            void on(int resultCode, Intent data);
        }

        private Answer mAnswer;

        public static void start(Activity activity, Intent intent, String[] permissions, Answer answer) {
            Asker f = new Asker();
            f.mAnswer = answer;
            activity.getFragmentManager().beginTransaction().add(f, "yy_asker").commitAllowingStateLoss();
            activity.getFragmentManager().executePendingTransactions();
            if (intent != null) f.startActivityForResult(intent, 1);
            else f.requestPermissions(permissions, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) { done(resultCode, data); }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { done(0, null); }

        private void done(int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mAnswer != null) mAnswer.on(resultCode, data);
        }
    }
}
