package com.brabevel.mild.Eunm;

import com.brabevel.mild.R;

/**
 * Each constant is one cell of the screenshot picker (LayoutDialogUtil.DialogBallAdapter): label
 * and icon; ExecuteUtil.doAction runs the matching screenshot.
 */
public enum ScanEunm {

    Full("全屏截图", R.drawable.scan_full),

    Area("区域截图", R.drawable.scan_area),

    Shell("带壳截图", R.drawable.scan_shell);


    private String name;
    private int img;

    /**
     * name is the picker cell label and img a drawable resource id; keep both in step with the
     * constant.
     */
    ScanEunm(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
