/*
 * Builds the about and settings page. onCreateView inflates the layout, shows or hides the ad row
 * based on ADSDK.isCheck, and wires each row to its action. Those actions are an ad followed by a
 * thank-you toast, a mail, sharing the app, the privacy or service page in WebViewActivity, a
 * version dialog with a store jump, and an exit confirmation. Every handler uses mContext, and the
 * two page rows share the mIntent field.
 */
package com.brabevel.mild.Frgment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.brabevel.mild.AD.ADSDK;
import com.brabevel.mild.Activity.WebViewActivity;
import com.brabevel.mild.MyApp;
import com.brabevel.mild.R;
import com.brabevel.mild.Util.DataUtil;
import com.brabevel.mild.Util.LayoutDialogUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

public class AsregardsFrgment extends Fragment {

    /**
     * Set only in onAttach and exposed through getMyActivity, so it is null before the fragment is
     * attached.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Shared by both web page rows; each click assigns a new Intent, so no extras carry over from
     * the other row.
     */
    private Intent mIntent;
    public AsregardsFrgment() {
        // Required empty public constructor
    }
    /**
     * Every handler here uses mContext, which this constructor sets and onAttach sets again, so a
     * fragment the system rebuilds with the no-argument constructor has it too.
     */
    public AsregardsFrgment(Context context) {
        this.mContext=context;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_asregards, null);
        LinearLayout moneyLayout = view.findViewById(R.id.id_bt_yyad);
        LinearLayout moneyView = view.findViewById(R.id.id_bt_encourage);
        LinearLayout questionView = view.findViewById(R.id.id_bt_quetion);
        LinearLayout shareView = view.findViewById(R.id.id_bt_share);
        LinearLayout privateView = view.findViewById(R.id.id_private);
        LinearLayout serverView = view.findViewById(R.id.id_server);
        LinearLayout updateView = view.findViewById(R.id.id_bt_update);
        TextView exitView = view.findViewById(R.id.id_bt_exit);


        // The ad row is hidden whenever ADSDK.isCheck is true; the flag is read only here, so a
        // later change takes effect only when the view is built again.
        if (ADSDK.isCheck){
            moneyLayout.setVisibility(View.GONE);
        }else {
            moneyLayout.setVisibility(View.VISIBLE);
        }
        moneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thank-you toast appears whatever boolean the ad listener reports, because
                // result ignores its argument.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isfreguleyvideo) {
                        YYSDK.toast(YYSDK.YToastEnum.success,"感谢支持！！");
                    }
                });
            }
        });
        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtil.sendMail(mContext);

            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtil.shareapk(mContext);
            }
        });
        privateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both policy rows open WebViewActivity with the title and url extras it reads in
                // onCreate; only the title and the address differ between them.
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title","《隐私政策》");
                mIntent.putExtra("url","https://www.appmaker.example/download/mild/privateb.html");
                startActivity(mIntent);
            }
        });
        serverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title","《服务协议》");
                mIntent.putExtra("url","https://www.appmaker.example/download/mild/server.html");
                startActivity(mIntent);
            }
        });
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogUpdate();
            }
        });
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyApp's exit is called only when the dialog reports true; any other result does
                // nothing.
                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean quit) {
                        if (quit){
                            MyApp.getInstance().exit();
                        }

                    }
                });

            }
        });

        return view;
    }

    /**
     * Shows the version name from DataUtil in a two-button dialog. Pressing the check-update
     * button always shows the up-to-date toast and then sends the user to an app store; cancelling
     * does nothing.
     */
    public void showDialogUpdate(){
        YYSDK.getInstance().showSure(mContext, "关于", DataUtil.getAppVersionName(mContext), "取消", "检查更新", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                YYSDK.toast(YYSDK.YToastEnum.success,"已是最新版本！");
                //更新跳转
                if(YYPerUtils.isXiaoMi()){
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q="+getString(R.string.app_name)));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.err("搜索失败");
                    }
                }else {

                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DeviceConfig.getPackageName(mContext)));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.err("搜索失败");
                    }

                }
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

}
