package com.elrotro.eden.gdjanusclient.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.presenter.LoginPresenter;
import com.elrotro.eden.gdjanusclient.app.utils.IPermissionTarget;
import com.elrotro.eden.gdjanusclient.app.utils.LassenUriUtils;
import com.elrotro.eden.gdjanusclient.app.utils.PermissionsDispatcher;

public class LoginH5Activity extends AppCompatActivity implements ILoginView, IPermissionTarget {
    /**
     * The page navigates to this prefix to deliver the trial code; it is matched with startsWith,
     * so the query after it is kept.
     */
    public final static String SCHEME_URL = "gdtrial://login";
    public final static String KEY_TRIAL_CODE = "trial_code";
    public final static String KEY_LOGIN_URL = "login_url";
    public final static String KEY_LOGIN_SOURCE = "source";

    private LoginPresenter loginPresenter;
    /**
     * Stays null until the scheme redirect or the trial code extra sets it, and whichever runs
     * last wins.
     */
    private String mTrialCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_h5);
        loginPresenter = new LoginPresenter(this);
        WebView loginWeb = findViewById(R.id.webview_elrotro_login);

        PermissionsDispatcher.allowPermissionWithCheck(this);
        Intent intent = getIntent();

        String loginUrl = intent.getStringExtra(KEY_LOGIN_URL);
        String loginSource = intent.getStringExtra(KEY_LOGIN_SOURCE);
        if(loginUrl == null){
            loginUrl = LassenUriUtils.LOGIN_URL;
        }
        if(loginSource == null){
            loginSource = LassenUriUtils.DEFAULT_SOURCE;
        }

        //WebView加载web资源
        loginWeb.getSettings().setJavaScriptEnabled(true);
        // The page address is the login URL with a source query added, so login URL L with source
        // S loads L?source=S.
        loginWeb.loadUrl(loginUrl + "?source=" + loginSource);
        loginWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //scheme url scheme为gdtrial://login，H5同时需要传递试用码value
                if(url.startsWith(SCHEME_URL)){
                    // the query carries the trial code, so only the scheme url is logged
                    Log.d("TRIALMOBILE", "shouldOverrideUrlLoading: " + SCHEME_URL);

                    Uri loginUri = Uri.parse(url);
                    String value= loginUri.getQueryParameter("value");
                    mTrialCode = value;
                    loginPresenter.login();
                    // Returning true stops the WebView from trying to load the custom scheme
                    // itself.
                    return true;
                }
                return false; // Return false to indicate the URL should be loaded

            }
        });
    }

    /**
     * When the launching intent carries a trial_code extra, login starts at once without going
     * through the web page; otherwise this does nothing.
     */
    @Override
    public void allowPermission() {
        Intent intent = getIntent();
        String trialCode = intent.getStringExtra(KEY_TRIAL_CODE);
        if (trialCode != null){
            mTrialCode = trialCode;
            loginPresenter.login();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * On refusal the screen shows a short toast and then closes.
     */
    @Override
    public void deniedPermission() {
        Toast.makeText(this, R.string.elrotro_permission_toast, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public String getTrialCode(){
        return mTrialCode;
    }

    @Override
    public void showError(String error){
        Toast toast = Toast.makeText(this, error, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public Context getContext(){
        return this;
    }

    @Override
    public Activity getTargetActivity(){
        return this;
    }
}
