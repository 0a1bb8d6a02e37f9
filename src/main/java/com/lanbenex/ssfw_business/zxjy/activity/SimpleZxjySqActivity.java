/*
 * Collects a single block of text and posts it as a new submission to the yjjysq service. initView
 * binds the back arrow, title, submit button and content field, and initData creates the
 * preferences service. initThing wires the submit button so that a click runs checkInput and, only
 * when it passes, doDataTj. doDataTj builds the form from BusinessInit constants, the intent's
 * "lb" extra, the Base64-encoded content and user fields read through sps, and depends on sps
 * having been created in initData.
 */
package com.lanbenex.ssfw_business.zxjy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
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
 * 页面
 * 意见申请（简易）
 */
public class SimpleZxjySqActivity extends BaseActivity {

    private TextView mTvTj;
    private EditText mEtSqnr;
    private SharedPreferencesService sps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_simple_zxyjsq;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleZxjySqActivity.this.finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("意见反馈");

        mTvTj = findViewById(R.id.btn_tj);
        mEtSqnr = findViewById(R.id.et_sqnr);
    }

    @Override
    protected void initData() {
        // sps is read only inside doDataTj, where it supplies the djr, xm, sfzhm and lxfs values;
        // this screen offers no fields to edit them.
        sps = new SharedPreferencesService(SimpleZxjySqActivity.this);

    }

    @Override
    protected void initThing() {

        mTvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkInput shows its own toast when it fails, so a false result needs no further
                // handling here.
                if (checkInput()) {
                    doDataTj();
                }
            }
        });
    }

    private void doDataTj() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        // A new submission is always sent with sfhf "0", the same key ZxjyListActivity filters its
        // list by.
        params.put("sfhf", "0");
        params.put("sjly", "SSFWAPP");
        params.put("slfy", BusinessInit.B_FYDM);
        // lb is passed through from the launching intent; ZxjyListActivity always puts either its
        // own lb or "05" before opening this screen.
        params.put("lb", getIntent().getStringExtra("lb"));
        // The text is Base64-encoded before sending; ZxyjDetailActivity reverses this with
        // Base64Helper.decode when it shows tjnr.
        params.put("nr", Base64Helper.encode(mEtSqnr.getText().toString()));
        params.put("djr", sps.getXyyhdm());
        params.put("xm", sps.getYhxm());
        params.put("sfzhm", sps.getZjhm());
        params.put("lxfs", sps.getYhsjh());
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/service/yjjysq", params, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                // Only code "0" closes the screen after a success toast; any other code shows the
                // server's msg and keeps the text so it can be sent again.
                if ("0".equals(response.getCode())) {
                    UiUtils.showToastShort("申请成功");
                    SimpleZxjySqActivity.this.finish();
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    private boolean checkInput() {
        // TextUtils.isEmpty only tests for length zero, so input such as three spaces passes this
        // check and is submitted.
        if (TextUtils.isEmpty(mEtSqnr.getText().toString())) {
            UiUtils.showToastShort("申请内容不能为空");
            return false;
        }
        return true;
    }


}
