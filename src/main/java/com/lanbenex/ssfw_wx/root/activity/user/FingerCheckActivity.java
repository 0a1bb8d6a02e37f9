/*
 * Shows a fingerprint check as the login screen and reports the outcome to the caller as a result
 * code. Scanning starts as soon as the data is set up, and a tap on the finger image restarts it.
 * A success returns 101, while the change-type link returns 103 and leaves switching to the
 * caller. The back key is blocked, so the screen closes only through one of these paths.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.biometricprompt.fingerprint.FingerPrintManger;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;

/**
 * desc   : 指纹验证登录界面
 */
public class FingerCheckActivity extends BaseActivity {


    /**
     * Result codes read by the caller: 101 means the fingerprint passed, and 103 means the user
     * asked to use another login type.
     */
    public static final int CODE_RESULT_CHECK_OK = 101;
    public static final int CODE_RESULT_CHANGE_TYPE = 103;
    private FingerPrintManger manger;
    private TextView hintTv;
    private ImageView ivFinger;
    private SharedPreferencesService sps;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before initData has created the manager.
        if (manger != null) {
            manger.clean();
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_finger_check;
    }

    @Override
    protected void initView() {
        hintTv = (TextView) findViewById(R.id.hint_tv);
        ivFinger = (ImageView) findViewById(R.id.iv_finger);
        ((TextView) findViewById(R.id.title)).setText("指纹验证");
        ((ImageView) findViewById(R.id.back)).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);
        // Shows the stored value from getYhxm in gray as the hint text.
        hintTv.setText(sps.getYhxm());
        hintTv.setTextColor(Color.GRAY);
        manger = new FingerPrintManger(mContext);
        // Starts the first scan immediately. On success it shows a toast, sets result 101 and
        // closes.
        manger.startFingerPrint(new FingerPrintManger.OnFingerCheckSuccessCallback() {
            @Override
            public void onFingerCheckSuccess() {
                UiUtils.showToastShort("验证成功");
                FingerCheckActivity.this.setResult(CODE_RESULT_CHECK_OK);
                finish();
            }
        });
    }

    @Override
    protected void initThing() {
        findViewById(R.id.tv_changeType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换登录方式交由调用方处理
                FingerCheckActivity.this.setResult(CODE_RESULT_CHANGE_TYPE);
                finish();
            }
        });
        ivFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new scan so the user can retry. This path sets the same result 101 but
                // shows no toast.
                manger.startFingerPrint(new FingerPrintManger.OnFingerCheckSuccessCallback() {
                    @Override
                    public void onFingerCheckSuccess() {
                        FingerCheckActivity.this.setResult(CODE_RESULT_CHECK_OK);
                        finish();
                    }
                });
            }
        });
    }


    /**
     * Left empty so the caller always gets 101 or 103 rather than the default result from a back
     * press.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
