/*
 * Builds and shows the app's dialogs. There are plain centered and bottom-anchored Dialogs made
 * from a layout resource, a grid adapter whose cells close their dialog and run a scan action, a
 * screenshot preview that saves and optionally shares the bitmap, an edit box for the LED caption,
 * and confirm prompts. showSureDialog builds on createBottomDailog and keeps its result in the
 * static dialog field, so a new prompt first dismisses a previous one that is still showing. Most
 * dialogs come back already shown; errors while building are printed and the dialog is still
 * returned. Choices reach callers through the small listener interfaces declared here.
 */
package com.brabevel.mild.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.brabevel.mild.Eunm.ScanEunm;
import com.brabevel.mild.MyApp;
import com.brabevel.mild.R;
import com.brabevel.mild.SQL.ImgSrcBean;
import com.brabevel.mild.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static; the only shared state is the dialog field used by showSureDialog.
 */
public class LayoutDialogUtil {

    /**
     * Holds the dialog most recently built by showSureDialog. Its button listeners read this field
     * at click time, so they dismiss whichever prompt is current at that moment.
     */
    private static Dialog dialog;
    private static final String TAG = "LayoutDialogUtil";

    /**
     * Builds a title-less dialog from layout with the dialog_bg background, centers it, sizes it
     * to its content and shows it before returning. If any step throws, the trace is printed and
     * the dialog is returned as far as it got, possibly unshown.
     */
    public static Dialog createDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        try {
            //去除标题栏
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置Dialog界面
            dialog.setContentView(layout);
            //获取dialog布局资源的窗口
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
            //获取属性参数
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            //设置Dialog居中显示
            dialogWindow.setGravity(Gravity.CENTER);
            //设置窗体宽度高度
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;//宽度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            //刷新属性
            dialogWindow.setAttributes(params);
            // The dialog is shown here, so callers look up views on an already visible dialog and
            // never call show themselves.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public interface OnMethodListener {
        void result(int status);
    }


    /**
     * Grid adapter for the scan dialog: one cell per ScanEunm, showing its name and image. A click
     * hides the float view, closes the given XDialog and runs that entry's action.
     */
    public static class DialogBallAdapter extends BaseAdapter {

        private Context mContext;
        private ScanEunm[] mScanEunm;
        private final XDialog mDialog;

        public DialogBallAdapter(Context mContext, XDialog dialog, ScanEunm[] mScanEunm) {
            this.mContext = mContext;
            this.mDialog = dialog;
            this.mScanEunm = mScanEunm;

        }

        @Override
        public int getCount() {
            return mScanEunm.length;
        }

        /**
         * getView reads the array by position directly, so getItem returns null and getItemId
         * returns 0 for every position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell with the application context and ignores
            // convertView, so no recycled view carries old text or listeners.
            View view = View.inflate(MyApp.getContext(), R.layout.dialog_float_grid, null);
            final ScanEunm mEunm = mScanEunm[position];
            ImageView mBallImage = view.findViewById(R.id.id_grid_img);
            TextView mBallName = view.findViewById(R.id.id_grid_name);
            mBallName.setText(mEunm.getName());
            mBallImage.setImageResource(mEunm.getImg());


            // The float view is hidden and the dialog closed before ExecuteUtil.doAction runs, so
            // the action starts with neither on screen; the action gets the adapter's own
            // mContext, not the application context.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYFloatViewSDK.getInstance().hide("locationMove");
                    mDialog.dismiss();
                    ExecuteUtil.doAction(mContext, mEunm);
                }
            });

            return view;
        }

    }


    /**
     * LedWindows calls this only with true, and only after the new caption is saved.
     */
    public interface OnSureListener {
        void result(boolean start);
    }


    /**
     * showSureDialog reports true for the sure button and false for the cancel button.
     */
    public interface OnResultClickListener {
        void result(boolean status);
    }


    /**
     * Edit dialog for the LED caption. The entered text is saved under "LED" only when a listener
     * is given, and the listener is told after the save, so it can reload the new caption.
     */
    public static void LedWindows(final Context context, String tx, final OnSureListener onSureListener) {

        YYSDK.getInstance().showEdit(context, "LED字幕", "请输入", tx, new OnInputConfirmListener() {
            @Override
            public void onConfirm(String inputStr) {
                if (onSureListener != null) {
                    DataUtil.setStringData(context, "LED", inputStr);
                    onSureListener.result(true);
                }
            }
        });

    }


    /**
     * 截屏dialog
     */
    public static void screenshotDialog(final Context context, final Bitmap bitmap) {
        // The float view tagged locationMove is shown before the preview opens; the grid adapter
        // hides the same tag when a scan action is picked.
        YYFloatViewSDK.getInstance().show("locationMove");
        YYSDK.getInstance().showDefine(context, true, true, R.layout.dialog_screenshot, new OnViewBack() {
            @Override
            public void result(final XDialog xDialog, View view) {
                ImageView id_screenshot_image = view.findViewById(R.id.id_screenshot_image);
                TextView id_screenshot_cancel = view.findViewById(R.id.id_screenshot_cancel);
                TextView id_screenshot_share = view.findViewById(R.id.id_screenshot_share);

                // The bitmap is only displayed here; it is written to storage only when the save
                // button is pressed.
                id_screenshot_image.setImageBitmap(bitmap);
                //保存到相册以分享or添加到截屏列表中以保存

                if (DataUtil.getdyp(context, "share")) {
                    // With the share flag set, the button saves the image, records it and opens a
                    // share chooser; otherwise it saves and records only.
                    id_screenshot_share.setText("保存并分享");

                    id_screenshot_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bitmap is recorded in the image table only once the path is
                            // checked for emptiness.
                            String path = DataUtil.saveBitmap(bitmap);

                            // An empty path means no file was written, so nothing is recorded or
                            // shared and only the failure toast appears; the dialog still closes
                            // below.
                            if (TextUtils.isEmpty(path)) {
                                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                            } else {
                                YYSDK.toast(YYSDK.YToastEnum.success, "保存成功：" + path);
                                // The saved file goes into the image table with its path and the
                                // current time, the same record the save-only branch writes.
                                ImgSrcBean srcBean = new ImgSrcBean();
                                srcBean.setLink(path);
                                srcBean.setTime(TimeUtils.getCurrentTime());
                                ImgSrcBeanSqlUtil.getInstance().add(srcBean);

                                final File file = new File(path);//保存地址
                                Uri uri = Uri.fromFile(file);
                                int chooserFlags = 0;

                                // Starting an activity from a context that is not an Activity
                                // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only for
                                // such contexts, such as the application context.
                                if (!(context instanceof Activity)) {
                                    chooserFlags = Intent.FLAG_ACTIVITY_NEW_TASK;
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(context
                                            , context.getPackageName() + ".fileprovider", file);
                                }

                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                // Lets the app picked in the chooser read the content URI without
                                // holding storage permission itself.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(shareIntent, "分享到").addFlags(chooserFlags));
                                YYSDK.toast(YYSDK.YToastEnum.success, "已保存到本地相册");
                            }

                            // Reached on both success and failure, so the preview always closes
                            // after a press.
                            xDialog.dismiss();
                        }
                    });
                } else {//不分享则保存到本地
                    id_screenshot_share.setText("保存");
                    id_screenshot_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String path = DataUtil.saveBitmap(bitmap);
                            YYSDK.toast(YYSDK.YToastEnum.success, "保存成功：" + path);
                            //发送到文件管理并展示
                            ImgSrcBean srcBean = new ImgSrcBean();
                            srcBean.setLink(path);
                            srcBean.setTime(TimeUtils.getCurrentTime());
                            // After the record is added, an ImgChang(true) event is posted so
                            // EventBus subscribers can reload the image list; the share branch
                            // posts no such event.
                            ImgSrcBeanSqlUtil.getInstance().add(srcBean);
                            //刷新文件管理列表

                            EventBus.getDefault().post(new ImgChang(true));
                            xDialog.dismiss();
                        }
                    });
                }
                // Cancel only closes the preview; the bitmap is not saved.
                id_screenshot_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Bottom confirm prompt with a title, content and two buttons labelled nav (cancel) and pos
     * (sure). isRed paints the content red and isCenter centers it; when either is false, the
     * layout's own style stays. isTouch decides whether the prompt can be cancelled, and
     * cancelling that way calls neither listener result. Any exception while building is printed,
     * and the prompt may then not appear.
     */
    public static void showSureDialog(Context context, boolean isTouch, String title, String content, boolean isRed, boolean isCenter, String nav, String pos, final OnResultClickListener onResultClickListener) {
        try {
            // Keeps one prompt at a time: a previous one still on screen is dismissed before the
            // field is replaced.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The application context has no activity window to attach to, so for MyApp the dialog
            // is built as an overlay window (show true); activity contexts get an ordinary dialog.
            if (context instanceof MyApp) {
                Log.d(TAG, "已执行1");
                dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_yy_sure, true);
            } else {
                Log.d(TAG, "已执行2");
                dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_yy_sure, false);
            }


            dialog.setCancelable(isTouch);
            TextView dialogTitle = dialog.findViewById(R.id.tv_title);
            TextView dialogContent = dialog.findViewById(R.id.id_content);
            TextView dialogCancel = dialog.findViewById(R.id.tv_cancel);
            TextView dialogSure = dialog.findViewById(R.id.tv_sure);

            dialogTitle.setText(title);
            dialogContent.setText(content);
            if (isRed) {
                dialogContent.setTextColor(Color.RED);
            }
            if (isCenter) {
                dialogContent.setGravity(Gravity.CENTER);
            }
            dialogCancel.setText(nav);
            dialogSure.setText(pos);

            // Each button dismisses first and then reports false (cancel) or true (sure); with a
            // null listener the button only closes the prompt.
            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });

            dialogSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSaveClickListener {
        void result(boolean saveScreenshot);
    }


    /**
     * 底部显示
     *
     * @param context 应用上下文
     * @param layout  dialog样式
     */
    public static Dialog createBottomDailog(Context context, int layout, boolean show) {
        //设置Dialog最外层背景为透明
        Log.d(TAG, "已执行3");
        // The ActionSheetDialogStyle theme must be given here, because a Dialog's theme is fixed
        // when it is constructed.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        Log.d(TAG, "已执行4");
        // When the dialog will be an overlay and overlay permission is missing, the user is warned
        // and sent to the permission screen, but building continues. If show() then throws, the
        // trace is printed and the unshown dialog is returned.
        if (show) {
            if (!YYPerUtils.hasOp()) {
                //没有悬浮权限时提示并跳转开启
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }

        try {
            //去除标题栏
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置Dialog界面
            dialog.setContentView(layout);
            //获取dialog布局资源的窗口
            Window dialogWindow = dialog.getWindow();
            // This soft-input mode is replaced after show() by SOFT_INPUT_STATE_ALWAYS_VISIBLE.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            //获取属性参数
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            //设置Dialog显示在底部
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Only overlay dialogs change window type, which lets them appear without an activity.
            // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for this; older versions
            // use TYPE_SYSTEM_ALERT.
            if (show) {
                //顶层显示
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            //设置窗体宽度高度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full screen width and content height make a bottom sheet that spans the screen.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            //刷新属性
            dialogWindow.setAttributes(params);
            dialog.show();
            // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the dialog take input-method focus, and
            // the always-visible mode asks for the keyboard when the window gains focus; both are
            // applied once the dialog is showing.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Shows msg with cancel and OK buttons. Both callbacks are empty, so neither choice triggers
     * further work here.
     */
    public static void remind(Context context, String msg) {
        YYSDK.getInstance().showSure(context, "提示", msg, "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

}
