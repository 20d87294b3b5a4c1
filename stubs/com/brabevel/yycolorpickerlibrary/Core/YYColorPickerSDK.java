// Stand-in for the maker's yycolorpickerlibrary: a dialog with one seek bar per colour channel and a preview.
package com.brabevel.yycolorpickerlibrary.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class YYColorPickerSDK {
    private static final YYColorPickerSDK ourInstance = new YYColorPickerSDK();

    public static YYColorPickerSDK getInstance() {
        return ourInstance;
    }

    private YYColorPickerSDK() {
    }

    /**
     * Starts at color; showAlpha adds a seek bar for the alpha channel. The listener hears only a confirmed choice.
     */
    public void choseColor(Context context, int color, boolean showAlpha, final OnColorListener listener) {
        final int[] chosen = {color};
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        layout.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * context.getResources().getDisplayMetrics().density));
        for (int shift = showAlpha ? 24 : 16; shift >= 0; shift -= 8) {
            final int channel = shift;
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setProgress(color >>> channel & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    chosen[0] = chosen[0] & ~(0xFF << channel) | progress << channel;
                    preview.setBackgroundColor(chosen[0]);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        new AlertDialog.Builder(context).setTitle("选择颜色").setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(chosen[0], "选择成功");
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public interface OnColorListener {
        void result(int color, String message);
    }
}
