/*
 * Native login screen that collects a trial code and hands login to LoginPresenter, which reads
 * the code back through getTrialCode and reports failures through showError. On creation it starts
 * the runtime permission check, wires the login button and builds a line of two tappable policy
 * links. When the activity is launched with a data URI, it copies that URI's key parameter into
 * the trial code field and starts login on a new thread. Refusing the camera, audio or storage
 * permission finishes the activity.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.presenter.LoginPresenter;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation ties this class to the permissions library; LoginActivityPermissionsDispatcher
 * calls the allowPermission and deniedPermission methods annotated below.
 */
@RuntimePermissions
public class LoginActivity extends AppCompatActivity implements ILoginView{
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Created before the button listener and the launch-URI thread below, both of which call
        // login on it.
        loginPresenter = new LoginPresenter(this);

        // This call only starts the permission flow and onCreate carries on at once, so login can
        // begin before the user answers the permission dialog.
        LoginActivityPermissionsDispatcher.allowPermissionWithCheck(this);

        View loginBtn = findViewById(R.id.button);
        loginBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                loginPresenter.login();
            }
        });

        //添加用户协议
        final String agreement = getString(R.string.title_activity_user_policy);
        final String policyAgreement = getString(R.string.str_policy_link);

        TextView policyLink = findViewById(R.id.text_policy_link);
        policyLink.setText(getString(R.string.policy_link_name));

        //用户使用协议
        SpannableString spanString = new SpannableString(agreement);
        // Covers the whole agreement text, which is drawn in the login button colour without an
        // underline; a tap opens UserPolicyActivity.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_login_button_bk));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget){
                Intent intent = new Intent(getContext(), UserPolicyActivity.class);
                startActivity(intent);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text appended next to this span, such as the joining text
        // below, outside the link.
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyLink.append(spanString);
        policyLink.append("和");
        spanString = new SpannableString(policyAgreement);
        span = new ClickableSpan(){
            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_login_button_bk));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget){
                Intent intent = new Intent(getContext(), PolicyActivity.class);
                startActivity(intent);
            }
        };
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight colour of 0 is fully transparent, so tapping a link leaves no coloured block
        // behind it.
        policyLink.setHighlightColor(0);
        policyLink.append(spanString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        policyLink.setMovementMethod(LinkMovementMethod.getInstance());

        //初始化trial code
        Uri uri = getIntent().getData();
        if(uri == null){
            Log.e("TRIALMOBILE", " the input uri is null");
        }else{
            // the query carries the trial code, so it is left out of the log
            Log.e("TRIALMOBILE", uri.buildUpon().clearQuery().build().toString());
        }
        // A launch URI fills the trial code field from its key parameter, so getTrialCode returns
        // that value, and login starts without waiting for the button; a URI without a key
        // parameter leaves the field empty.
        if(uri != null){
            String trialCode = uri.getQueryParameter("key");
            EditText trialCodeEdit = findViewById(R.id.edit_trialcode);
            trialCodeEdit.setText(trialCode);
            // Login runs off the main thread here; showError switches to the UI thread, so errors
            // reported from this thread can still show a toast.
            Thread trialThread = new Thread(){
                @Override
                public void run(){
                    loginPresenter.login();
                }
            };
            trialThread.start();
        }
    }

    /**
     * Reads the field as it currently stands, whether the user typed it or it was filled from the
     * launch URI, so an empty field gives an empty string.
     */
    @Override
    public String getTrialCode(){
        EditText trialCodeEdit = findViewById(R.id.edit_trialcode);
        return trialCodeEdit.getText().toString();
    }

    @Override
    public void showError(String error){
        runOnUiThread(() -> {
            Toast toast = Toast.makeText(this, error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    //权限验证框架
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults){
        // Hands the result to the dispatcher, which turns it into a call to allowPermission or
        // deniedPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The body is empty, so having all three permissions changes nothing on this screen.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void allowPermission(){
    }

    /**
     * Closes the login screen when the permission request is refused.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void deniedPermission(){
        finish();
    }

    @Override
    public Context getContext(){
        return this;
    }
}
