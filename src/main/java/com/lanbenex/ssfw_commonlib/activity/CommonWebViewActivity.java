/*
 * Reads "title", "url" and an optional "isSupportZoom" flag from the launching intent and loads
 * the page in the base web view. Addresses starting with "https" are handed on to
 * CommonHttpsWebViewActivity instead, and this screen finishes.
 */
package com.lanbenex.ssfw_commonlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * 公共的webView界面
 */

public class CommonWebViewActivity extends BaseWebViewActivity{
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");

        // Zoom is off unless the caller passes true. These settings apply only to this screen's
        // web view and are not forwarded with an https redirect.
        boolean isSupportZoom = intent.getBooleanExtra("isSupportZoom",false);
        if (isSupportZoom){
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
        }

        Log.i("CommonWebViewActivity", "url = " + url);
        if (url != null && url.startsWith("https")) {
            //如果是HTTPS协议，跳转到HTTPS专用的页面
            Intent intentHttps = new Intent(mContext, CommonHttpsWebViewActivity.class);
            intentHttps.putExtra("title", getIntent().getStringExtra("title"));
            intentHttps.putExtra("url", getIntent().getStringExtra("url"));
            startActivity(intentHttps);
            finish();
        } else {
            if (!TextUtils.isEmpty(title)) {
                setWebTitle(title);
            }
            if (!TextUtils.isEmpty(url)) {
                loadWebView(url);
            }
        }
    }

    @Override
    protected void initThing() {

    }
}
