/*
 * Shows a web page whose URL and action bar title come from Intent extras. JavaScript is on, and
 * the plain WebViewClient keeps followed links inside this WebView rather than opening a browser.
 */
package com.syrorio.androidapp.js;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;

/**
 * Description: 网页（协议、隐私政策、使用教程、新闻）：extra "url" 为地址，"title" 为标题
 */
public class MyWebActivity extends RxBaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_web;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public String actionBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        // The back key steps back through pages visited in the WebView and closes the screen only
        // when none remain. The bar's back button closes it at once.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
