// Stand-in for the maker's yypdflibrary PDF reader view: PDFBox-rendered pages in a vertical scroll view.
package com.brabevel.yypdflibrary.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brabevel.yypdflibrary.YYPdfSDK;

import java.util.List;

public class YYPDFView extends ScrollView {
    private final LinearLayout mPages;
    private OnPdfListenreer mListener;
    private int mPage;

    public YYPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages);
    }

    /**
     * Shows every page of the PDF at path, one below the other; fitWidth scales them to the view's width.
     */
    public void intiPdf(final String path, final boolean fitWidth, final OnPdfListenreer listener) {
        YYPdfSDK.getInstance().pdfToPng(path, new YYPdfSDK.OnBitMapListener() {
            @Override
            public void result(boolean isSuccess, List<Bitmap> bitmapList) {
                mPages.removeAllViews();
                mListener = null;
                if (!isSuccess) {
                    listener.result(false, "PDF解析失败：" + path, 0);
                    return;
                }
                for (Bitmap bitmap : bitmapList) {
                    ImageView page = new ImageView(getContext());
                    page.setAdjustViewBounds(true);
                    page.setImageBitmap(bitmap);
                    mPages.addView(page, new LinearLayout.LayoutParams(fitWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                            : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                scrollTo(0, 0);
                mListener = listener;
                mPage = 1;
                listener.result(true, path, bitmapList.size());
                listener.onPageChagne(1, bitmapList.size());
            }
        });
    }

    /**
     * The current page is the one across the middle of the view.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int total = mPages.getChildCount(), page = 1;
        while (page < total && mPages.getChildAt(page - 1).getBottom() <= t + getHeight() / 2) {
            page++;
        }
        if (mListener != null && page != mPage) {
            mPage = page;
            mListener.onPageChagne(page, total);
        }
    }

    public interface OnPdfListenreer {
        void result(boolean isSuccess, String result, int total);

        void onPageChagne(int nowPage, int total);
    }
}
