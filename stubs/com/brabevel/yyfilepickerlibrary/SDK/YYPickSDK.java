// Stand-in for the maker's file picker library (yyfilepickerlibrary): picks files through the system's own picker.
package com.brabevel.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class YYPickSDK {
    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public interface OnPickListener {
        void result(boolean isSuccess, String message, List<String> filePathList);
    }

    /** Picks up to max files with the given extension (such as "pdf"). */
    public void choseFile(String type, int max, boolean multiple, OnPickListener listener) {
        pick(mContext, MimeTypeMap.getSingleton().getMimeTypeFromExtension(type), max, listener);
    }

    /** Lets the user pick up to max files of a MIME type in the system's picker, and hands back their paths. */
    public static void pick(Context context, String mime, final int max, final OnPickListener listener) {
        final Activity activity = YYPerUtils.activity(context);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        YYPerUtils.Asker.start(activity, intent, null, new YYPerUtils.Asker.Answer() {
            public void on(int resultCode, Intent data) {
                List<String> paths = new ArrayList<>();
                if (resultCode != Activity.RESULT_OK || data == null) {
                    listener.result(false, "取消选择", paths);
                    return;
                }
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip == null) uris.add(data.getData());
                else for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                try {
                    for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) paths.add(path(activity, uri));
                } catch (IOException e) {
                    listener.result(false, e.getMessage(), paths);
                    return;
                }
                listener.result(true, "选择成功", paths);
            }
        });
    }

    /** A file Uri gives its path; other content is copied to the app's cache first. */
    private static String path(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = new File(context.getCacheDir(), "pick_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return file.getPath();
    }
}
