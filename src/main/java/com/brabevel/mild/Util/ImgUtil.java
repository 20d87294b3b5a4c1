package com.brabevel.mild.Util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImgUtil {

    /**
     * Saves as DataUtil.saveBitmap does: a new PNG in the app's files directory; returns its path.
     */
    public static String saveBitmap(Bitmap bm) {
        return DataUtil.saveBitmap(bm);
    }

    /**
     * Pencil sketch: the grey picture is colour-dodged with its own inverted copy blurred by a
     * gaussian of radius r and deviation sigma, so flat areas turn white and edges stay dark.
     */
    public static Bitmap testGaussBlur(Bitmap src, int r, int sigma) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] grey = new int[w * h];
        float[] inverse = new float[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Integer luminance 0.299R + 0.587G + 0.114B; white gives 255000 / 1000 = 255. Alpha
            // is ignored.
            grey[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            inverse[i] = 255 - grey[i];
        }
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            // sigma must be above 0, or the centre weight is NaN. With r = 1 and sigma = 1 the raw
            // weights are 0.61, 1, 0.61.
            kernel[i + r] = (float) Math.exp(-(i * i) / (2.0 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            // Normalised to sum 1 so the blur keeps brightness; r = 1, sigma = 1 gives about 0.27,
            // 0.45, 0.27.
            kernel[i] /= sum;
        }
        // Horizontal then vertical: two 1D passes match the 2D gaussian at 2(2r+1) taps per pixel
        // instead of (2r+1)^2.
        float[] blur = blur(blur(inverse, w, h, kernel, 1, 0), w, h, kernel, 0, 1);
        for (int i = 0; i < pixels.length; i++) {
            int b = Math.round(blur[i]);
            // Colour dodge, capped at 255; b = 255 is caught first to avoid dividing by zero.
            // Example: grey 100, b 100 gives 100*255/155 = 164.
            int v = b >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - b));
            // Output is opaque grey; source alpha is dropped.
            pixels[i] = Color.rgb(v, v, v);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One pass of the separable gaussian along (dx, dy); edge pixels are repeated.
     */
    private static float[] blur(float[] in, int w, int h, float[] kernel, int dx, int dy) {
        // The kernel length is 2r+1, so this recovers r.
        int r = kernel.length / 2;
        float[] out = new float[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float v = 0;
                for (int k = -r; k <= r; k++) {
                    // Clamped indexes repeat the border pixel for taps past the edge.
                    int sx = Math.min(w - 1, Math.max(0, x + k * dx));
                    int sy = Math.min(h - 1, Math.max(0, y + k * dy));
                    v += kernel[k + r] * in[sy * w + sx];
                }
                out[y * w + x] = v;
            }
        }
        return out;
    }
}
