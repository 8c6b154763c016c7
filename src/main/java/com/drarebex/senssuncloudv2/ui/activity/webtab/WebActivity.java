/*
 * Sets the title from the "title" extra and loads the "webUrl" extra into the web_view of the
 * activity_web layout.
 */
package com.drarebex.senssuncloudv2.ui.activity.webtab;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssunlife.R;

/**
 * A web page inside the app: the "webUrl" extra under the "title" extra.
 */
public class WebActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
