/*
 * Decodes the image behind a URI into a Bitmap, closing the stream afterwards; decodeStream gives
 * null when the data can't be decoded.
 */
package org.opencv.scan.Core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class Tool {

    public static Bitmap getBitmapWithUri(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
