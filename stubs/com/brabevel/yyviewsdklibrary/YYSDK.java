// Stand-in for the maker's yyviewsdklibrary YYSDK (not served): toasts, confirm, input, popup, image and custom dialogs from Android's own widgets.
package com.brabevel.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

public class YYSDK {

    public enum YToastEnum {success, err, warn}

    private static final YYSDK sInstance = new YYSDK();
    private static Context sContext;

    /** Called once from the application: toasts need its context. */
    public static void init(Context context) {
        sContext = context;
    }

    public static YYSDK getInstance() {
        return sInstance;
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(sContext, msg, type == YToastEnum.success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public void showSure(Context context, String title, String content, String cancelText, String sureText, boolean cancelable, boolean touchOutside, final OnConfirmListener onConfirmListener, final OnCancelListener onCancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onCancelListener.onCancel();
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onConfirmListener.onConfirm();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();
    }

    public void showEdit(Context context, String title, String hint, String text, final OnInputConfirmListener onInputConfirmListener) {
        final EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setText(text);
        new AlertDialog.Builder(context).setTitle(title).setView(edit).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onInputConfirmListener.onConfirm(edit.getText().toString());
                    }
                }).show();
    }

    public void showPopup(Context context, final String[] items, int[] imgIds, View anchor, final OnSelectListener onSelectListener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            popup.getMenu().add(0, i, i, items[i]).setIcon(imgIds[i]);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popup.setForceShowIcon(true);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onSelectListener.onSelect(item.getItemId(), items[item.getItemId()]);
                return true;
            }
        });
        popup.show();
    }

    public void showBigImg(Context context, ImageView from, Bitmap bitmap, boolean cancelable) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void showDefine(Context context, boolean cancelable, boolean touchOutside, int layoutId, OnViewBack onViewBack) {
        XDialog dialog = new XDialog(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(touchOutside);
        onViewBack.result(dialog, view);
        dialog.show();
    }
}
