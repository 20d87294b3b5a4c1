package com.brabevel.mild.Eunm;

import com.brabevel.mild.R;

/**
 * Each constant is one tile in PdfActivity: label and icon. The grid uses values(), so
 * declaration order is tile order.
 */
public enum PDFEunm {

    Read("PDF阅读", R.drawable.pdf_read),

    Picture("PDF转图片", R.drawable.pdf_picture),

    Pdftiger("图片转PDF", R.drawable.pdf_tiger);


    private String name;
    private int img;

    /**
     * name is the tile label shown as is; img is a drawable resource id.
     */
    PDFEunm(String name, int img) {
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
