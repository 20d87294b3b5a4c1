/*
 * Lets the user crop a document out of one image and hands the cropped bitmap to YYScanSDK's
 * static result listener. The image comes from the intent's imgPath extra or, when that is empty,
 * from a pick through YYChoseSDK after YYPerUtils.sd reports success. Edge detection runs on a
 * background thread, and its results return to the main thread through mRoot.post, where a
 * CropEdgeQuickView is attached for adjustment. Confirming crops the image and reports success,
 * and a failed load reports failure; declining, cancelling, pressing back or leaving the quick
 * view just finishes the screen.
 */
package org.opencv.scan.SDK;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.R;
import org.opencv.scan.Core.model.RawBitmapDocument;
import org.opencv.scan.Core.picker.CropEdgeQuickView;
import org.opencv.scan.Core.util.ScanUtils;
import org.opencv.scan.Core.util.Tool;
import org.opencv.scan.Core.util.Util;

public class ChoseImgActivity extends AppCompatActivity implements CropEdgeQuickView.QuickViewCallback,
        CropEdgeQuickView.QuickViewActionCallback {
    public static final String TAG = "ChoseImgActivity";

    /**
     * Root of the content view; it is also the main-thread handle for posts from the background
     * task, so initView must run before loadImg.
     */
    private ConstraintLayout mRoot;

    /**
     * Created lazily on the first successful detection and reused afterwards; it is null until
     * then, which onActionClick and backClick check.
     */
    private CropEdgeQuickView mCropEdgeQuickView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去title
        //全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout._scan_activity_chose_img);

        //隐藏底部导航栏和状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        initView();
        String imgPath = getIntent().getStringExtra("imgPath");
        if (TextUtils.isEmpty(imgPath)) {
            requestPermission();
        } else {
            loadImg(imgPath);
        }

    }

    private void requestPermission() {
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String message) {
                if (isSuccess) {
                    YYChoseSDK.getInstance(ChoseImgActivity.this)
                            .chosePic(false, 1,
                                    new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // Only the first returned photo is used.
                                            String path = photos.get(0).path;
                                            loadImg(path);
                                        }

                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }
                                    });


                } else {
                    finish();
                }
            }
        });
    }

    private void initView() {
        mRoot = findViewById(R.id.root);
    }


    private void loadImg(String img) {
        Uri uri;
        File picFile = new File(img);
        // On Android N and later a content Uri from the FileProvider whose authority is the
        // package name plus .fileprovider is used, while earlier versions take a plain file Uri;
        // either way the Uri is only read back inside this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picFile);
        } else {
            uri = Uri.fromFile(picFile);
        }
        detectEdgeAndShowQuickView(uri);
    }

    private void detectEdgeAndShowQuickView(@NonNull final Uri uri) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Tool.getBitmapWithUri(ChoseImgActivity.this, uri);
                    int orientation = ScanUtils.getCameraPhotoOrientation(ChoseImgActivity.this, uri);

                    float[] edgePoints = ScanUtils.detectEdge(bitmap, orientation);
                    Util.logPoints("ScanUtils", edgePoints);
                    // Size is given as it appears after rotation: with orientation 90 or 270 width
                    // and height swap, so a 4000x3000 bitmap with orientation 90 yields {3000,
                    // 4000}, while 0 or 180 keeps {4000, 3000}.
                    RawBitmapDocument bitmapDocument = new RawBitmapDocument(bitmap, orientation, new float[]{
                            orientation % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight(),
                            orientation % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth()
                    }, edgePoints);

                    // View changes must happen on the main thread, so the quick view is created
                    // and attached in a post through mRoot rather than here.
                    mRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCropEdgeQuickView == null) {
                                mCropEdgeQuickView = new CropEdgeQuickView();
                            }
                            mCropEdgeQuickView.attachAndPresent(ChoseImgActivity.this, bitmapDocument);
                        }
                    });
                } catch (Exception e) {
                    // An unreadable image ends the screen with a failed result, as YYScanSDK reports
                    // a refused camera.
                    e.printStackTrace();
                    mRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            if (YYScanSDK.mOnBitmapListResultListener != null) {
                                YYScanSDK.mOnBitmapListResultListener.result(false, null);
                            }
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns mRoot as the parent layout required by the QuickViewCallback contract.
     */
    @Nullable
    @Override
    public ViewGroup getParentLayout() {
        return mRoot;
    }

    @Override
    public void onQuickViewAttach() {

    }

    /**
     * Leaving the quick view ends the screen without reporting any result; the points are not
     * used.
     */
    @Override
    public void onQuickViewDetach(float[] points) {
        finish();
    }

    /**
     * Returns false after only detaching an attached quick view, and true when it finished the
     * activity instead.
     */
    boolean backClick() {
        if (mCropEdgeQuickView != null && mCropEdgeQuickView.isAttached()) {
            mCropEdgeQuickView.detach();
            return false;
        } else {
            finish();
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly, even while the quick view is attached, and
        // reports no result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActionClick() {
        if (mCropEdgeQuickView != null) {
            LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, false, "处理中……");

            final RawBitmapDocument bitmapDocument = mCropEdgeQuickView.getBitmapDocument();
            // 将当前裁剪边框写入文档的边缘点
            mCropEdgeQuickView.getCurrentEdge(bitmapDocument.mEdgePoints);

            // buildBitmapDocument runs 500 ms later on the main thread, since postDelayed queues
            // it on mRoot's thread, and the loading dialog stays up until it completes.
            mRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ScanUtils.buildBitmapDocument(bitmapDocument).mDocumentBitmap;
                    List<Bitmap> list = new ArrayList<>();
                    list.add(bitmap);
                    // The result is a one-element list; with no listener registered the bitmap is
                    // dropped and the screen still closes.
                    if (YYScanSDK.mOnBitmapListResultListener != null) {
                        YYScanSDK.mOnBitmapListResultListener.result(true, list);
                    }

                    LoadingDialog.hidden();
                    ChoseImgActivity.this.finish();
                }
            }, 500);
        }
    }
}
