// Stand-in for the maker's drawing board library (drawsdklibrary): a full-screen board drawn on with a finger.
package com.brabevel.drawsdklibrary.SDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class DrawViewSDK {
    private static final DrawViewSDK INSTANCE = new DrawViewSDK();

    public static DrawViewSDK getInstance() {
        return INSTANCE;
    }

    public interface OnBitmapListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    /** Opens the board; 完成 hands back the drawing, closing the board without it reports false. */
    public void startDraw(Activity activity, final OnBitmapListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        final Board board = new Board(activity);
        Button done = new Button(activity);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
                board.draw(new Canvas(bitmap));
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                listener.result(true, bitmap);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                listener.result(false, null);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(board);
        root.addView(done, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.show();
    }

    /** White board keeping the finger's strokes as one path. */
    static class Board extends View {
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Board(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) mPath.moveTo(e.getX(), e.getY());
            else mPath.lineTo(e.getX(), e.getY());
            invalidate();
            return true;
        }
    }
}
