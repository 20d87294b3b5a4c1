// Stand-in for Umeng's analytics SDK DeviceConfig (not served).
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
