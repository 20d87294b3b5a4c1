/*
 * Overlays a rotated copy of a document photo on the host's parent layout and lets the user drag
 * the four corners of its edge quadrilateral. attachAndPresent copies the edge points into mEdge,
 * adds a vertical layout of an EdgeView and a button, then calls onQuickViewAttach. EdgeView edits
 * mEdge in place while a corner is dragged. detach removes the layout and hands a copy of mEdge to
 * onQuickViewDetach. The activity passed in must implement QuickViewCallback, or the cast throws.
 */
package org.opencv.scan.Core.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.opencv.scan.Core.model.RawBitmapDocument;

/**
 * Shows a document photo over the activity's parent layout, with the four corners of the edge
 * quadrilateral to drag and an action button below. The activity is the QuickViewCallback, and
 * hears the button when it is a QuickViewActionCallback.
 */
public class CropEdgeQuickView {

    public interface QuickViewCallback {
        ViewGroup getParentLayout();

        void onQuickViewAttach();

        void onQuickViewDetach(float[] points);
    }

    public interface QuickViewActionCallback {
        void onActionClick();
    }

    private QuickViewCallback mCallback;
    private RawBitmapDocument mDocument;
    private float[] mEdge;
    private View mLayout;

    public void attachAndPresent(final Activity activity, RawBitmapDocument document) {
        // A repeated call drops the earlier overlay, so only one is shown; onQuickViewDetach is
        // not called for it.
        if (isAttached()) ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        mCallback = (QuickViewCallback) activity;
        mDocument = document;
        // Works on a copy, so dragging leaves document.mEdgePoints as it was and the caller gets
        // the result from detach or getCurrentEdge.
        mEdge = document.mEdgePoints.clone();
        Matrix rotate = new Matrix();
        rotate.setRotate(document.mOrientation);
        // Turning the bitmap by the orientation gives the shown frame that the edge points are in;
        // createBitmap places the rotated result at 0,0.
        Bitmap shown = Bitmap.createBitmap(document.mBitmap, 0, 0, document.mBitmap.getWidth(), document.mBitmap.getHeight(), rotate, true);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the picture take all the height the button leaves.
        layout.addView(new EdgeView(activity, shown), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button action = new Button(activity);
        action.setText("确定");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof QuickViewActionCallback) ((QuickViewActionCallback) activity).onActionClick();
            }
        });
        layout.addView(action);
        mCallback.getParentLayout().addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout = layout;
        mCallback.onQuickViewAttach();
    }

    public boolean isAttached() {
        // False before the first attach and after detach, because the layout then has no parent.
        return mLayout != null && mLayout.getParent() != null;
    }

    public void detach() {
        if (!isAttached()) return;
        ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        // Passes a copy, so the listener's array can't be changed by later drags.
        mCallback.onQuickViewDetach(mEdge.clone());
    }

    public RawBitmapDocument getBitmapDocument() {
        return mDocument;
    }

    /** Copies the corners as they now stand, in the document's frame, into points. */
    public void getCurrentEdge(float[] points) {
        // points needs room for 8 values, and attachAndPresent must have run so mEdge exists.
        System.arraycopy(mEdge, 0, points, 0, 8);
    }

    /** The picture fitted into the view, the quadrilateral over it, a handle on each corner. */
    private class EdgeView extends View {
        private final Bitmap mShown;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final float mDp = getResources().getDisplayMetrics().density;
        private float mScale = 1, mLeft, mTop;
        private int mDrag = -1;

        EdgeView(Context context, Bitmap shown) {
            super(context);
            mShown = shown;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the picture centred: a 1000×2000 bitmap in a 500×800 view gives min(0.5, 0.4) =
            // 0.4, so it is drawn 400×800 with mLeft 50 and mTop 0.
            mScale = Math.min(w / (float) mShown.getWidth(), h / (float) mShown.getHeight());
            mLeft = (w - mShown.getWidth() * mScale) / 2;
            mTop = (h - mShown.getHeight() * mScale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.translate(mLeft, mTop);
            canvas.scale(mScale, mScale);
            canvas.drawBitmap(mShown, 0, 0, mPaint);
            canvas.restore();
            Path path = new Path();
            mPaint.setStrokeWidth(2 * mDp);
            mPaint.setColor(Color.GREEN);
            for (int i = 0; i < 4; i++) {
                // Maps a corner from bitmap pixels to view pixels as offset plus point times
                // scale; onTouchEvent undoes the same mapping.
                float x = mLeft + mEdge[2 * i] * mScale, y = mTop + mEdge[2 * i + 1] * mScale;
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
                // One paint serves both, so the style is set before each circle and again before
                // the outline.
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, 10 * mDp, mPaint);
            }
            path.close();
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Turns the touch back into bitmap pixels, the frame mEdge is kept in.
            float x = (event.getX() - mLeft) / mScale, y = (event.getY() - mTop) / mScale;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDrag = -1;
                    // The grab radius is 40dp on screen turned into bitmap pixels: at density 2
                    // and scale 0.4 it is 80 / 0.4 = 200. The closest corner inside it wins, and
                    // with none the gesture is not taken.
                    float nearest = 40 * mDp / mScale;
                    for (int i = 0; i < 4; i++) {
                        float d = (float) Math.hypot(mEdge[2 * i] - x, mEdge[2 * i + 1] - y);
                        if (d < nearest) {
                            nearest = d;
                            mDrag = i;
                        }
                    }
                    return mDrag >= 0;
                case MotionEvent.ACTION_MOVE:
                    if (mDrag >= 0) {
                        // Keeps a dragged corner within the picture's bounds.
                        mEdge[2 * mDrag] = Math.max(0, Math.min(mShown.getWidth(), x));
                        mEdge[2 * mDrag + 1] = Math.max(0, Math.min(mShown.getHeight(), y));
                        invalidate();
                    }
                    return true;
                default:
                    // Up, cancel or any other action ends the drag.
                    mDrag = -1;
                    return true;
            }
        }
    }
}
