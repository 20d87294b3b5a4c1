/*
 * Lets the user pick one image, crop it to a square, oval or rectangle, save the crop to a file
 * and record its path in a database, and shows every saved crop in a grid. chosePic chains a
 * permission request, the image picker and the cut SDK. Each successful cut saves the bitmap, adds
 * a ClippingImgBean and calls intData, which reloads all records and sets a fresh adapter.
 * Long-pressing a grid cell either shares its file or deletes its record, and the grid is then
 * rebuilt the same way. onResume re-registers the listeners and reloads the data each time the
 * screen comes back.
 */
package com.brabevel.mild.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.brabevel.mild.R;
import com.brabevel.mild.SQL.ClippingImgBean;
import com.brabevel.mild.SQL.ClippingImgBeanSqlUtil;
import com.brabevel.mild.Util.DataUtil;
import com.brabevel.mild.Util.LayoutDialogUtil;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.List;

/**
 *  多图片裁剪界面Activity
 */
public class ClippingActivity extends BaseActivity {
    private static final String TAG = "ClippingActivity";

    /**
     * These fields are filled by initView and must be set before intView or intData run, since
     * both use them directly.
     */
    TitleBarView mIdTitleClipping;
    TextView mIdClippingSquara;
    TextView mIdClippingOval;
    TextView mIdClippingRect;
    GridView mIdClppingGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clipping);

        // 初始ID
        initView();

        // 初始VIEW
        intView();

        // 初始化数据
        intData();

    }

    /**
     * 初始化数据
     */
    private void intData() {
        // Every stored record is read, and a new adapter is built on each call instead of updating
        // the old one, so the grid always matches the table after an add or a delete.
        List<ClippingImgBean> list = ClippingImgBeanSqlUtil.getInstance().searchAll();
        MyAdapter myAdapter = new MyAdapter(list);
        mIdClppingGridview.setAdapter(myAdapter);
    }

    /**
     * 初始化View
     */
    private void intView() {
        // This runs from onCreate and again from every onResume; for the three shape buttons,
        // setOnClickListener replaces the earlier listener, so repeated calls do not stack.
        mIdTitleClipping.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        mIdClippingSquara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number selects the case in chosePic's switch: 1 is square here, 2 is oval
                // and 3 is rectangle below.
                chosePic(1);
            }
        });

        mIdClippingOval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosePic(2);
            }
        });

        mIdClippingRect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosePic(3);
            }
        });
    }

    /**
     * 选择图片
     *
     * @param shape 裁剪形状：1 正方形，2 椭圆，3 矩形
     */
    private void chosePic(final int shape) {
        // The callback goes straight on to the picker once the permission request reports back.
        YYPerUtils.camera(this, "使用该功能必须开启存储权限！作用于剪切图片存储", new OnPerListener() {
            @Override
            public void result(boolean granted, String showMsg) {
                // The picker is asked for one image, so when isOk is true only the first entry of
                // imglist is read.
                YYImgSDK.getInstance(ClippingActivity.this).chosePic("", false, 1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean isOk, String showMsg, List<ImageBean> imglist) {
                        if (isOk) {
                            String imgUrl = imglist.get(0).getImagePath();
                            // A shape outside 1 to 3 matches no case, so nothing is cut or saved.
                            switch (shape) {
                                case 1:
                                    YYCutSDK.getInstance(ClippingActivity.this).cut(imgUrl, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean ok, String showMsg, Bitmap bitmap) {
                                            if (ok) {
                                                // The returned path is what the database stores and
                                                // what the grid later decodes to show the crop.
                                                String url = DataUtil.saveBitmap(bitmap);
                                                Log.d(TAG, "图片路径为：" + url);

                                                // 保存图片
                                                ClippingImgBean imgBean = new ClippingImgBean();
                                                imgBean.setImg(url);
                                                ClippingImgBeanSqlUtil.getInstance().add(imgBean);

                                                // Reloading from the database makes the new crop
                                                // appear in the grid at once.
                                                intData();
                                            }
                                        }
                                    });
                                    break;

                                case 2:
                                    // This follows the same flow as the square case with only the
                                    // shape changed; no path is logged here.
                                    YYCutSDK.getInstance(ClippingActivity.this).cut(imgUrl, true, YYCutSDK.CutShape.Oval, new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean ok, String showMsg, Bitmap bitmap) {
                                            if (ok) {
                                                String url = DataUtil.saveBitmap(bitmap);

                                                // 保存图片
                                                ClippingImgBean imgBean = new ClippingImgBean();
                                                imgBean.setImg(url);
                                                ClippingImgBeanSqlUtil.getInstance().add(imgBean);

                                                intData();
                                            }
                                        }
                                    });
                                    break;

                                case 3:
                                    // This is the rectangle variant of the same cut, save, record
                                    // and reload sequence.
                                    YYCutSDK.getInstance(ClippingActivity.this).cut(imgUrl, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean ok, String showMsg, Bitmap bitmap) {
                                            if (ok) {
                                                String url = DataUtil.saveBitmap(bitmap);

                                                // 保存图片
                                                ClippingImgBean imgBean = new ClippingImgBean();
                                                imgBean.setImg(url);
                                                ClippingImgBeanSqlUtil.getInstance().add(imgBean);

                                                intData();
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始ID
     */
    private void initView() {
        mIdTitleClipping = findViewById(R.id.id_title_clipping);

        mIdClippingSquara = findViewById(R.id.id_clipping_squara);
        mIdClippingOval = findViewById(R.id.id_clipping_oval);
        mIdClippingRect = findViewById(R.id.id_clipping_rect);

        mIdClppingGridview = findViewById(R.id.id_clpping_gridview);
    }

    /**
     * 重写onResume方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already ran both methods; running them again on each return to the screen
        // reloads the grid from the database, for example after coming back from the cutter.
        intView();
        intData();
    }

    /**
     * gridview的适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Each intData call passes a new list with a new adapter, so this list is never changed in
         * place.
         */
        List<ClippingImgBean> mImgBeans;    // 剪切图片集合

        public MyAdapter(List<ClippingImgBean> imgBeans) {
            this.mImgBeans = imgBeans;
        }

        @Override
        public int getCount() {
            return mImgBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads the list directly by position, so these two methods return null and 0
            // for every position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated and its file decoded on every call; convertView is never
            // reused.
            View view = View.inflate(ClippingActivity.this, R.layout.clipping_adapter,null);
            final ImageView img = view.findViewById(R.id.id_clipping_images);
            final ClippingImgBean imgBean = mImgBeans.get(position);
            // decodeFile returns null when the path is missing or unreadable, and
            // setImageBitmap(null) then leaves the cell blank.
            final Bitmap bitmap = BitmapFactory.decodeFile(imgBean.getImg());
            Log.d(TAG, "保存图片的路径为："+imgBean.getImg());
            img.setImageBitmap(bitmap);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showBigImg(ClippingActivity.this, img, bitmap, true);
                }
            });

            img.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    // In the dialog result, true leads to sharing the file and false leads to
                    // deleting its record.
                    LayoutDialogUtil.showSureDialog(ClippingActivity.this, true, "温馨提示", "是否选择删除或分享？", true, true, "删除", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isOK) {
                            if (isOK) {
                                // A record with an empty path has no file to attach, so only an
                                // error toast is shown.
                                if (TextUtils.isEmpty(imgBean.getImg())){
                                    ToastUtil.err("分享失败！");
                                }else {
                                    Uri uri = Uri.fromFile(new File(imgBean.getImg()));
                                    // SDK >= 24 的时候要使用FileProvider
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // The authority is the package name plus ".fileprovider"
                                        // and must match a FileProvider declared with that
                                        // authority, or getUriForFile throws.
                                        uri = FileProvider.getUriForFile(ClippingActivity.this, getPackageName() + ".fileprovider", new File(imgBean.getImg()));
                                    }

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    // A generic image type lets any app that accepts images appear
                                    // in the chooser.
                                    intent.setType("image/*");
                                    startActivity(Intent.createChooser(intent, "分享到"));
                                }
                            } else {
                                // The record is matched by its image path, and the grid is then
                                // rebuilt without it.
                                ClippingImgBeanSqlUtil.getInstance().delByID(imgBean.getImg());
                                intData();
                            }
                        }
                    });
                    return true;
                }
            });
            return view;
        }
    }
}
