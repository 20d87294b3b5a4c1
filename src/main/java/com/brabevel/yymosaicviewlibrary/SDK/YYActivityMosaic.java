/*
 * Full-screen editor that loads the picture handed over in YYMosaicViewSDK.mBitmap into a
 * MosaicDrawViewPlus and wires its toolbar, mode buttons and two seek bars to that view. onCreate
 * calls initView before init and the padding step, because both read view fields that initView
 * fills. Mode, radius and level are written to MosaicDrawUtils's preferences on each change and
 * read back at start, so the next launch opens with the last settings. Close and save report to
 * YYMosaicViewSDK.mOnMarkListener when one is set, then finish.
 */
package com.brabevel.yymosaicviewlibrary.SDK;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.brabevel.yymosaicviewlibrary.Core.Enum.MosaicEnum;
import com.brabevel.yymosaicviewlibrary.Core.MosaicDrawUtils;
import com.brabevel.yymosaicviewlibrary.Core.MosaicDrawViewPlus;
import com.brabevel.yymosaicviewlibrary.Core.MyZoomLayout;
import com.brabevel.mild.Util.StateBarUtil;
import com.brabevel.yymosaicviewlibrary.R;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

import java.io.File;
import java.util.ArrayList;

public class YYActivityMosaic extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIdUndo;
    private ImageView mIdRedo;
    private MosaicDrawViewPlus mIdMyView;
    private MyZoomLayout mIdZoomLayout;
    private ImageView mIdRemove;
    private ImageView mIdClear;
    private LinearLayout mMarkMain;
    private ImageView mIdCopy;
    private ImageView mIdBg;
    private ImageView mIdColor;
    private ImageView mIdClose;
    private ImageView mIdSave;
    /**
     * Current brush colour, kept here to seed the colour picker and tint the colour icon.
     */
    private int mColor;
    private LinearLayout mIdColorLayout;
    private SeekBar mIdSeekbarRadio;
    private LinearLayout mIdRadioLayout;
    private SeekBar mIdSeekbarLevel;
    private LinearLayout mIdLevelLayout;
    private RadioButton mBtModelColor;
    private RadioButton mBtModelMosaic;
    private RadioButton mBtModelBlur;
    private MosaicEnum[] mValues;
    private RadioGroup mIdRadioGroup;
    private LinearLayout mIdRemain;

    public YYActivityMosaic() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout._mosaic_activity_mark);

        StateBarUtil.immersive(this);

        initView();
        // initView looks mIdRemain up, so the bar is padded after it.
        StateBarUtil.setPadding(this, mIdRemain);

        init();

        // 按屏幕宽度缩放背景图
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // With no bitmap handed over there is nothing to edit, so the screen closes at once
        // without calling the listener.
        if (YYMosaicViewSDK.mBitmap != null) {
            // The shared static is replaced by the scaled copy, so a later open starts from the
            // already-scaled image.
            YYMosaicViewSDK.mBitmap = zoomImgWidth(YYMosaicViewSDK.mBitmap, screenWidth);
            mIdMyView.setBgBitmap(YYMosaicViewSDK.mBitmap);
        } else {
            finish();
        }
    }

    /**
     * Scales both axes by the width factor, keeping the aspect ratio: a 540x300 bitmap with
     * newWidth 1080 gets factor 2.0 and becomes 1080x600. When the factor is 1, createBitmap may
     * return the source object itself.
     */
    public static Bitmap zoomImgWidth(Bitmap bm, int newWidth) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    private void init() {
        // 设置缩放控件的同级View
        mIdMyView.setZoomLayout(mIdZoomLayout);
        // The view's colour seeds mColor and the icon tint; the colour picker in onClick later
        // updates both.
        mColor = mIdMyView.getColor(this);
        mIdColor.setColorFilter(mColor);
        // Progress is set before the listener is attached, so restoring the saved value neither
        // writes it back nor calls changeData.
        mIdSeekbarRadio.setProgress(MosaicDrawUtils.getRoundRadio(this));
        // Each progress change is saved before the view reloads, since changeData reads the stored
        // values.
        mIdSeekbarRadio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                MosaicDrawUtils.setRoundRadio(YYActivityMosaic.this, i);
                mIdMyView.changeData();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same order as the radius bar: restore first, then listen.
        mIdSeekbarLevel.setProgress(MosaicDrawUtils.getMosicLevel(this));
        mIdSeekbarLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                MosaicDrawUtils.setMosicLevel(YYActivityMosaic.this, i);
                mIdMyView.changeData();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initView() {
        mIdUndo = findViewById(R.id.id_undo);
        mIdRedo = findViewById(R.id.id_redo);
        mIdMyView = findViewById(R.id.id_my_view);
        mIdZoomLayout = findViewById(R.id.id_zoom_layout);
        mIdRemove = findViewById(R.id.id_remove);
        mIdClear = findViewById(R.id.id_clear);
        mMarkMain = findViewById(R.id.mark_main);
        mIdCopy = findViewById(R.id.id_copy);
        mIdBg = findViewById(R.id.id_bg);
        mIdColor = findViewById(R.id.id_color);
        mIdColorLayout = findViewById(R.id.id_color_layout);
        mIdSeekbarRadio = findViewById(R.id.id_seekbar_radio);
        mIdRadioLayout = findViewById(R.id.id_radio_layout);
        mIdSeekbarLevel = findViewById(R.id.id_seekbar_level);
        mIdLevelLayout = findViewById(R.id.id_level_layout);
        mBtModelColor = findViewById(R.id.bt_model_color);
        mBtModelMosaic = findViewById(R.id.bt_model_mosaic);
        mBtModelBlur = findViewById(R.id.bt_model_blur);
        mIdRadioGroup = findViewById(R.id.id_radio_group);
        mIdClose = findViewById(R.id.id_close);
        mIdSave = findViewById(R.id.id_save);

        mIdUndo.setOnClickListener(this);
        mIdRedo.setOnClickListener(this);
        mIdRemove.setOnClickListener(this);
        mIdClear.setOnClickListener(this);
        mIdCopy.setOnClickListener(this);
        mIdBg.setOnClickListener(this);
        mIdColorLayout.setOnClickListener(this);
        mIdClose.setOnClickListener(this);
        mIdSave.setOnClickListener(this);
        mBtModelColor.setOnClickListener(this);
        mBtModelMosaic.setOnClickListener(this);
        mBtModelBlur.setOnClickListener(this);

        // Restores the mode saved by the mode buttons in onClick, passes it to the view and shows
        // only the panels that apply. Colour mode shows colour and radius; mosaic and blur hide
        // colour and show radius and level.
        MosaicEnum currentModel=MosaicDrawUtils.getModel(YYActivityMosaic.this);
        switch (currentModel) {
            case MosaicColor: {
                mBtModelColor.setChecked(true);
                mIdMyView.setModel(MosaicEnum.MosaicColor);
                mIdColorLayout.setVisibility(View.VISIBLE);
                mIdRadioLayout.setVisibility(View.VISIBLE);
                mIdLevelLayout.setVisibility(View.GONE);
                break;
            }
            case MosaicRect: {
                mBtModelMosaic.setChecked(true);
                mIdMyView.setModel(MosaicEnum.MosaicRect);
                mIdColorLayout.setVisibility(View.GONE);
                mIdRadioLayout.setVisibility(View.VISIBLE);
                mIdLevelLayout.setVisibility(View.VISIBLE);
                break;
            }
            case MosaicBlur:{
                mBtModelBlur.setChecked(true);
                mIdMyView.setModel(MosaicEnum.MosaicBlur);
                mIdColorLayout.setVisibility(View.GONE);
                mIdRadioLayout.setVisibility(View.VISIBLE);
                mIdLevelLayout.setVisibility(View.VISIBLE);
                break;
            }
        }


        mIdRemain = findViewById(R.id.id_remain);
    }

    @Override
    public void onClick(View view) {
        // In an Android library module R.id fields are not compile-time constants, so the ids are
        // compared in an if/else chain rather than a switch.
        int id = view.getId();
        if (id == R.id.id_undo) {
            mIdMyView.undo();
        } else if (id == R.id.id_redo) {
            mIdMyView.redo();
        } else if (id == R.id.id_remove) {
            mIdMyView.remove();
        } else if (id == R.id.id_clear) {
            mIdMyView.clear();
        } else if(id==R.id.bt_model_color){
            // Each mode button sets the view, stores the mode for the next launch and toggles the
            // panels exactly as the restore switch in initView does, so both places must change
            // together.
            mIdMyView.setModel(MosaicEnum.MosaicColor);
            MosaicDrawUtils.setModel(YYActivityMosaic.this,MosaicEnum.MosaicColor);
            mIdColorLayout.setVisibility(View.VISIBLE);
            mIdRadioLayout.setVisibility(View.VISIBLE);
            mIdLevelLayout.setVisibility(View.GONE);
        } else if(id==R.id.bt_model_mosaic){
            mIdMyView.setModel(MosaicEnum.MosaicRect);
            MosaicDrawUtils.setModel(YYActivityMosaic.this,MosaicEnum.MosaicRect);
            mIdColorLayout.setVisibility(View.GONE);
            mIdRadioLayout.setVisibility(View.VISIBLE);
            mIdLevelLayout.setVisibility(View.VISIBLE);
        }else if(id==R.id.bt_model_blur){
            mIdMyView.setModel(MosaicEnum.MosaicBlur);
            MosaicDrawUtils.setModel(YYActivityMosaic.this,MosaicEnum.MosaicBlur);
            mIdColorLayout.setVisibility(View.GONE);
            mIdRadioLayout.setVisibility(View.VISIBLE);
            mIdLevelLayout.setVisibility(View.VISIBLE);
        }else if (id == R.id.id_copy) {
            mIdMyView.copy();
        } else if (id == R.id.id_bg) {
            // The picker opens only once the storage permission is granted; a refusal does
            // nothing.
            YYPerUtils.sdMI(YYActivityMosaic.this, "选择本地图片需要申请存储权限哦", new OnPerListener() {
                @Override
                public void result(boolean result, String message) {
                    if (result) {
                        YYChoseSDK.getInstance(YYActivityMosaic.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                // Takes the first selected photo, so the callback needs a
                                // non-empty list.
                                String imgPath = list.get(0).path;

                                // Unlike the starting image, a newly picked one is not scaled to
                                // the screen width. decodeFile returns null when the file cannot
                                // be decoded.
                                mIdMyView.setBgBitmap(BitmapFactory.decodeFile(imgPath));
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });

        } else if (id == R.id.id_color_layout) {
            // The picker opens at the current colour. On a result, the view, mColor and the icon
            // tint are all updated, so the next pick starts from it.
            YYColorPickerSDK.getInstance().choseColor(this, mColor, true, new YYColorPickerSDK.OnColorListener() {
                @Override
                public void result(int color, String message) {
                    mIdMyView.setColor(YYActivityMosaic.this, color);
                    mColor = color;
                    mIdColor.setColorFilter(color);
                }
            });

        } else if (id == R.id.id_close) {
            // The listener is optional; close reports false with no bitmap.
            if (YYMosaicViewSDK.mOnMarkListener != null)
                YYMosaicViewSDK.mOnMarkListener.result(false, null);
            finish();
        } else if (id == R.id.id_save) {
            // Save takes the edited image from the view and reports it with true before finishing.
            Bitmap bitmap = mIdMyView.getBitmap();
            if (YYMosaicViewSDK.mOnMarkListener != null)
                YYMosaicViewSDK.mOnMarkListener.result(true, bitmap);
            finish();
        }
    }

    /**
     * 通知系统有图片增减
     */
    public void noticSystem(String path) {
        // Two steps: add the file to the MediaStore image collection, then broadcast a media scan
        // for it. The inner try lets the broadcast still go out when the insert fails; the outer
        // one catches errors from building the URI and sending.
        try {
            File file = new File(path);
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(new File(path));
            Uri uri2 = null;
            // From Android 7 on, a content URI from FileProvider is used. Its authority is the
            // package name plus ".fileprovider", which needs a matching provider in the manifest,
            // or getUriForFile throws IllegalArgumentException, caught below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于android 7就使用Fileprovider
                uri2 = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
            } else {
                uri2 = uri;
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri2);
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
