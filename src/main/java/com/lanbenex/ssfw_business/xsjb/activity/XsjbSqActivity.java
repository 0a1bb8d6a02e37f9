/*
 * Lets the user submit new content against a case they pick. Tapping the case number opens
 * GrajSelectActivity for a result, and onActivityResult stores the picked case in mAjxx and shows
 * its ah. The submit button runs checkInput, then doDataTj, which posts to the zxxstj endpoint and
 * closes the screen on a "0" code. The user's name and code from SharedPreferencesService fill the
 * applicant field and several request parameters.
 */
package com.lanbenex.ssfw_business.xsjb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 线索申请页面
 */
public class XsjbSqActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult, so only results from the case picker are applied.
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;
    private TextView mTvAh;
    private TextView mTvTj;
    private TextView mTvSqr;
    private EditText mEtSqnr;

    /**
     * Case chosen in the picker; it stays null until onActivityResult runs, and doDataTj reads its
     * lsh.
     */
    private WdajListResponse.DataBean mAjxx;
    private SharedPreferencesService sps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_xsjbsq;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled pick or any other result code leaves mAjxx and the
        // displayed case number unchanged.
        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {
            mAjxx = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            mTvAh.setText(mAjxx.getAh());
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("提交线索");
        mTvAh = ((TextView) findViewById(R.id.tv_ah));
        mTvTj = ((TextView) findViewById(R.id.btn_tj));
        mTvSqr = ((TextView) findViewById(R.id.et_sqr));
        mEtSqnr = ((EditText) findViewById(R.id.et_sqnr));
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(this);
        mTvSqr.setText(sps.getYhxm());
    }

    @Override
    protected void initThing() {
        mTvAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择案件
                Intent intent = new Intent(mContext, GrajSelectActivity.class);
                // The type value 2 is passed through to the picker as is.
                intent.putExtra("type", 2);
                startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
            }
        });

        mTvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    // 数据合法，提交数据
                    doDataTj();
                }
            }
        });
    }

    /**
     * 数据提交
     */
    private void doDataTj() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        // The same BusinessInit court code is sent as both fydm and slfy.
        params.put("slfy", BusinessInit.B_FYDM);
        params.put("sjly", "SSFWAPP");
        params.put("ahdm", mAjxx.getLsh());
        // The content is Base64-encoded via Base64Helper before sending; the other text fields go
        // as plain strings.
        params.put("tgnr", Base64Helper.encode(mEtSqnr.getText().toString()));
        params.put("xstgrxm", sps.getYhxm());
        params.put("djr", sps.getXyyhdm());
        params.put("djrxm", sps.getYhxm());

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/zxxstj", params, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                // On a "0" code the screen closes after a toast. Any other code shows the server
                // msg and keeps the input for another try.
                if ("0".equals(response.getCode())) {
                    UiUtils.showToastShort("申请成功");
                    finish();
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {

            }
        });
    }

    private boolean checkInput() {
        // Passing this check needs ah text that is neither empty nor 请选择. In this class only
        // onActivityResult changes that text, and it sets mAjxx at the same time, so doDataTj
        // finds mAjxx set.
        if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString())) {
            UiUtils.showToastShort("请选择案号");
            return false;
        }

        if (TextUtils.isEmpty(mEtSqnr.getText().toString())) {
            UiUtils.showToastShort("申请内容不能为空");
            return false;
        }
        
        // Length is counted in Java chars and must stay below 240, so 239 passes and 240 is
        // rejected.
        if (mEtSqnr.getText().toString().length() >= 240) {
            UiUtils.showToastShort("申请内容过长");
            return false;
        }

        return true;
    }
}
