/*
 * Shows a web page whose title and address come from the "title" and "url" extras.
 * CommonWebViewActivity forwards https addresses here, and getWebViewClient supplies
 * HttpsWebViewClient for the base web view.
 */
package com.lanbenex.ssfw_commonlib.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * HTTPS协议的网页
 */

public class CommonHttpsWebViewActivity extends BaseWebViewActivity {

    private static final String TAG = "CommonHttpsWebViewActivity";

    private String url;

    @Override
    protected void initView() {

    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new HttpsWebViewClient();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");

        Log.i(TAG, "url = " + url);

        // An empty title leaves the base title untouched, and an empty url loads nothing, so the
        // screen stays blank.
        if (!TextUtils.isEmpty(title)) {
            setWebTitle(title);
        }
        if (!TextUtils.isEmpty(url)) {
            loadWebView(url);
        }
    }

    @Override
    protected void initThing() {

    }

    class HttpsWebViewClient extends WebViewClient {

        /**
         * Passes SSL errors straight to the default WebViewClient handling without any handling of
         * its own.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
