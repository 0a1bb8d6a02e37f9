package com.lanbenex.ssfw_commonlib.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.util.ServerSetting;

/**
 * A titled web page. Its views are bound as soon as the layout is set, before the subclass's
 * initView. mHandler takes the page script's requests: 0 goes back a page (or closes the screen
 * on the first page), 1 closes the screen.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    protected WebView webview;
    protected ProgressBar bar;
    protected RelativeLayout mRlTop;
    protected String nowLoadUrl;
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && webview.canGoBack()) {
                webview.goBack();
            } else if (msg.what == 0 || msg.what == 1) {
                finish();
            }
        }
    };

    private TextView tvTitle;
    private View llNetErr;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_base_web_view;
    }

    /**
     * Called by setContentView, so before initView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        webview = findViewById(R.id.wv_base_web);
        bar = findViewById(R.id.pb_base_web);
        mRlTop = findViewById(R.id.rl_base_top);
        tvTitle = findViewById(R.id.tv_base_title);
        llNetErr = findViewById(R.id.ll_base_web_err);
        findViewById(R.id.tv_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(0);
            }
        });

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(getWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The client that loads the pages; by default links open in this WebView.
     */
    protected WebViewClient getWebViewClient() {
        return new WebViewClient();
    }

    protected void setWebTitle(String title) {
        tvTitle.setText(title);
    }

    protected void loadWebView(String url) {
        nowLoadUrl = url;
        if (url != null) {
            webview.loadUrl(ServerSetting.url(url));
        }
    }

    /**
     * Shows or hides the network error view over the page; its button calls retry.
     */
    protected void showNetErrView(boolean show, View.OnClickListener retry) {
        llNetErr.setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_base_web_retry).setOnClickListener(retry);
    }
}
