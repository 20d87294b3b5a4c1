/*
 * Sends a ScanEunm choice to one of DataUtil's three capture flows: Full to a full-screen capture,
 * Area to the fixed-rectangle capture, and Shell to the pick-image-and-add-background flow.
 */
package com.brabevel.mild.Util;

import android.content.Context;

import com.brabevel.mild.Eunm.ScanEunm;

public class ExecuteUtil {

    public static void doAction(Context context, ScanEunm eunm) {
        // A constant not listed here matches no case and does nothing.
        switch (eunm) {
            case Full:
                DataUtil.fullScreen(context);
                break;
            case Area:
                DataUtil.systemEditing(context);
                break;
            case Shell:
                DataUtil.shellScreen(context);
                break;
        }
    }
}
