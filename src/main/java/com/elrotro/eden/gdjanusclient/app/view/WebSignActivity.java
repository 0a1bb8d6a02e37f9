/*
 * Loads the signing page named by the intent's SIGN_TARGET_URL extra in a WebView with JavaScript
 * on, and watches where the page navigates. A navigation whose URL starts with SCHEME_URL is not
 * loaded. Instead, its signResult query parameter is returned as the result extra with RESULT_OK,
 * and the activity finishes. Any other URL loads in the WebView.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.util.SystemConst;

/**
 * The signing page (SIGN_TARGET_URL) where a party signs the transcript by hand. When the page
 * is done it goes to gdtrial://sign?signResult=..., which returns RESULT_OK with that signResult.
 */
public class WebSignActivity extends AppCompatActivity {
    public static final String SCHEME_URL = "gdtrial://sign";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_sign);
        WebView signWeb = findViewById(R.id.webview_sign);
        signWeb.getSettings().setJavaScriptEnabled(true);
        signWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(SCHEME_URL)) {
                    Intent data = new Intent();
                    data.putExtra("signResult", Uri.parse(url).getQueryParameter("signResult"));
                    setResult(RESULT_OK, data);
                    finish();
                    return true;
                }
                // Returning false lets this WebView load the URL itself.
                return false;
            }
        });
        signWeb.loadUrl(getIntent().getStringExtra(SystemConst.SIGN_TARGET_URL));
    }
}
