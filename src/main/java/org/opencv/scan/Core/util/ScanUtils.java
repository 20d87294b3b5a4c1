package org.opencv.scan.Core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import org.opencv.scan.Core.model.RawBitmapDocument;

import java.io.IOException;
import java.io.InputStream;

/** Finds a document in a photo and straightens it; points are x, y of top left, top right, bottom right, bottom left. */
public class ScanUtils {

    /** The clockwise rotation, in degrees, that the photo's EXIF orientation asks for. */
    public static int getCameraPhotoOrientation(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored, transverse and unknown orientations count as 0.
            return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        }
    }

    /**
     * The corners of the light document on a darker background, in the frame of the bitmap turned
     * by orientation: grey, split by Otsu's threshold, the corners are the bright pixels furthest
     * along -x-y, x-y, x+y and y-x. Without a bright region they are the picture's own corners.
     */
    public static float[] detectEdge(Bitmap bitmap, int orientation) {
        // Shrink so the longer side is at most 400 px, never enlarge: 4000 x 3000 gives s = 0.1,
        // 400 x 300.
        float s = Math.min(1f, 400f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix m = new Matrix();
        m.setRotate(orientation);
        // Rotation first, so the small bitmap and the corners found in it are in the shown frame.
        m.postScale(s, s);
        Bitmap small = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        int w = small.getWidth(), h = small.getHeight();
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] hist = new int[256];
        long sum = 0;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Luma with weights 0.299, 0.587, 0.114 in integers; stays within 0..255.
            px[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            hist[px[i]]++;
            sum += px[i];
        }
        int t = 0, back = 0;
        long backSum = 0;
        double max = -1;
        // Otsu: t maximises back * fore * (mean difference)^2, the between-class variance without
        // normalising. Stops once every pixel is in the background.
        for (int i = 0; i < 256 && back < px.length; i++) {
            back += hist[i];
            backSum += (long) i * hist[i];
            int fore = px.length - back;
            // A class with no pixels has no mean; skipping also avoids dividing by zero.
            if (back == 0 || fore == 0) continue;
            double d = (double) backSum / back - (double) (sum - backSum) / fore;
            double between = (double) back * fore * d * d;
            if (between > max) {
                max = between;
                t = i;
            }
        }
        // Kept if no pixel is brighter than t.
        float[] p = {0, 0, w, 0, w, h, 0, h};
        int[] best = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (px[y * w + x] <= t) continue;
                // Strict > below keeps the first pixel in row order on ties.
                int[] k = {-x - y, x - y, x + y, y - x};
                for (int i = 0; i < 4; i++) {
                    if (k[i] > best[i]) {
                        best[i] = k[i];
                        p[2 * i] = x;
                        p[2 * i + 1] = y;
                    }
                }
            }
        }
        // Back to the full-size shown frame: with s = 0.1, x = 40 becomes 400.
        for (int i = 0; i < 8; i++) p[i] /= s;
        return p;
    }

    /** Turns the photo by its orientation and maps the edge quadrilateral onto an upright rectangle. */
    public static RawBitmapDocument buildBitmapDocument(RawBitmapDocument doc) {
        float[] p = doc.mEdgePoints;
        // Each side of the output is the longer of the two opposite edges, at least 1 px: top 300
        // and bottom 310 give width 310.
        int w = Math.max(1, Math.round(Math.max(dist(p, 0, 1), dist(p, 3, 2))));
        int h = Math.max(1, Math.round(Math.max(dist(p, 0, 3), dist(p, 1, 2))));
        Matrix m = new Matrix();
        m.setRotate(doc.mOrientation);
        RectF r = new RectF(0, 0, doc.mBitmap.getWidth(), doc.mBitmap.getHeight());
        // Rotating about the origin leaves the picture at negative coordinates (90 degrees puts x
        // in -height..0); the translate moves it back to the shown frame the corners use.
        m.mapRect(r);
        m.postTranslate(-r.left, -r.top);
        Matrix poly = new Matrix();
        // Perspective map taking the four corners, in order, onto the output's corners.
        poly.setPolyToPoly(p, 0, new float[]{0, 0, w, 0, w, h, 0, h}, 0, 4);
        m.postConcat(poly);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(doc.mBitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The same object is changed and returned.
        doc.mDocumentBitmap = out;
        return doc;
    }

    private static float dist(float[] p, int a, int b) {
        return (float) Math.hypot(p[2 * a] - p[2 * b], p[2 * a + 1] - p[2 * b + 1]);
    }
}
