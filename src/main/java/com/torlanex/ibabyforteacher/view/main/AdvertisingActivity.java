/*
 * Shows the page from the "url" extra in a WebView with JavaScript on; the back view closes the
 * page.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanex.ibabyforteacher.R;

/**
 * 广告页：打开启动页广告或发现页轮播图的链接（extra "url"）
 */
public class AdvertisingActivity extends Activity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        findViewById(R.id.back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so any click here closes the page.
        finish();
    }
}
