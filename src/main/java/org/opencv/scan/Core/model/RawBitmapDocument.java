package org.opencv.scan.Core.model;

import android.graphics.Bitmap;

/**
 * A photo of a document: the decoded bitmap, its EXIF rotation, its size as shown (after the
 * rotation) and the document's four corners in that shown frame (x, y of top left, top right,
 * bottom right, bottom left); mDocumentBitmap is the straightened document once it is built.
 */
public class RawBitmapDocument {
    public Bitmap mBitmap;
    public int mOrientation;
    public float[] mSize;
    /**
     * Eight floats in pixels of the rotated bitmap, in the corner order above.
     */
    public float[] mEdgePoints;
    /**
     * Null until ScanUtils.buildBitmapDocument sets it.
     */
    public Bitmap mDocumentBitmap;

    /**
     * Keeps the given arrays themselves; CropEdgeQuickView clones mEdgePoints before editing.
     */
    public RawBitmapDocument(Bitmap bitmap, int orientation, float[] size, float[] edgePoints) {
        mBitmap = bitmap;
        mOrientation = orientation;
        mSize = size;
        mEdgePoints = edgePoints;
    }
}
