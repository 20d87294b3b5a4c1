// Stand-in for the maker's yyscreencutlibrary: draws the current activity's window into a bitmap.
package com.brabevel.yyscreencutlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class YYScreenCutSDK {
    private static final YYScreenCutSDK ourInstance = new YYScreenCutSDK();

    public static YYScreenCutSDK getInstance() {
        return ourInstance;
    }

    private YYScreenCutSDK() {
    }

    /**
     * The whole window of the activity that context is; fails while the window has no size.
     */
    public void cutFull(Context context, OnCutListener listener) {
        View decor = ((Activity) context).getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            listener.result(false, null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        listener.result(true, bitmap);
    }

    /**
     * The part of rect (window pixels) that lies on the window; fails when none does.
     */
    public void cutRect(Context context, final Rect rect, final OnCutListener listener) {
        cutFull(context, new OnCutListener() {
            @Override
            public void result(boolean success, Bitmap bitmap) {
                Rect part = new Rect(rect);
                if (!success || !part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                    listener.result(false, null);
                    return;
                }
                listener.result(true, Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height()));
            }
        });
    }

    public interface OnCutListener {
        void result(boolean success, Bitmap bitmap);
    }
}
