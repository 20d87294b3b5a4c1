/*
 * Debug-only logging: d forwards to Log.d only when DebugUtli.isDebugVersion reports the
 * application context as debuggable. isDebugVersion tests FLAG_DEBUGGABLE in the application info
 * and returns false if that lookup throws.
 */
package com.brabevel.mild.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.brabevel.mild.MyApp;

public final class LogUtil {

    public  static  void d(String tag, String msg){
        if (DebugUtli.isDebugVersion(MyApp.getContext())){
            Log.d(tag,msg);
        }
    }

    public static boolean isDebugVersion(Context context) {
        boolean debug = false;
        try {
            //判断是否是debug模式
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debug = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            debug = false;
        }
        return debug;
    }



}
