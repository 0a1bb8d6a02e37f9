/*
 * A dialog with three choices: switch user, quit or cancel. Switch and quit both wipe the stored
 * preferences first. Switch then opens the login screen for a result and tells the optional
 * listener. Quit sends the user to the home screen and ends the process.
 */
package com.lanbenex.ssfw_wx.root.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.user.LoginActivity;

/**
 * 用户切换对话框
 */
public class ExitDialog extends Dialog {

    /**
     * Must be an Activity, since switching user casts it and calls startActivityForResult on it.
     */
    private Context mContext;

    private TextView qhyh;
    private TextView wytc;
    private TextView qx;

    private OnChangeUserListener mOnChangeUserListener;

    public ExitDialog(Context context) {
        super(context, R.style.LoginDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        qhyh = findViewById(R.id.qhyh);
        wytc = findViewById(R.id.wytc);
        qx = findViewById(R.id.qx);
        qhyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = new SharedPreferencesService(mContext).getSharedPreferences();
                if (sharedPreferences != null) {
                    // commit writes synchronously, so the stored data is gone before the login
                    // screen starts.
                    sharedPreferences.edit().clear().commit();
                }
                // The result comes back to the host activity under
                // LoginActivity.REQUEST_CODE_LOGIN_SUCCESS.
                Intent intent = new Intent(mContext, LoginActivity.class);
                ((Activity)mContext).startActivityForResult(intent, LoginActivity.REQUEST_CODE_LOGIN_SUCCESS);
                ExitDialog.this.dismiss();
                // The listener runs after the dialog is dismissed and the login screen requested.
                if (mOnChangeUserListener != null) {
                    mOnChangeUserListener.onChangeUser();
                }
            }
        });
        wytc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = new SharedPreferencesService(mContext).getSharedPreferences();
                if (sharedPreferences != null) {
                    sharedPreferences.edit().clear().commit();
                }
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(home);
                // Killing the process right after starting the home screen ends the app; nothing
                // after this line runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.this.dismiss();
            }
        });
    }

    /**
     * 切换用户监听
     */
    public interface OnChangeUserListener {
        /**
         * Called after the user chooses to switch accounts.
         */
        void onChangeUser();
    }

    public void setOnChangeUserListener(OnChangeUserListener onChangeUserListener) {
        mOnChangeUserListener = onChangeUserListener;
    }

}
