/*
 * Lets a user link a case to their account by entering a query account, a query password and a
 * captcha drawn on the device. The captcha is built in initData and redrawn by resetYzm; both
 * resetYzm and the confirm handler in initThing use randomVerifyCode, so they rely on initData
 * having run first. The confirm handler checks the fields on the device and calls doBind only when
 * all pass. doBind reads the stored login details and posts them to one of two endpoints, chosen
 * by whether a lawyer is logged in.
 */
package com.lanbenex.ssfw_business.wdaj.activity;

import android.os.Handler;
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
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定案件界面
 */
public class BindAjActivity extends BaseActivity {
    private TextView tvQr;
    private EditText etCxzh, etCxmm, etYzm;
    private ImageView mImgYzm;
    private RandomVerifyCode randomVerifyCode;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_bind_aj;
    }

    @Override
    protected void initView() {
        ImageView imgBack = findViewById(R.id.back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? "案件绑定" : title);

        tvQr = findViewById(R.id.tv_qr);
        etCxzh = findViewById(R.id.et_zh);
        etCxmm = findViewById(R.id.et_mm);
        etYzm = findViewById(R.id.et_yzm);
        mImgYzm = findViewById(R.id.img_yzm);
    }

    @Override
    protected void initData() {
        // The captcha object draws into mImgYzm and holds the current code, which the confirm
        // check reads.
        randomVerifyCode = new RandomVerifyCode(mContext, mImgYzm, 4, 4, 20);
        // The click listener is set a few lines below in this same call, so it is already attached
        // when this delayed click fires. The click therefore goes through resetYzm and draws the
        // first code after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgYzm.performClick();
            }
        }, 500);
        mImgYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetYzm();
            }
        });
    }

    /**
     * 重置验证码
     */
    public void resetYzm() {
        // The typed answer is cleared so that an old entry is never compared against the newly
        // drawn code.
        etYzm.setText("");
        randomVerifyCode.createCodeImage();
    }

    @Override
    protected void initThing() {
        tvQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and only the first failing one shows its toast; no
                // request is sent until every check passes.
                if (TextUtils.isEmpty(etCxzh.getText())) {
                    UiUtils.showToastShort("查询账号不能为空");
                } else if (TextUtils.isEmpty(etCxmm.getText())) {
                    UiUtils.showToastShort("查询密码不能为空");
                } else if (TextUtils.isEmpty(etYzm.getText())) {
                    UiUtils.showToastShort("验证码不能为空");
                } else if (!randomVerifyCode.getCode().equalsIgnoreCase(etYzm.getText().toString())) {
                    UiUtils.showToastShort("验证码不正确！");
                    resetYzm();
                } else {
                    doBind();
                }
            }
        });
    }

    private void doBind() {
        final SharedPreferencesService sps = new SharedPreferencesService(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("cxzh", etCxzh.getText());
        map.put("cxmm", etCxmm.getText());
        // Exactly one of zyzh or sfzhm is sent, depending on the login type; the name and phone
        // below are sent in both cases.
        if (sps.isLsLogin()) {
            map.put("zyzh", sps.getZyzh());// 执业证号
        } else {// 当事人登录时要传的字段
            map.put("sfzhm", sps.getZjhm());// 身份证号码
        }
        map.put("xinm", sps.getYhxm());// 姓名
        map.put("lxdh", sps.getYhsjh());// 电话号码

        // The endpoint follows the same login-type split as the fields above, so the field set and
        // the URL always match.
        String url = "";
        if (sps.isLsLogin()) {// 如果是律师登录
            url = BusinessInit.B_SERVICE_URL
                    + "/ssfw_app/app/yb_glaj";
        } else {// 如果是当事人登录
            url = BusinessInit.B_SERVICE_URL
                    + "/ssfw_app/app/dsrAjbd";
        }
        // The tip is set on the shared dialog, which is handed to the callback below.
        mDialog.setTip("关联案件中...");
        CommonHttp.call(url, map,
                new CommonHttpRequestCallback<CommonResponse>(mDialog) {

                    @Override
                    public void onHttpSuccess(CommonResponse response) {
                        // A null response shows a generic service error. A successful one closes
                        // this screen. Any other response shows the server's own message and keeps
                        // the form open, so the user can retry.
                        if (response == null) {
                            UiUtils.showToastShort("服务异常");
                        } else {
                            if (response.isSuccessful()) {
                                UiUtils.showToastShort("绑定案件成功");
                                finish();
                            } else {
                                UiUtils.showToastShort(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(int failState, String errInfo) {
                    }
                });
    }
}
