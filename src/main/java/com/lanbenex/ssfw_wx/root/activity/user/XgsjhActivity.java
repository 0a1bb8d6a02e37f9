/*
 * Changes the user's phone number after verification through the dxyzm view. initData fills the
 * old-number field with the stored phone number. Editing that field feeds its text to dxyzm and
 * resets the code. checkInput requires the old number, the code, a new number that
 * StringUtil.isMobileNO accepts, and a matching confirmation. update sends the change, writes the
 * new number to the susong preferences on code 0, and closes the screen. onDestroy releases the
 * dxyzm timer.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.view.DxyzmView;

import java.util.HashMap;
import java.util.Map;

public class XgsjhActivity extends BaseActivity {

    private TextView submit;
    private SingleInputView inputYsjh;
    private SingleInputView inputXsjh;
    private SingleInputView inputQrxsjh;
    private DxyzmView dxyzm;
    /**
     * Created in initData; supplies the stored phone, identity and organization code used to
     * prefill the form and build the request.
     */
    private SharedPreferencesService sps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_xgsjh;
    }

    @Override
    protected void initThing() {

        inputYsjh.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change hands the full current text to dxyzm and calls resetYzm, so the code
                // view follows the number as now shown in the field.
                dxyzm.setSjh(s.toString());
                dxyzm.resetYzm();//重置验证码
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    update();
                }
            }
        });
    }

    @Override
    protected void initData() {

        sps = new SharedPreferencesService(this);
        // Prefills the old-number field with the stored phone number, so the user normally only
        // requests a code.
        inputYsjh.setInputText(sps.getYhsjh());
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("修改手机号");

        submit = (TextView) findViewById(R.id.tv_xgsjh);
        mDialog.setTip("正在修改...");
        inputYsjh = (SingleInputView) findViewById(R.id.input_ysjh);
        inputXsjh = (SingleInputView) findViewById(R.id.input_xsjh);
        inputQrxsjh = (SingleInputView) findViewById(R.id.input_qrxsjh);
        dxyzm = (DxyzmView) findViewById(R.id.input_dxyzm);
    }


    private boolean checkInput() {
        if (!inputYsjh.checkInputEmpty()) {
            return false;
        }
        // The code is checked before the new-number fields, in form order, and the check stops at
        // the first failure.
        if (!dxyzm.checkInputYzm()) {
            return false;
        }
        if (!inputXsjh.checkInputEmpty()) {
            return false;
        }
        // Only the new number is format-checked; the old field is checked only for emptiness.
        if (!StringUtil.isMobileNO(inputXsjh.getInputText())) {
            UiUtils.showToastShort("手机号格式不对");
            return false;
        }
        if (!inputQrxsjh.checkInputEmpty()) {
            return false;
        }
        // Exact comparison: the confirmation must repeat the new number character for character.
        if (!inputXsjh.getInputText().equals(inputQrxsjh.getInputText())) {
            UiUtils.showToastShort("两次输入的手机号不一致");
            return false;
        }

        return true;
    }

    private void update() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "C_JRSFW");
        map.put("fydm", "320200");
        map.put("statusType", sps.getStatusType());
        // oldPhone is the stored number, not the editable old-number field, even though dxyzm
        // works with that field's text.
        map.put("oldPhone", sps.getYhsjh());
        map.put("newPhone", inputXsjh.getInputText());
        map.put("yzm", dxyzm.getInputYzm());
        map.put("organizationCode", sps.getDwdm());
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/updateUserPhoneNumber", map, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                // Only code 0 counts as success; a null code falls to the branch that shows the
                // server's message.
                if ("0".equals(response.getCode())) {
                    UiUtils.showToastShort("修改成功");
                    dealUpdateSuccess();
                    finish();
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                UiUtils.showToastShort("修改失败，请检查网络后重试");
            }
        });
    }

    private void dealUpdateSuccess() {
        SharedPreferences preferences = mContext.getSharedPreferences("susong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Saves the new number under yhsjh in the private susong preferences before the screen
        // closes.
        editor.putString("yhsjh", inputXsjh.getInputText());
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dxyzm timer when the activity is destroyed.
        dxyzm.removeTimer();
    }
}
