// Stand-in for the maker's album picker library (yychosesdk): picks photos through the system's own picker.
package com.brabevel.yychosesdk.SDK;

import android.content.Context;

import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;

import java.util.ArrayList;
import java.util.List;

public class YYChoseSDK {
    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    /** The system's picker offers no "original image" option, so isOriginal is false. */
    public void chosePic(boolean camera, int max, final OnSelectListener listener) {
        YYPickSDK.pick(mContext, "image/*", max, new YYPickSDK.OnPickListener() {
            public void result(boolean isSuccess, String message, List<String> paths) {
                if (!isSuccess) {
                    listener.onCancel();
                    return;
                }
                ArrayList<Photo> list = new ArrayList<>();
                for (String path : paths) list.add(new Photo(path));
                listener.onResult(list, false);
            }
        });
    }
}
