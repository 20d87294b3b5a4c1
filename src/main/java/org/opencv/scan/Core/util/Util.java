/*
 * Writes a point array to the debug log as one list.
 */
package org.opencv.scan.Core.util;

import android.util.Log;

import java.util.Arrays;

public class Util {

    public static void logPoints(String tag, float[] points) {
        Log.d(tag, Arrays.toString(points));
    }
}
