/*
 * Opens a web page under a title bar. The caller passes the title and address as the "title" and
 * "url" Intent extras; onCreate reads both, sets the title, enables JavaScript and loads the
 * address inside this WebView.
 */
package com.brabevel.mild.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.mild.R;
import com.brabevel.mild.Util.StateBarUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    private TitleBarView mIdYideng168TitleBar;
    private WebView mWebView;
    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        // initView has to run before these calls, because both of them use the title bar field it
        // fills.
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdYideng168TitleBar);
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdYideng168TitleBar.setTitle(title);

        mIdYideng168TitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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

        mWebView.getSettings().setJavaScriptEnabled(true); //加上这句话才能使用javascript方法
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebView.loadUrl(mUrl);
    }
    private void initView() {
        mIdYideng168TitleBar = findViewById(R.id.id_yideng168_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
