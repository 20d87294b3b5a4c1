/*
 * Launches one of three screens (camera scan, correction of a given image, filtering of a given
 * image) from any Context. Each entry point stores the caller's listener in a static field,
 * replacing the previous one, so only the most recent caller can be told the result by those
 * screens.
 */
package org.opencv.scan.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

import java.util.ArrayList;
import java.util.List;

public class YYScanSDK {
    private YYScanSDK() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final YYScanSDK ourInstance = new YYScanSDK();

    public static YYScanSDK getInstance() {
        return ourInstance;
    }

    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private Intent mIntent;
    //结果回调
    public static OnBitmapListResultListener mOnBitmapListResultListener = null;

    public interface OnBitmapListResultListener {
        //返回结果
        void result(boolean isSuccess, List<Bitmap> bitmapList);
    }


    /**
     * Asks for camera permission before opening the camera screen; the launch waits for the
     * permission callback.
     */
    public void cameraScan(final Context context, OnBitmapListResultListener onBitmapListResultListener) {
        mOnBitmapListResultListener = onBitmapListResultListener;
        //拍照获得权限
        YYPerUtils.camera(new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String permission) {
                if (isSuccess) {
                    mIntent = new Intent(context, ScanCameraActivity.class);

                    // Starting an activity from a non-Activity context such as the application
                    // context needs a new task, or Android rejects the start.
                    if (!(context instanceof Activity)) {
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(mIntent);
                } else if (mOnBitmapListResultListener != null) {
                    mOnBitmapListResultListener.result(false, null);
                }
            }
        });


    }

    /**
     * Unlike cameraScan, this requests no permission before launching.
     */
    public void correctImage(Context context, String imgPath, OnBitmapListResultListener onBitmapListResultListener) {
        mOnBitmapListResultListener = onBitmapListResultListener;
        mIntent = new Intent(context, ChoseImgActivity.class);
        // The path goes to the screen under the "imgPath" key; the same key is used by
        // filterImage.
        mIntent.putExtra("imgPath", imgPath);
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
    }


    public void filterImage(Context context, String imgPath, OnBitmapListResultListener onBitmapListResultListener) {
        mOnBitmapListResultListener = onBitmapListResultListener;
        mIntent = new Intent(context, FilterImgOneActivity.class);
        mIntent.putExtra("imgPath", imgPath);
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
    }
}
