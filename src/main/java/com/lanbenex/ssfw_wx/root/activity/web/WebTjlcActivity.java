/*
 * Shows a fixed HTTPS page full-screen, with both the top layout and the bar view hidden. Page
 * script can call back() and close() through a bridge named "android". An anonymous chrome client
 * keeps the base class's progress dialog visible while progress is below 100. The WebView client
 * aborts loading on any SSL certificate error.
 */
package com.lanbenex.ssfw_wx.root.activity.web;

import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbenex.ssfw_commonlib.activity.BaseWebViewActivity;

public class WebTjlcActivity extends BaseWebViewActivity {

    @Override
    protected void initView() {
        mRlTop.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        webview.addJavascriptInterface(new JavaScriptInterface(), "android");
        loadWebView("https://case-service.example/etna-h5/mediateProcess");
    }

    @Override
    protected void initThing() {
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The isShowing checks stop each progress tick from showing or dismissing the
                // dialog again.
                if(newProgress == 100){
                    if(mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                }else{
                    if(!mDialog.isShowing()){
                        mDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected WebViewClient getWebViewClient() {
        // Replaces the base class's client so certificate errors are handled by HttpsWebViewClient
        // below.
        return new HttpsWebViewClient();
    }

    private class JavaScriptInterface {

        @JavascriptInterface
        public void back() {
            // Both bridge calls only post message codes 0 and 1 to the base class's mHandler,
            // which decides what each code does.
            mHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void close() {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 自定义https 请求
     */
    class HttpsWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the page load on every certificate error, with no prompt to the
            // user.
            handler.cancel();// 证书错误时中止加载
        }
    }
}
