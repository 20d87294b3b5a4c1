/*
 * Keeps every stroke in picture pixel coordinates. Drawing scales the canvas by view width over
 * picture width, and touches are divided by that same scale. Mosaic and blur strokes paint through
 * a shader over a full-size processed copy of the picture, cached per mode and level, so a stroke
 * reveals that copy only where it passes. Undo and redo move strokes between two stacks, and a new
 * stroke empties the redo stack. A background must be set before copy or getBitmap is called,
 * since both read its size.
 */
package com.brabevel.yymosaicviewlibrary.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabevel.yymosaicviewlibrary.Core.Enum.MosaicEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mosaic editor: strokes in colour, mosaic blocks or blur over the background picture, which
 * fills the view's width and sets its height. New strokes take the mode set here and the colour,
 * width and level that MosaicDrawUtils stores; a tap selects the stroke under it.
 */
public class MosaicDrawViewPlus extends View {
    /**
     * Committed strokes in drawing order; later strokes paint over earlier ones.
     */
    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * Redo stack: undo pushes here, redo pops the last entry back.
     */
    private final List<Stroke> mUndone = new ArrayList<>();
    /**
     * Processed picture layers keyed by mode ordinal times 1000 plus level.
     */
    private final Map<Integer, Bitmap> mLayers = new HashMap<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBg;
    private MosaicEnum mModel = MosaicEnum.MosaicColor;
    /**
     * Settings copied into each stroke at ACTION_DOWN; changing them later leaves existing strokes
     * as they are.
     */
    private int mColor, mWidth, mLevel;
    /**
     * mCurrent is the stroke under the finger, drawn but not yet in mStrokes; mSelected is the
     * stroke a tap picked.
     */
    private Stroke mCurrent, mSelected;

    private static class Stroke {
        final Path path;
        final MosaicEnum model;
        final int color, width, level;

        Stroke(Path path, MosaicEnum model, int color, int width, int level) {
            this.path = path;
            this.model = model;
            this.color = color;
            this.width = width;
            this.level = level;
        }
    }

    public MosaicDrawViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mColor = getColor(context);
        changeData();
    }

    public void setZoomLayout(MyZoomLayout layout) {
        layout.mTarget = this;
    }

    public int getColor(Context context) {
        return MosaicDrawUtils.getDrawColor(context);
    }

    public void setColor(Context context, int color) {
        MosaicDrawUtils.setDrawColor(context, color);
        // Applies to the next stroke only; strokes already drawn keep their own colour.
        mColor = color;
    }

    /** Rereads the stored width and level for the next strokes. */
    public void changeData() {
        mWidth = MosaicDrawUtils.getRoundRadio(getContext());
        mLevel = MosaicDrawUtils.getMosicLevel(getContext());
    }

    public void setBgBitmap(Bitmap bitmap) {
        mBg = bitmap;
        // Cached layers were built from the old picture, so they are dropped; strokes stay.
        mLayers.clear();
        // The measured height depends on the picture's aspect ratio.
        requestLayout();
        invalidate();
    }

    public void setModel(MosaicEnum model) {
        mModel = model;
    }

    public void undo() {
        if (!mStrokes.isEmpty())
            mUndone.add(mStrokes.remove(mStrokes.size() - 1));
        // The selection may be the stroke just undone, so it is cleared.
        mSelected = null;
        invalidate();
    }

    public void redo() {
        if (!mUndone.isEmpty())
            mStrokes.add(mUndone.remove(mUndone.size() - 1));
        invalidate();
    }

    /** Deletes the selected stroke. */
    public void remove() {
        // Does nothing when no stroke is selected; the deleted stroke does not go to the redo
        // stack.
        mStrokes.remove(mSelected);
        mSelected = null;
        invalidate();
    }

    /** Adds a copy of the selected stroke beside it where the picture has room, else below or above it, and selects the copy. */
    public void copy() {
        if (mSelected == null)
            return;
        RectF bounds = bounds(mSelected);
        // Example: left 100, right 300, width 200, picture 600 wide gives 300+200 ≤ 600, so dx =
        // 200; with right 500, 700 > 600 but left 300 ≥ 200, so dx = -200.
        float dx = bounds.right + bounds.width() <= mBg.getWidth() ? bounds.width() : bounds.left >= bounds.width() ? -bounds.width() : 0;
        // Only when no sideways shift fits: below if there is room, otherwise above.
        float dy = dx != 0 ? 0 : bounds.bottom + bounds.height() <= mBg.getHeight() ? bounds.height() : -bounds.height();
        Path path = new Path(mSelected.path);
        path.offset(dx, dy);
        mSelected = new Stroke(path, mSelected.model, mSelected.color, mSelected.width, mSelected.level);
        mStrokes.add(mSelected);
        invalidate();
    }

    public void clear() {
        mStrokes.clear();
        mUndone.clear();
        mSelected = null;
        invalidate();
    }

    /** The picture with its strokes, at the picture's size. */
    public Bitmap getBitmap() {
        // Drawn at scale 1, so the result has the picture's full resolution and no selection
        // frame.
        Bitmap bitmap = Bitmap.createBitmap(mBg.getWidth(), mBg.getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(bitmap));
        return bitmap;
    }

    /** As tall as the picture at the view's width; the zoom layout moves it to show the rest. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mBg != null)
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * mBg.getHeight() / mBg.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBg == null)
            return;
        canvas.save();
        // Everything drawn after this is in picture pixels.
        canvas.scale(scale(), scale());
        drawPicture(canvas);
        if (mSelected != null) {
            mPaint.setShader(null);
            mPaint.setColor(Color.CYAN);
            // Dividing by the scale keeps the frame 3 screen pixels wide at any zoom.
            mPaint.setStrokeWidth(3 / scale());
            canvas.drawRect(bounds(mSelected), mPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBg == null)
            return false;
        // Turns view pixels into picture pixels, the space strokes are stored in.
        float x = event.getX() / scale(), y = event.getY() / scale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Copies the current mode and settings into the new stroke.
                mCurrent = new Stroke(new Path(), mModel, mColor, mWidth, mLevel);
                mCurrent.path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mCurrent == null)
                    break;
                mCurrent.path.lineTo(x, y);
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                    break;
                RectF moved = new RectF();
                mCurrent.path.computeBounds(moved, true);
                // A gesture that stays under 10 screen pixels on both axes is a tap: it selects
                // the topmost stroke there, or clears the selection, and is not kept as a stroke.
                if (moved.width() * scale() < 10 && moved.height() * scale() < 10) {
                    mSelected = strokeAt((int) x, (int) y);
                } else {
                    mStrokes.add(mCurrent);
                    // Once a new stroke is added, undone strokes can no longer be redone.
                    mUndone.clear();
                }
                mCurrent = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is discarded and never added.
                mCurrent = null;
                break;
        }
        invalidate();
        return true;
    }

    private float scale() {
        // Before layout the width is 0, so scale 1 is used.
        return getWidth() > 0 ? getWidth() / (float) mBg.getWidth() : 1;
    }

    private void drawPicture(Canvas canvas) {
        canvas.drawBitmap(mBg, 0, 0, null);
        for (Stroke stroke : mStrokes)
            draw(canvas, stroke);
        if (mCurrent != null)
            draw(canvas, mCurrent);
    }

    private void draw(Canvas canvas, Stroke stroke) {
        mPaint.setStrokeWidth(stroke.width);
        if (stroke.model == MosaicEnum.MosaicColor) {
            mPaint.setShader(null);
            mPaint.setColor(stroke.color);
        } else {
            // An opaque paint colour makes the shader draw at full alpha, whatever colour the
            // stroke holds.
            mPaint.setColor(Color.BLACK);
            // The layer has the picture's size and sits at its origin, so the stroke shows the
            // processed pixels lying under it.
            mPaint.setShader(new BitmapShader(layer(stroke.model, stroke.level), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        canvas.drawPath(stroke.path, mPaint);
    }

    /** The whole picture in mosaic blocks or blurred, whose size follows the level. */
    private Bitmap layer(MosaicEnum model, int level) {
        // Example: MosaicRect (ordinal 1) at level 30 gives key 1030; keys stay distinct while
        // level is below 1000.
        int key = model.ordinal() * 1000 + level;
        Bitmap layer = mLayers.get(key);
        if (layer != null)
            return layer;
        // Block size grows with picture width and level: width 1000, level 40 gives 2 + 40000/2000
        // = 22 pixels.
        int w = mBg.getWidth(), h = mBg.getHeight(), size = 2 + w * level / 2000;
        if (model == MosaicEnum.MosaicRect) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(layer);
            Paint paint = new Paint();
            for (int y = 0; y < h; y += size)
                for (int x = 0; x < w; x += size) {
                    // Each block takes the colour of its centre pixel, clamped inside the picture
                    // for edge blocks.
                    paint.setColor(mBg.getPixel(Math.min(x + size / 2, w - 1), Math.min(y + size / 2, h - 1)));
                    canvas.drawRect(x, y, x + size, y + size, paint);
                }
        } else {
            layer = mBg;
            // Halves the picture once per doubling of s below size; size 22 gives five halvings
            // (1/32), then filtered upscaling smooths it into a blur.
            for (int s = 1; s < size; s *= 2)
                layer = Bitmap.createScaledBitmap(layer, Math.max(1, layer.getWidth() / 2), Math.max(1, layer.getHeight() / 2), true);
            layer = Bitmap.createScaledBitmap(layer, w, h, true);
        }
        mLayers.put(key, layer);
        return layer;
    }

    private RectF bounds(Stroke stroke) {
        RectF bounds = new RectF();
        stroke.path.computeBounds(bounds, true);
        // Widens the path bounds by half the stroke width on every side, so the box covers the
        // painted line.
        bounds.inset(-stroke.width / 2f, -stroke.width / 2f);
        return bounds;
    }

    private Stroke strokeAt(int x, int y) {
        Path outline = new Path();
        // Checks from the last-drawn stroke back, so the stroke on top wins.
        for (int i = mStrokes.size() - 1; i >= 0; i--) {
            Stroke stroke = mStrokes.get(i);
            // A hit width of at least 20 picture pixels keeps thin strokes easy to tap; draw()
            // sets the width again before each use.
            mPaint.setStrokeWidth(Math.max(stroke.width, 20));
            mPaint.getFillPath(stroke.path, outline);
            if (MosaicDrawUtils.isPointInPath(outline, x, y))
                return stroke;
        }
        return null;
    }
}
