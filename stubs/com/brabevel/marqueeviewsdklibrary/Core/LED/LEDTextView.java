// Stand-in for the maker's marqueeviewsdklibrary LED caption: a one-line TextView whose text scrolls right to left.
package com.brabevel.marqueeviewsdklibrary.Core.LED;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LEDTextView extends TextView {
    private float mOffset;

    public LEDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public String getLedText() {
        return getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String text = getLedText();
        mOffset -= 4;
        if (mOffset < -paint.measureText(text)) {
            mOffset = getWidth();
        }
        canvas.drawText(text, mOffset, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
        postInvalidateOnAnimation();
    }
}
