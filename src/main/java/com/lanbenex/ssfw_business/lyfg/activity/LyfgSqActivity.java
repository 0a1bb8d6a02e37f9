/*
 * Form for sending a new message to a judge about one of the user's cases, optionally as an
 * appointment at a chosen time. The case comes from GrajSelectActivity and is stored in mAjBean.
 * Name and phone are prefilled from SharedPreferencesService, and a RandomVerifyCode captcha
 * guards sending. The submit button runs checkEmpty, and only if every check passes does submit
 * post the form and close the screen on success. sfYyfg, flipped by the switch icon, decides
 * whether a time must be picked and which time is sent.
 */
package com.lanbenex.ssfw_business.lyfg.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.DialogDateTimeSelect;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.bottom.CustomDatePicker;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class LyfgSqActivity extends BaseActivity {

    /**
     * onActivityResult accepts a result only when this request code and the picker's RESULT_CODE
     * both match.
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    private SharedPreferencesService sps;

    private ImageView ivSfyyfg;

    //选择的案件
    private WdajListResponse.DataBean mAjBean;

    private TextView tvLyr, tvAh, tvYysj;

    private EditText etSjhm, etLynr, etYzm;

    private RelativeLayout rlYysj;

    private ImageView mImgYzm;

    private RandomVerifyCode randomVerifyCode;

    /**
     * Starts false and is changed only by the switch listener in initThing.
     */
    private boolean sfYyfg;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {

            // The chosen case supplies lsh and dsrxh for submit. Its case number is displayed, and
            // its lsh is also kept as the view's tag.
            mAjBean = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            tvAh.setText(mAjBean.getAh());
            tvAh.setTag(mAjBean.getLsh());
        }
    }

    @Override
    protected int getXmlLayout() {

        return R.layout.activity_lyfg_sq;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                LyfgSqActivity.this.finish();
            }
        });

        TextView mTxtTitle = (TextView) findViewById(R.id.title);
        String affairName = this.getIntent().getStringExtra("title");

        //未传标题时使用默认名称
        affairName = TextUtils.isEmpty(affairName) ? "留言法官" : affairName;
        mTxtTitle.setText(affairName);

        tvLyr = (TextView) findViewById(R.id.tv_sqr);
        tvAh = (TextView) findViewById(R.id.tv_ah);
        tvYysj = (TextView) findViewById(R.id.tv_yysj);
        rlYysj = (RelativeLayout) findViewById(R.id.rl_yysj);
        etSjhm = (EditText) findViewById(R.id.tv_sjh);
        etLynr = (EditText) findViewById(R.id.et_sqnr);
        etYzm = (EditText) findViewById(R.id.yzm);
        mImgYzm = (ImageView) findViewById(R.id.img_yzm);
        ivSfyyfg = (ImageView) findViewById(R.id.iv_sfyyfg);

        //随机生成验证码
        randomVerifyCode = new RandomVerifyCode(LyfgSqActivity.this, mImgYzm, 4, 4, 20);
    }

    @Override
    protected void initData() {
        //从缓存中获取联系方式，进行默认值显示，后期可修改
        sps = new SharedPreferencesService(this);
        etSjhm.setText(sps.getYhsjh());
        //从缓存中获取留言人，进行默认值显示，后期可修改
        tvLyr.setText(sps.getYhxm());

        mDialog.setTip("留言提交中...");

        // After 500 ms the captcha image is clicked in code. That runs the listener set in
        // initThing, which clears the input and draws a fresh code.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //开始生成验证码
                mImgYzm.performClick();
            }
        }, 500);
    }

    @Override
    protected void initThing() {
        tvAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GrajSelectActivity.class);
                intent.putExtra("minZt", 400);
                intent.putExtra("maxZt", 800);
                startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
            }
        });

        findViewById(R.id.btn_tj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation must pass before submit, because submit reads mAjBean and, with the
                // switch on, the picked time without checking them again.
                if (checkEmpty()) {
                    submit();
                }
            }
        });

        mImgYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared before a new image is drawn, so an answer typed for the old
                // code is not checked against the new one.
                etYzm.setText("");
                randomVerifyCode.createCodeImage();
            }
        });
        //是否预约法官
        ivSfyyfg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips sfYyfg and keeps the icon and the time row in step with it.
                // Turning it off hides the row but leaves any picked time in tvYysj.
                if (sfYyfg) {
                    ivSfyyfg.setImageResource(R.mipmap.icon_coff);
                    sfYyfg = false;
                    rlYysj.setVisibility(View.GONE);

                } else {
                    ivSfyyfg.setImageResource(R.mipmap.icon_on);
                    sfYyfg = true;
                    rlYysj.setVisibility(View.VISIBLE);
                }
            }
        });

        tvYysj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择预约日期
                DialogDateTimeSelect.showDateSelectDialog(mContext, new
                        CustomDatePicker.ResultHandler() {
                            @Override
                            public void handle(String time) {
                                tvYysj.setText(time);
                                // The display keeps the picked text, while the tag holds the
                                // request form. Dashes are removed and ":00" appended, so a value
                                // shaped yyyy-MM-dd HH:mm becomes yyyyMMdd HH:mm:ss, the same
                                // pattern as the current-time fallback in submit.
                                tvYysj.setTag(time.replace("-", "") + ":00");
                            }
                        });
            }
        });
    }

    /**
     * Builds the form from constants, the chosen case, the stored user code and name, the time and
     * the message text, and posts it to the submission service.
     */
    private void submit() {
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("cid", BusinessInit.B_CID);
        tempMap.put("fydm", BusinessInit.B_FYDM);
        tempMap.put("lx", "1");
        tempMap.put("sjly", "SSFWAPP");
        tempMap.put("lsh", mAjBean.getLsh());
        tempMap.put("dsrxh", mAjBean.getDsrxh());
        tempMap.put("sqrdm", sps.getXyyhdm());
        tempMap.put("sqrmc", sps.getYhxm());
        // With the switch on, the tagged picked time is sent. Otherwise the current time, in the
        // same yyyyMMdd HH:mm:ss pattern, fills yyrq.
        if (sfYyfg) {
            //选择预约
            tempMap.put("yyrq", (String) tvYysj.getTag());
        } else {
            tempMap.put("yyrq", TimeUtil.getNowTime("yyyyMMdd HH:mm:ss"));
        }
        // The message text is sent Base64-encoded through Base64Helper, not as plain text.
        tempMap.put("yynr", Base64Helper.encode(etLynr.getText().toString()));

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/service/yyfgsq", tempMap, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse commonResponse) {

                // On success a toast is shown and the form closes. On failure the server message
                // is shown when there is one, or else the generic network/service error text,
                // which onHttpFail also uses.
                if (commonResponse != null && commonResponse.isSuccessful()) {
                    Toast.makeText(LyfgSqActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    LyfgSqActivity.this.finish();
                } else if (commonResponse != null && !TextUtils.isEmpty(commonResponse.getMsg())) {
                    UiUtils.showToastShort(commonResponse.getMsg());
                } else {
                    UiUtils.showToastShort("因网络或服务异常，提交失败");
                }
            }

            @Override
            public void onHttpFail(int i, String s) {
                UiUtils.showToastShort("因网络或服务异常，提交失败");
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so at most one toast appears:
     * case, phone, message, appointment time when the switch is on, captcha entered, captcha
     * correct.
     */
    private boolean checkEmpty() {

        if (mAjBean == null) {
            UiUtils.showToastShort("请选择案号");
            return false;
        }

        if (TextUtils.isEmpty(etSjhm.getText().toString())) {
            UiUtils.showToastShort("请输入手机号码");
            return false;
        }

        if (TextUtils.isEmpty(etLynr.getText().toString())) {
            UiUtils.showToastShort("请输入留言内容");
            return false;
        }

        // The text "请选择" counts as empty, so a time row still showing it is treated as not picked.
        if (sfYyfg && (TextUtils.isEmpty(tvYysj.getText()) || "请选择".equals(tvYysj.getText()))) {
            UiUtils.showToastShort("请选择预约时间");
            return false;
        }

        if (TextUtils.isEmpty(etYzm.getText().toString())) {
            UiUtils.showToastShort("请输入验证码");
            return false;
        }

        // The comparison ignores letter case. On a mismatch the input is cleared and a new code is
        // drawn, so each wrong answer replaces the code shown.
        if (!randomVerifyCode.getCode().equalsIgnoreCase(etYzm.getText().toString())) {
            UiUtils.showToastShort("验证码不正确！");
            etYzm.setText("");
            randomVerifyCode.createCodeImage();
            return false;
        }

        return true;
    }
}
