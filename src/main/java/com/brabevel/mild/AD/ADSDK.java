package com.brabevel.mild.AD;

import android.content.Context;

/**
 * Stand-in for the app's ad facade: there is no ad network here, so no ad is shown and showAD
 * reports back at once.
 */
public class ADSDK {

    /**
     * Eager singleton; the constructor is private, so this is the only instance.
     */
    private static final ADSDK ourInstance = new ADSDK();

    /**
     * When true the support entry is hidden and saving goes through showAD first.
     */
    public static boolean isCheck;

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Reports false at once: no ad was shown.
     */
    public void showAD(Context context, boolean isSplash, OnADFinishListener listener) {
        // The listener runs before showAD returns, inside the caller's own call.
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean b);
    }
}
