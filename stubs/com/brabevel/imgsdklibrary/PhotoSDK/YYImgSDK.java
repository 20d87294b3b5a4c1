// Stand-in for the maker's image picker library (imgsdklibrary): picks images through the system's own picker.
package com.brabevel.imgsdklibrary.PhotoSDK;

import android.content.Context;

import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;

import java.util.ArrayList;
import java.util.List;

public class YYImgSDK {
    private final Context mContext;

    private YYImgSDK(Context context) {
        mContext = context;
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK(context);
    }

    public interface OnPicListener {
        void result(boolean isOk, String message, List<ImageBean> imageBeans);
    }

    public void chosePic(String title, boolean camera, int max, final OnPicListener listener) {
        YYPickSDK.pick(mContext, "image/*", max, new YYPickSDK.OnPickListener() {
            public void result(boolean isSuccess, String message, List<String> paths) {
                List<ImageBean> list = new ArrayList<>();
                for (String path : paths) list.add(new ImageBean(path));
                listener.result(isSuccess, message, list);
            }
        });
    }
}
