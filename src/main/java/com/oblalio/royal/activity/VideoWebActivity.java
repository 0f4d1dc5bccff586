/*
 * Displays the page whose address arrives in the "url" intent extra inside a WebView.
 */
package com.oblalio.royal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblalio.royal.R;

/**
 * 用WebView打开传入的"url"
 */
public class VideoWebActivity extends AppCompatActivity {
    private WebView mWebView = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoweb);
        mWebView = (WebView) findViewById(R.id.webview);
        // 链接在本页面内打开，不跳到浏览器
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
