// Stand-in for Glide 4 (needs androidx, not served): with(..).load(Bitmap or file path).into(ImageView).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class Glide {

    private Bitmap mBitmap;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public Glide load(String path) {
        mBitmap = BitmapFactory.decodeFile(path);
        return this;
    }

    public void into(ImageView view) {
        view.setImageBitmap(mBitmap);
    }
}
