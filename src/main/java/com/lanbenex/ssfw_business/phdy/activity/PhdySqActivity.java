/*
 * Lets the user file a post-judgment question: pick a case in GrajSelectActivity, type the
 * question, enter the drawn captcha, then submit to the addPhdy endpoint. onActivityResult keeps
 * the chosen case in mAjxx, and doDataTj reads it. checkInput gates every submit and redraws the
 * captcha after a wrong entry. A successful submit closes the screen.
 */
package com.lanbenex.ssfw_business.phdy.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：判后答疑申请
 */

public class PhdySqActivity extends BaseActivity {

    private static final String TAG = PhdySqActivity.class.getSimpleName();
    /**
     * Passed to startActivityForResult when opening the case picker, and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;
    private TextView mTvAh;
    private TextView mTvTj;
    private EditText mEtDynr;
    private ImageView mImgYzm;
    private EditText mEtYzm;
    private RandomVerifyCode randomVerifyCode;
    /**
     * Case picked in GrajSelectActivity; its lsh is the case key sent on submit. It stays null
     * until a pick returns.
     */
    private WdajListResponse.DataBean mAjxx;
    private SharedPreferencesService sps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_phdysq;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the result code defined by GrajSelectActivity and this screen's request code must
        // match. Any other result leaves mAjxx and the case-number text as they were.
        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {
            mAjxx = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            mTvAh.setText(mAjxx.getAh());
        }
    }

    @Override
    protected void initThing() {
        mTvAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,GrajSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
            }
        });

        mImgYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtYzm.setText("");
                randomVerifyCode.createCodeImage();
            }
        });

        mTvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()){
                    doDataTj();
                }
            }
        });
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(this);

        // After 500 ms this fires the captcha image's click handler set in initThing, which clears
        // the input and draws the first code. randomVerifyCode must already exist from initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgYzm.performClick();
            }
        },500);
    }

    @Override
    protected void initView() {
        ImageView mImgBack = (ImageView) findViewById(R.id.back);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText("答疑申请");
        // The dialog passed to the submit callback in doDataTj shows this tip.
        mDialog.setTip("申请中...");
        mTvAh = (TextView) findViewById(R.id.tv_ah);
        mTvTj = (TextView) findViewById(R.id.btn_tj);
        mEtDynr = (EditText) findViewById(R.id.et_dynr);
        mImgYzm = (ImageView) findViewById(R.id.img_yzm);
        mEtYzm = (EditText) findViewById(R.id.et_yzm);
        // 初始化验证码控件
        randomVerifyCode = new RandomVerifyCode(this, mImgYzm, 4, 4, 20.0F);
    }

    private boolean checkInput() {
        // In the shown code, the case-number text is set only from a picked mAjxx, so this check
        // keeps doDataTj from reading a null mAjxx. The order of the checks decides which single
        // toast the user sees.
        if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString())) {
            UiUtils.showToastShort("请选择案号");
            return false;
        }
        if (TextUtils.isEmpty(mEtDynr.getText().toString())) {
            UiUtils.showToastShort("答疑内容不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mEtYzm.getText().toString())) {
            UiUtils.showToastShort("验证码不能为空");
            return false;
        }
        // The comparison ignores case, so typing "ab3x" for a drawn "AB3X" passes. A wrong entry
        // clears the field and draws a new code, so each retry faces a fresh image.
        if (!randomVerifyCode.getCode().equalsIgnoreCase(mEtYzm.getText().toString())) {
            UiUtils.showToastShort("验证码不正确！");
            mEtYzm.setText("");
            randomVerifyCode.createCodeImage();
            return false;
        }
        return true;
    }

    private void doDataTj(){
        Map<String, String> params = new HashMap<>();
        params.put("lsh", mAjxx.getLsh());
        params.put("fydm", BusinessInit.B_FYDM);
        // The data-source tag, court code and ID number are fixed per app or per user; only lsh
        // and sqnr come from this screen.
        params.put("sjly", "SSFWAPP");
        params.put("sfzjhm", sps.getZjhm());
        params.put("sqnr", mEtDynr.getText().toString());

        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/phdy/addPhdy", params, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse bean) {
                // Only code "0" closes the screen, and returning to PhdyListActivity triggers its
                // autoRefresh in onStart. Other codes show the server's message and keep the typed
                // text for another attempt.
                if ("0".equals(bean.getCode())) {
                    UiUtils.showToastShort("申请成功");
                    finish();
                } else {
                    UiUtils.showToastShort(bean.getMsg());
                }
            }

            @Override
            public void onHttpFail(int responseCode, String requestSql) {

            }
        });
    }

}
