/*
 * Lets two fingers scale and pan a target child view while single touches stay with the children.
 * onInterceptTouchEvent takes the stream only while a target is set and more than one pointer is
 * down. onTouchEvent then feeds the ScaleGestureDetector and moves the target by how far the
 * pointers' centroid shifted since the last event.
 */
package com.brabevel.yymosaicviewlibrary.Core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the editor: two fingers zoom and move the view set by MosaicDrawViewPlus.setZoomLayout, one finger goes on to it. */
public class MyZoomLayout extends FrameLayout {
    View mTarget;
    private final ScaleGestureDetector mDetector;
    private float mX, mY;
    private int mCount;

    public MyZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target's scale to 1–5: at 4 a factor of 1.5 gives 6, kept at 5.
                // Reading only scaleX keeps both axes equal.
                float scale = Math.max(1, Math.min(5, mTarget.getScaleX() * detector.getScaleFactor()));
                mTarget.setScaleX(scale);
                mTarget.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mTarget != null && event.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTarget == null)
            return false;
        mDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        // Dividing each coordinate by count before adding gives the centroid.
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        // Moves only when the pointer count matches the last event, since a finger landing or
        // lifting makes the centroid jump. mX, mY and mCount are reset on every event, so the next
        // move starts from there.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == mCount) {
            mTarget.setTranslationX(mTarget.getTranslationX() + x - mX);
            mTarget.setTranslationY(mTarget.getTranslationY() + y - mY);
        }
        mX = x;
        mY = y;
        mCount = count;
        return true;
    }
}
