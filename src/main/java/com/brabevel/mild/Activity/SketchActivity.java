/*
 * Lets the user pick one photo, blur it into a processed bitmap and save that result to a file.
 * onCreate binds the views first and then wires the three buttons, which share state through
 * fields. The pick handler fills mBitmap and sets affirm, the make handler reads both to produce
 * mSketchBitmap, and the save handler goes on only once mSketchBitmap is non-null. So the steps
 * must run as select, make, save, and each guard shows an error toast when an earlier step is
 * missing.
 */
package com.brabevel.mild.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.mild.R;
import com.brabevel.mild.Util.ImgUtil;
import com.brabevel.mild.Util.LayoutDialogUtil;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

public class SketchActivity extends BaseActivity {


    private static final String TAG = "SketchActivity";
    private TitleBarView mIdTitleSketch;
    private TextView mIdSketchSelect;
    private TextView mIdSketchMake;
    private TextView mIdSketchSave;
    private ImageView mIdSketchImage;
    /**
     * True only after a pick that the picker reports as not original; make checks this flag rather
     * than mBitmap itself.
     */
    boolean affirm = false;
    /**
     * mBitmap holds the picked image and mSketchBitmap the processed one. mSketchBitmap stays null
     * until make runs, and the save button checks for that.
     */
    Bitmap mBitmap, mSketchBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sketch);
        // initView must run before inView, because inView attaches listeners to the fields that
        // initView fills from the layout; reversed, those fields would still be null.
        initView();
        inView();


    }

    private void inView() {
        mIdTitleSketch.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        mIdSketchSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYChoseSDK.getInstance(SketchActivity.this).chosePic(true, 1, new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> list, boolean original) {
                        Log.d(TAG, "isOriginal:" + original);
                        // A selection flagged as original clears affirm, so make shows the
                        // choose-first toast even though a photo was picked; only a non-original
                        // pick is decoded and displayed.
                        if (!original) {
                            Photo photo = list.get(0);
                            // The bitmap is decoded here for processing, while Glide loads the
                            // same path on its own for display, so the view and mBitmap come from
                            // two separate reads of the file.
                            mBitmap = BitmapFactory.decodeFile(photo.path);
                            Glide.with(SketchActivity.this).load(photo.path).into(mIdSketchImage);
                            affirm = true;
                        } else {
                            affirm = false;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        mIdSketchMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (affirm) {
                    // Each press blurs mBitmap again from the start and replaces mSketchBitmap; the
                    // earlier result is never the input.
                    mSketchBitmap=ImgUtil.testGaussBlur(mBitmap, 10,10);
                    mIdSketchImage.setImageBitmap(mSketchBitmap);
                } else {
                    YYSDK.toast(YYSDK.YToastEnum.err, "请先选择图片");
                }
            }
        });
        mIdSketchSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is gated on mSketchBitmap, not on affirm, so a later original pick that
                // clears affirm still leaves the earlier result saveable.
                if (mSketchBitmap!=null){
                    // saveBitmap returns a string, which the dialog shows after the path label.
                    String s = ImgUtil.saveBitmap(mSketchBitmap);
                    LayoutDialogUtil.remind(SketchActivity.this,"图片路径:"+s);
                }else{
                    YYSDK.toast(YYSDK.YToastEnum.err, "请先制作图片");
                }
            }
        });
    }

    private void initView() {
        mIdTitleSketch = findViewById(R.id.id_title_sketch);
        mIdSketchSelect = findViewById(R.id.id_sketch_select);
        mIdSketchMake = findViewById(R.id.id_sketch_make);
        mIdSketchSave = findViewById(R.id.id_sketch_save);
        mIdSketchImage = findViewById(R.id.id_sketch_image);
    }
}
