/*
 * Shows a notice the user must mark as read before going on to MySignatureActivity. The isDlzc
 * extra blocks the back key and hides the back arrow, while isOnlyShow makes the page view-only
 * with no way forward. Going on records isReadSignature in shared preferences and passes the
 * caller's extras along.
 */
package com.lanbenex.ssfw_wx.root.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.wsla_pre.ui.GzsView;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;

/**
 * @description 温馨提示页面
 */
public class SignatureTipActivity extends BaseActivity {

    private TextView tvNext;
    private GzsView gzsView ;
    private boolean isDlzc;
    private boolean isOnlyShow;

    @Override
    public void onBackPressed() {
        // With isDlzc the system back key only shows a toast, and the back arrow is hidden too, so
        // the way out left is the next button.
        if (this.isDlzc){
            UiUtils.showToastShort("请阅读签名告知书");
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_signature_tip;
    }

    @Override
    protected void initView() {
        isDlzc = getIntent().getBooleanExtra("isDlzc",false);
        isOnlyShow = getIntent().getBooleanExtra("isOnlyShow",false);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("温馨提示");
        tvNext = (TextView) findViewById(R.id.tv_next);
        gzsView = (GzsView) findViewById(R.id.gzs);
        if (isDlzc) {
            // INVISIBLE hides the arrow but keeps its space, so the title bar layout does not
            // shift.
            back.setVisibility(View.INVISIBLE);
        }
        if (isOnlyShow) {
            tvNext.setVisibility(View.GONE);
            // View-only mode hides the next button and passes false to setIsShowCheck on the
            // notice view.
            gzsView.setIsShowCheck(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initThing() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved or opened until checkIsRead returns true.
                if (gzsView.checkIsRead()) {
                    SharedPreferencesService sps = new SharedPreferencesService(mContext);
                    SharedPreferences.Editor edit = sps.getSharedPreferences().edit();
                    edit.putBoolean("isReadSignature", true);
                    // commit writes synchronously, so the flag is stored before the next screen
                    // starts.
                    edit.commit();
                    Intent intent = new Intent(mContext, MySignatureActivity.class);
                    intent.putExtra("wsqs", getIntent().getBooleanExtra("wsqs", false));
                    // Each extra is copied from the intent that opened this screen. Missing
                    // booleans fall back to false, except sfsc, which defaults to true; missing
                    // strings stay null.
                    intent.putExtra("sfsc", getIntent().getBooleanExtra("sfsc", true));
                    intent.putExtra("isDlzc", getIntent().getBooleanExtra("isDlzc", false));
                    intent.putExtra("organizationCode", getIntent().getStringExtra("organizationCode"));
                    intent.putExtra("yhsjh", getIntent().getStringExtra("yhsjh"));
                    intent.putExtra("statusType", getIntent().getStringExtra("statusType"));
                    startActivity(intent);
                    // Finishing here means going back from the signature screen does not return to
                    // this notice.
                    finish();
                } else {
                    UiUtils.showToastShort("请阅读提示并勾选同意");
                }
            }
        });
    }
}
