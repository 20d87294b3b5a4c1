// Stand-in for the maker's image crop library (yycutsdklibrary): crops a picture to a shape without a crop screen.
package com.brabevel.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class YYCutSDK {
    private YYCutSDK() {
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    public enum CutShape {Squar, Oval, Rect}

    public interface OnYYCutListener {
        void result(boolean ok, String message, Bitmap bitmap);
    }

    /** Squar: the largest centred square; Oval: the picture inside its ellipse, transparent outside; Rect: the largest centred 4:3 rectangle. */
    public void cut(String path, boolean save, CutShape shape, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, "图片读取失败", null);
            return;
        }
        int w = src.getWidth(), h = src.getHeight();
        if (shape == CutShape.Oval) {
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawOval(0, 0, w, h, paint);
            listener.result(true, "裁剪成功", out);
            return;
        }
        int cw = Math.min(w, h), ch = cw;
        if (shape == CutShape.Rect) {
            cw = Math.min(w, h * 4 / 3);
            ch = cw * 3 / 4;
        }
        listener.result(true, "裁剪成功", Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch));
    }
}
