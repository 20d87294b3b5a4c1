/*
 * The filter runs once in onCreate, so the button hands over exactly the bitmap on screen. The
 * result goes back through YYScanSDK's static listener as a one-element list, and the activity
 * closes whether or not a listener is set.
 */
package org.opencv.scan.SDK;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Shows the picture at "imgPath" through a document filter (grey, contrast raised); confirming hands it to YYScanSDK's listener. */
public class FilterImgOneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bitmap filtered = filter(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(filtered);
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Bitmap> list = new ArrayList<>();
                list.add(filtered);
                // The listener is static and may be unset; the activity still finishes.
                if (YYScanSDK.mOnBitmapListResultListener != null) {
                    YYScanSDK.mOnBitmapListResultListener.result(true, list);
                }
                finish();
            }
        });
        layout.addView(sure);
        setContentView(layout);
    }

    /** Grey, with the contrast doubled around the middle grey so paper goes white and ink goes black. */
    private static Bitmap filter(Bitmap src) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        // Runs after desaturation and maps each channel c to 2c − 128, so 64 becomes 0, 128 stays
        // 128 and 192 reaches 256, clamped to 255; alpha is kept.
        matrix.postConcat(new ColorMatrix(new float[]{2, 0, 0, 0, -128, 0, 2, 0, 0, -128, 0, 0, 2, 0, -128, 0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The colour filter only acts while drawing, so the source is drawn into a new bitmap of
        // the same size.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
