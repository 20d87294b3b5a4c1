/*
 * Static helpers for the app: small wrappers over the SharedPreferences files "DataUtil_1",
 * "VoiceData_1" and "apdmin", and intents for a feedback mail, sharing the app and the
 * overlay-permission settings page. It also saves a bitmap as a PNG into app storage and the
 * gallery, and runs three capture flows that each pass a bitmap to
 * LayoutDialogUtil.screenshotDialog. Every setter uses commit(), which writes synchronously before
 * returning. Each getter has its own default for an unset key.
 */
package com.brabevel.mild.Util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.umeng.umzid.Spy;
import com.brabevel.mild.MyApp;
import com.brabevel.mild.R;
import com.brabevel.yyaddbglibrary.YYAddBgSDK;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 本地数据管理工具
 */

public class DataUtil {

    public static void setFisrtTip(Context context, boolean b) {
        // The first-tip flag reads as true until this stores a value.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFisrtTip", b).commit();
    }

    public static boolean getFisrtTip(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFisrtTip", true);
    }

    public static void setLoginByWx(Context context, boolean b) {
        // This flag lives in the "VoiceData_1" file, not "DataUtil_1", and reads as false when
        // unset.
        context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).edit().putBoolean("setLoginByWx", b).commit();
    }

    public static boolean getLoginByWx(Context context) {
        return context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).getBoolean("setLoginByWx", false);
    }

    public static void setWxID(Context context, String s) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setWxID", s).commit();
    }

    public static String getWxID(Context context) {
        // Returns "" rather than null when no value was stored.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setWxID", "");
    }

    /**
     * The caller supplies the key; an unset key reads back as false.
     */
    public static void setdyp(Context activity, boolean b, String key) {
        // These flags are kept in the separate "apdmin" file, so caller keys here cannot collide
        // with names stored in "DataUtil_1".
        activity.getSharedPreferences("apdmin", Context.MODE_PRIVATE).edit().putBoolean(key, b).commit();
    }

    public static boolean getdyp(Context activity, String key) {
        return activity.getSharedPreferences("apdmin", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setIntData(Context activity, String name, int t) {
        // Caller-chosen names share the "DataUtil_1" file with the fixed keys "setFisrtTip",
        // "setWxID" and "getUserID", so a name must not reuse them.
        activity.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt(name, t).commit();
    }

    public static int getIntData(Context activity, String name) {
        // Reads 0 when the name was never stored.
        return activity.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt(name, 0);
    }

    public static void setUserID(Context context, String userID) {
        // The value is stored under the key "getUserID"; getUserID returns null when unset, unlike
        // getStringData, which returns "".
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("getUserID", userID).commit();
    }

    public static String getUserID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("getUserID", null);
    }

    public static void setStringData(Context activity, String name, String t) {
        activity.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString(name, t).commit();
    }

    public static String getStringData(Context activity, String name) {
        return activity.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString(name, "");
    }

    private static Intent mIntent;

    public static void sendMail(Context context) {
        try {
            // ACTION_SENDTO with a mailto: URI is handled only by mail apps; the body joins brand
            // and model from PhoneUtil between three string resources.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String body = context.getString(R.string.pbb) + PhoneUtil.getBrand() + "\n";
            body = body + context.getString(R.string.pdn) + PhoneUtil.getModel() + "\n";
            body = body + context.getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:support@feedback.example"));
            // The subject is the bmd string resource followed by Spy.getVersion().
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.bmd) + Spy.getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, body);
            context.startActivity(intent);
        } catch (Exception e) {
            // If no app can take the intent, startActivity throws and the user gets a warning
            // toast instead.
            YYSDK.toast(YYSDK.YToastEnum.warn, context.getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    public static void shareapk(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // The shared text is a download page address built from this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + context.getPackageName());

        intent.setType("text/plain");
        // createChooser shows the app picker each time instead of using a default handler.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
    }

    public static void gotoFloatPermissionSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The "package:" URI opens the overlay setting for this app alone; a failure to open
            // it is only printed.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String saveBitmap(Bitmap bm) {
        File f = null;
        try {
            // Named TimeUtils.createID() plus "_.png" inside the app's internal files directory.
            f = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + "_.png");
            if (!f.exists()) {
                // Creates the parent directories and an empty file before writing.
                File p = new File(f.getParent());
                p.mkdirs();
                f.createNewFile();
            }
            // The stream is closed whether or not compress and flush succeed.
            try (FileOutputStream out = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value 100 is ignored by the encoder.
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            try {
                // Only a saved file reaches the gallery.
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), f.getAbsolutePath(), f.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f)));
            // Returns the absolute path; any IOException while creating or writing the file leads
            // to null instead.
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    private static Context context;

    public static void fullScreen(final Context context) {
        DataUtil.context = context;
        // The dialog appears only when the capture succeeds; a failure shows nothing.
        YYScreenCutSDK.getInstance().cutFull(context, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean success, Bitmap bitmap) {
                if (success)
                    LayoutDialogUtil.screenshotDialog(context, bitmap);
            }
        });
    }


    public static void systemEditing(final Context context) {
        // Rect takes left, top, right, bottom, so this is a fixed 400 by 400 region whose top-left
        // corner is at (100, 100).
        Rect rect = new Rect(100, 100, 500, 500);
        YYScreenCutSDK.getInstance().cutRect(context, rect, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean success, Bitmap bitmap) {
                if (success)
                    LayoutDialogUtil.screenshotDialog(context, bitmap);
            }
        });
    }

    public static void shellScreen(final Context context) {
        // The flow is a permission request, then the picture chooser, then addBg on the chosen
        // file, then the dialog; a denied permission or a cancelled pick ends it silently.
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean success, String msg) {
                if (success) {
                    YYChoseSDK.getInstance(context).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> pathList, boolean isOriginal) {
                            // Only the first chosen photo is used.
                            String path = pathList.get(0).path;
                            YYAddBgSDK.getInstance().addBg(context, path, new YYAddBgSDK.OnImgResultListener() {
                                @Override
                                public void result(boolean success, String imagePath) {
                                    // The file produced by addBg is decoded into the bitmap shown
                                    // in the dialog.
                                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                                    LayoutDialogUtil.screenshotDialog(context, bitmap);
                                }
                            });

                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }


    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks only for basic package info, which includes versionName.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // As a side effect the version is also shown in a toast; on failure the error is
            // logged and null is returned.
            Toast.makeText(context, "当前版本:" + versionName, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}
