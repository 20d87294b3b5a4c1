/*
 * Offers a grid of PDF tools, one cell per PDFEunm constant, and runs the chosen one after storage
 * permission is granted. Read picks a pdf and renders it in the page's YYPDFView; Picture picks a
 * pdf, converts it to bitmaps, displays the pdf, saves the first bitmap and records it in history;
 * Pdftiger picks images, merges them into a pdf on external storage and opens a share chooser.
 * Views are looked up and the grid and title bar wired in onResume, not onCreate, so each resume
 * builds a new adapter.
 */
package com.brabevel.mild.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.mild.Eunm.PDFEunm;
import com.brabevel.mild.MyApp;
import com.brabevel.mild.R;
import com.brabevel.mild.SQL.HistoryBean;
import com.brabevel.mild.SQL.HistoryBeanSqlUtil;
import com.brabevel.mild.Util.DataUtil;
import com.brabevel.mild.Util.TimeUtils;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;
import com.brabevel.yypdflibrary.View.YYPDFView;
import com.brabevel.yypdflibrary.YYPdfSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfActivity extends BaseActivity {

    private static final String TAG = "PdfActivity";

    private TitleBarView mIdTitlePdf;
    private GridView mIdPdfGrid;
    /**
     * Filled from PDFEunm.values() in inData; its order is the grid order, and ToolAdapter reads
     * its length and items.
     */
    private PDFEunm[] mPdfEunms;
    private YYPDFView mPdfView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
    }

    private void inData() {
        // Must be set before setAdapter, because getCount reads its length.
        mPdfEunms = PDFEunm.values();

        mIdPdfGrid.setAdapter(new ToolAdapter());

        mIdTitlePdf.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView must precede inData, which uses the title bar and grid fields.
        initView();
        inData();
    }

    private void initView() {
        mIdTitlePdf = findViewById(R.id.id_title_pdf);
        mIdPdfGrid = findViewById(R.id.id_pdf_grid);
        mPdfView = findViewById(R.id.pdfView);
    }

    /**
     * pdf文件选择
     */
    private void choseFile(final PDFEunm pdfEunm) {
        // Everything below runs only when isPermi is true; a denial ends the action here with
        // nothing else shown.
        YYPerUtils.sd(this, "此功能需要申请存储权限！将获取手机相册图片进行pdf转换等操作。", new OnPerListener() {
            @Override
            public void result(boolean isPermi, String explain) {
                if (isPermi) {
                    switch (pdfEunm) {
                        case Read:
                            YYPickSDK.getInstance(PdfActivity.this).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                                @Override
                                public void result(boolean isSuccess, String message, List<String> filePathList) {
                                    if (isSuccess) {
                                        // Only the first picked path is used.
                                        reslovePDf(filePathList.get(0));
                                    }

                                }
                            });
                            break;

                        case Picture:
                            YYPickSDK.getInstance(PdfActivity.this).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                                @Override
                                public void result(boolean isSuccess, String message, List<String> filePathList) {
                                    if (isSuccess) {
                                        // The loading dialog opened here is hidden inside pdfToPng
                                        // on each outcome it handles.
                                        LoadingDialog.show(PdfActivity.this, LoadingDialog.DialogType.FULL, true, "加载中");
                                        pdfToPng(filePathList.get(0));
                                    }

                                }
                            });

                            break;

                        case Pdftiger:
                            imgToPdf();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 解析pdf文件
     */
    private void reslovePDf(final String path) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the view is touched on the main thread from either caller.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPdfView.intiPdf(path, true, new YYPDFView.OnPdfListenreer() {
                    @Override
                    public void result(boolean isSuccess, String result, int total) {
                        // Load results and page changes are only logged.
                        Log.d(TAG, isSuccess + ":" + result + ":" + total);
                    }

                    @Override
                    public void onPageChagne(int nowPage, int total) {
                        Log.d(TAG, nowPage + ":" + total);
                    }
                });
            }
        });

    }

    /**
     * pdf转换图片
     *
     * @param filePath pdf文件路径
     */
    private void pdfToPng(final String filePath) {

        // Conversion needs Android 5.0 or later; older systems get a warning toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            YYPdfSDK.getInstance().pdfToPng(filePath, new YYPdfSDK.OnBitMapListener() {
                @Override
                public void result(final boolean isSuccess, final List<Bitmap> bitmapList) {

                    // The handling is moved onto the UI thread whichever thread delivers result,
                    // since it shows toasts, updates the view and hides the dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure, a null list and an empty list are handled the same way:
                            // error toast and the dialog closed.
                            if (!isSuccess || bitmapList == null || bitmapList.isEmpty()) {
                                ToastUtil.err("转换失败！");
                                LoadingDialog.hidden();
                                return;
                            }
                            // The converted pdf is also shown in the page's viewer.
                            reslovePDf(filePath);
                            // Only bitmapList.get(0) is saved and recorded; any further bitmaps
                            // are dropped.
                            String s = DataUtil.saveBitmap(bitmapList.get(0));
                            HistoryBean bean = new HistoryBean();
                            // The history record's ID is the current time string from TimeUtils.
                            bean.setHistoryID(TimeUtils.getCurrentTime());
                            bean.setImgPath(s);
                            HistoryBeanSqlUtil.getInstance().add(bean);
                            YYSDK.toast(YYSDK.YToastEnum.success, "保存成功：" + s);
                            LoadingDialog.hidden();
                        }
                    });
                }
            });
        } else {
            ToastUtil.warning("系统版本不支持！");
            LoadingDialog.hidden();
        }

    }

    /**
     * 多张图片合并一张pdf
     */
    private void imgToPdf() {
        YYImgSDK.getInstance(this).chosePic("", false, 10, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean isSuccess, String message, List<ImageBean> imageBeans) {
                if (isSuccess) {
                    List<String> list = new ArrayList<>();
                    // Paths are kept in the order the picker returns them.
                    for (ImageBean ib : imageBeans) {
                        list.add(ib.getImagePath());
                    }

                    try {
                        // mkdirs also creates any missing parent folders under the storage root.
                        File folder = new File(Environment.getExternalStorageDirectory() + "/AAA");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }

                        // The output name is fixed, so each merge targets the same file; an
                        // existing file is reused rather than recreated.
                        File file = new File(Environment.getExternalStorageDirectory() + "/AAA", "test.pdf");
                        if (!file.exists()) {
                            new File(file.getParent()).mkdirs();
                            file.createNewFile();
                        }


                        // The path given back in the callback is what gets shared and shown in the
                        // toast.
                        YYPdfSDK.getInstance().imagesToPdf(list, file, new YYPdfSDK.OnPdfListener() {
                            @Override
                            public void result(boolean isSuccess, String path) {


                                if (isSuccess) {
                                    // Sharing starts before the success toast appears.
                                    shareFile(PdfActivity.this, path);
                                    ToastUtil.success("合并成功："+path);
                                } else {
                                    ToastUtil.err("合并失败："+path);
                                }

                            }
                        });
                    } catch (Exception e) {
                        // A failure while creating the folder or file is logged and shown.
                        e.printStackTrace();
                        ToastUtil.err("合并失败：" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 分享
     */
    private void shareFile(Context context, String filePath) {

        // A null or empty path shows an error and opens no chooser.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.err("分享失败！");
        } else {
            File f = new File(filePath);
            Uri uri = Uri.fromFile(f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            }

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);//设置分享行为
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("*/*");//设置分享内容的类型
            //设置分享列表的标题
            if (context instanceof MyApp) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so it is added only when the context is the application object.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(Intent.createChooser(share, "分享到"));
        }
    }

    /**
     * Each cell handles its own click with the constant captured in getView, so getItem returning
     * null and getItemId returning 0 are not relied on.
     */
    public class ToolAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPdfEunms.length;
        }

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
            // A new cell is inflated on every call; convertView is not reused.
            View view = View.inflate(PdfActivity.this, R.layout.pdf_adapter, null);
            // Final so the click listener can capture it for choseFile.
            final PDFEunm pdfEunm = mPdfEunms[position];

            ImageView idPdfRead = view.findViewById(R.id.id_pdf_read);
            TextView idPdfName = view.findViewById(R.id.id_pdf_name);

            idPdfRead.setImageResource(pdfEunm.getImg());

            idPdfName.setText(pdfEunm.getName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choseFile(pdfEunm);
                }
            });

            return view;
        }
    }
}
