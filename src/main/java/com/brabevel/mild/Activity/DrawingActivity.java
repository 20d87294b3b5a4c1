/*
 * Lets the user open a drawing canvas, shows the finished drawing, and saves or shares it from a
 * title-bar popup. onCreate only inflates the layout; views and listeners are set up in onResume.
 * mBitmap holds the latest drawing and is shared by the draw callbacks and the popup. Saving
 * writes mBitmap to a file and records the path in a database, with an ad shown first when
 * ADSDK.isCheck is set. Sharing writes a file and sends it through a chooser.
 */
package com.brabevel.mild.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.brabevel.drawsdklibrary.SDK.DrawViewSDK;
import com.brabevel.mild.AD.ADSDK;
import com.brabevel.mild.R;
import com.brabevel.mild.SQL.ImgSrcBean;
import com.brabevel.mild.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.mild.Util.ImgUtil;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;

/**
 * 画图Activity
 */
public class DrawingActivity extends BaseActivity {
    private static final String TAG = "DrawingActivity";

    private TitleBarView mIdTitleDrawing;
    private ImageView mIdDrawingImg;
    private LinearLayout mIdDrawingAccess;
    private RelativeLayout mIdDrawingRela;

    /**
     * mBitmap is null until a drawing first succeeds, and both popup actions check for that before
     * using it.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No view lookup happens here; onResume always follows onCreate, so the fields are set
        // before any input arrives.
        setContentView(R.layout.activity_drawing);
    }

    /**
     * 初始id
     */
    private void initView() {
        mIdTitleDrawing = findViewById(R.id.id_title_drawing);
        mIdDrawingImg = findViewById(R.id.id_drawing_img);
        mIdDrawingAccess = findViewById(R.id.id_drawing_access);
        mIdDrawingRela = findViewById(R.id.id_drawing_rela);
    }

    /**
     * 重写onResume方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // initView must come before intView, because intView dereferences the fields it fills.
        initView();
        intView();

        // This only logs; getDrawingCache returns null unless the drawing cache has been enabled
        // on the view.
        Log.d(TAG, "drawingCache:" + mIdDrawingImg.getDrawingCache());
    }

    /**
     * 初始化View
     */
    private void intView() {
        mIdTitleDrawing.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                popup(view);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // The placeholder opens the canvas; after a successful drawing it is hidden so the image
        // view takes its place, and taps on the image then reopen the canvas.
        mIdDrawingAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加画图页面
                DrawViewSDK.getInstance().startDraw(DrawingActivity.this, new DrawViewSDK.OnBitmapListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            mIdDrawingAccess.setVisibility(View.GONE);

                            mBitmap = bitmap;
                            // The new drawing is shown and also kept in mBitmap so that save and
                            // share use the same image.
                            Glide.with(DrawingActivity.this).load(bitmap).into(mIdDrawingImg);
                        }
                    }
                });
            }
        });

        mIdDrawingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加画图页面
                DrawViewSDK.getInstance().startDraw(DrawingActivity.this, new DrawViewSDK.OnBitmapListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            // The placeholder was already hidden on the first drawing, so only the
                            // bitmap and the display change here.
                            mBitmap = bitmap;
                            Glide.with(DrawingActivity.this).load(bitmap).into(mIdDrawingImg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 标题菜单弹窗：保存或分享
     */
    private void popup(View view) {
        // The label and icon arrays line up by index with the switch below: 0 saves and 1 shares.
        String[] strArr = {"保存", "分享"};
        int[] imgID = {R.drawable.save, R.drawable.share_01};
        YYSDK.getInstance().showPopup(this, strArr, imgID, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String item) {
                switch (position) {
                    case 0:
                        // Saving needs storage permission; if it is refused, only an error toast
                        // is shown.
                        YYPerUtils.sd(DrawingActivity.this, "请打开存储权限，作用于保存会画图到相册中！", new OnPerListener() {
                            @Override
                            public void result(boolean b, String showMsg) {
                                Log.d(TAG, "b:" + b);
                                if (b) {
                                    // Like sharing, saving does nothing until a drawing exists.
                                    if (mBitmap == null) return;
                                    // When isCheck is false the drawing is saved at once; when it
                                    // is true an ad is shown first and the save runs in its
                                    // callback.
                                    if (!ADSDK.isCheck) {
                                        String url = ImgUtil.saveBitmap(mBitmap);
                                        YYSDK.toast(YYSDK.YToastEnum.success, "保存成功：" + url);
                                        Log.d(TAG, "路径为" + url);

                                        // 将图片路径保存到数据库
                                        ImgSrcBean imgSrcBean = new ImgSrcBean();
                                        imgSrcBean.setLink(url);
                                        ImgSrcBeanSqlUtil.getInstance().add(imgSrcBean);
                                    } else {
                                        ADSDK.getInstance().showAD(DrawingActivity.this, false, new ADSDK.OnADFinishListener() {
                                            @Override
                                            public void result(boolean b) {
                                                // mBitmap is read when the ad finishes, so a drawing
                                                // made while the ad was open would be the one saved.
                                                String url = ImgUtil.saveBitmap(mBitmap);
                                                YYSDK.toast(YYSDK.YToastEnum.success, "保存成功：" + url);
                                                Log.d(TAG, "路径为" + url);

                                                // 将图片路径保存到数据库
                                                ImgSrcBean imgSrcBean = new ImgSrcBean();
                                                imgSrcBean.setLink(url);
                                                ImgSrcBeanSqlUtil.getInstance().add(imgSrcBean);

                                                ToastUtil.success("感谢您的支持");
                                            }
                                        });
                                    }
                                } else {
                                    ToastUtil.err("请检查是否打开存储权限！");
                                }
                            }
                        });
                        break;

                    case 1:
                        // Sharing asks for no permission; it writes the drawing with the same
                        // saver, and an empty returned path counts as failure.
                        if (mBitmap != null) {
                            String url = ImgUtil.saveBitmap(mBitmap);
                            if (TextUtils.isEmpty(url)) {
                                ToastUtil.err("分享失败！");
                            } else {
                                Uri uri = Uri.fromFile(new File(url));
                                // SDK >= 24 的时候要使用FileProvider
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The authority follows the same package name plus
                                    // ".fileprovider" rule as the clipping screen, so both screens
                                    // rely on one provider declaration.
                                    uri = FileProvider.getUriForFile(DrawingActivity.this, getPackageName() + ".fileprovider", new File(url));
                                }

                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.setType("image/*");
                                startActivity(Intent.createChooser(intent, "分享到"));
                            }
                        }
                        break;
                }
            }
        });
    }
}
