// Stand-in for the maker's yyaddbglibrary: frames a picture in a dark phone shell and saves it as PNG.
package com.brabevel.yyaddbglibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YYAddBgSDK {
    private static final YYAddBgSDK ourInstance = new YYAddBgSDK();

    public static YYAddBgSDK getInstance() {
        return ourInstance;
    }

    private YYAddBgSDK() {
    }

    /**
     * Reports the framed picture's file in the app's cache folder, or false with no path.
     */
    public void addBg(Context context, String path, OnImgResultListener listener) {
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            listener.result(false, null);
            return;
        }
        int border = Math.max(picture.getWidth(), picture.getHeight()) / 12;
        Bitmap shell = Bitmap.createBitmap(picture.getWidth() + 2 * border, picture.getHeight() + 4 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shell);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF222222);
        canvas.drawRoundRect(new RectF(0, 0, shell.getWidth(), shell.getHeight()), border, border, paint);
        canvas.drawBitmap(picture, border, 2 * border, null);
        File file = new File(context.getCacheDir(), "shell_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shell.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            listener.result(false, null);
            return;
        }
        listener.result(true, file.getAbsolutePath());
    }

    public interface OnImgResultListener {
        void result(boolean success, String imagePath);
    }
}
