/*
 * Wraps a web page in a view that inflates its own layout and, once init is called, builds a
 * ByWebView inside the inflated container, loads the given URL and offers back, forward, reload
 * and lifecycle calls. Page title, page start and finish, and non-web URL events flow from
 * ByWebView's callbacks through the two callback fields to the caller's OnWebListener. init must
 * run first: the navigation, query and lifecycle methods read the byWebView or webView set there
 * and throw NullPointerException before it.
 */
package com.brabevel.yywebviewlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brabevel.yywebviewlibrary.Core.ByWebView;
import com.brabevel.yywebviewlibrary.Core.MyJavascriptInterface;
import com.brabevel.yywebviewlibrary.Core.OnByWebClientCallback;
import com.brabevel.yywebviewlibrary.Core.OnTitleProgressCallback;
import com.brabevel.yywebviewlibrary.Core.WebTools;
import com.brabevel.yywebviewlibrary.R;

public class YYWebView extends LinearLayout {
    private LinearLayout mContainer;
    private String mUrl;
    /**
     * Stays null until init; each callback checks it, so events arriving without a listener are
     * dropped.
     */
    private OnWebListener mOnWebListener;
    private ByWebView byWebView;
    private WebView webView;
    private Activity mActivity;

    /**
     * 网页标题
     */
    private OnTitleProgressCallback onTitleProgressCallback = new OnTitleProgressCallback() {
        @Override
        public void onReceivedTitle(String title) {
            if (mOnWebListener != null) {
                mOnWebListener.onTitleBack(title);
            }
        }
    };

    /**
     * 网页拦截
     */
    private OnByWebClientCallback onByWebClientCallback = new OnByWebClientCallback() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mOnWebListener != null) {
                mOnWebListener.onPageStarted(view,url,favicon);
            }
        }

        @Override
        public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            return super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mOnWebListener != null) {
                mOnWebListener.onPageFinished(view,url);
            }
        }

        // The URL is reported to the listener first, but whether it is handled outside the page is
        // decided by ByWebTools.handleThirdApp; the listener's boolean is not consulted.
        @Override
        public boolean isOpenThirdApp(String url) {
            if (mOnWebListener != null) {
                mOnWebListener.onUrlSchemeBack(url);
            }
            return ByWebTools.handleThirdApp(mActivity, url);
        }
    };



    public YYWebView(Context context) {
        this(context, null);
    }

    public YYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout._view_yywebview, this, true);
        mContainer = rootView.findViewById(R.id.ll_container);

    }



    /**
     * Listener, URL and activity are stored before ByWebView is built because the callbacks handed
     * to the builder read these fields; pages see the JavaScript object under the name
     * injectedObject.
     */
    public void init(Activity activity, String url, OnWebListener onWebListener) {

        this.mOnWebListener = onWebListener;
        this.mUrl = url;
        this.mActivity = activity;

        // Both constructors inflate the layout, so mContainer is the web view's parent.
        byWebView = ByWebView.with(activity) //传入Activity
                .setWebParent(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))   //传入父容器
                .useWebProgress(Color.RED)  //使用默认进度条 并设置颜色
                .setOnTitleProgressCallback(onTitleProgressCallback)   //进度以及页面标题的监听
                .setOnByWebClientCallback(onByWebClientCallback)        //跳转以及网页内操作连接监听
                .addJavascriptInterface("injectedObject", new MyJavascriptInterface(activity))
                .loadUrl(mUrl);                         //加载链接



        // Cached for getUrl and getTitle, whereas goBack and goForward fetch the view from
        // byWebView on every call.
        webView = byWebView.getWebView();

    }

    /**
     * Returns true only when history had an earlier page and it navigated there, so on false the
     * caller can fall back to closing the screen.
     */
    public boolean goBack() {
        WebView webView = byWebView.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean goForward() {
        WebView webView = byWebView.getWebView();
        if (webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    public void fresh() {
        byWebView.reload();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    /**
     * Does not load into this view; it passes the URL and the activity from init to
     * WebTools.openLink.
     */
    public void openUrlByPhone(String url) {
        WebTools.openLink(mActivity, url);
    }

    /**
     * These three forward to ByWebView and, like the navigation methods, need init to have run.
     */
    public void onPause() {
        byWebView.onPause();
    }

    public void onResume() {
        byWebView.onResume();
    }

    public void onDestroy() {
        byWebView.onDestroy();
    }

    /**
     * Events delivered to the embedding code; this view ignores the value returned by
     * onUrlSchemeBack.
     */
    public interface OnWebListener {

        void onTitleBack(String targetName);

        boolean onUrlSchemeBack(String url);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

    }


}
