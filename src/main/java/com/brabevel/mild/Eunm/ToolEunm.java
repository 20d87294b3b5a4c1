/*
 * Lists the entries of the tool grid. Each constant carries a display label, a color resource, an
 * icon resource and the Activity class to open, and ToolFrgment shows them in declaration order
 * through values().
 */
package com.brabevel.mild.Eunm;

import com.brabevel.mild.Activity.ClippingActivity;
import com.brabevel.mild.Activity.DrawingActivity;
import com.brabevel.mild.Activity.LedActivity;
import com.brabevel.mild.Activity.PdfActivity;
import com.brabevel.mild.Activity.RandomActivity;
import com.brabevel.mild.Activity.SketchActivity;
import com.brabevel.mild.R;

public enum  ToolEunm {


    Clipping("图片剪裁",R.color.black,R.drawable.clipping,ClippingActivity.class),

    Drawing("绘画板",R.color.black,R.drawable.drawing, DrawingActivity.class),

    Sketch("图片转素描",R.color.black,R.drawable.sketch, SketchActivity.class),

    lED("万能跑马灯",R.color. black,R.drawable.led, LedActivity.class),

    Random("随机数生成器",R.color. black,R.drawable.random, RandomActivity.class),

    PDF("PDF工具",R.color.black,R.drawable.random, PdfActivity.class);


    private String name;
    private int bg;
    private Class<?> cls;
    private int img;

    /**
     * The arguments come in the order label, color, icon, class; the color argument is stored as
     * bg.
     */
    ToolEunm(String name,int color,int img,Class<?> clss) {
        this.name = name;
        this.bg = color;
        this.img=img;
        this.cls=clss;
    }

    public String getName() {
        return name;
    }

    /**
     * These setters change fields on a shared enum constant, so a change is seen by every later
     * reader of that constant for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
