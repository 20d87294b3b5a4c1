package com.brabevel.yymosaicviewlibrary.SDK;

import android.graphics.Bitmap;

/** Hands the picture to YYActivityMosaic and its result back to the caller. */
public class YYMosaicViewSDK {
    /**
     * Static: each new assignment replaces the picture and listener for every caller.
     */
    public static Bitmap mBitmap;
    public static OnMarkListener mOnMarkListener;

    public interface OnMarkListener {
        void result(boolean success, Bitmap bitmap);
    }
}
