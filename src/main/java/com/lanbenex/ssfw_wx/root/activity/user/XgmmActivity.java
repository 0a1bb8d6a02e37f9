/*
 * Changes the password of a user whose details are already stored on the device. checkInput hashes
 * the typed old password with MD5Utils and compares it to the stored hash before any request is
 * made. update then sends the stored identity, organization code and phone together with both
 * hashes. When the server answers with code 0, dealUpdateSuccess writes the new hash into the
 * susong preferences and the screen closes.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.util.MD5Utils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;

import java.util.HashMap;
import java.util.Map;

public class XgmmActivity extends BaseActivity {

    private TextView submit;
    private SingleInputView inputYmm;
    private SingleInputView inputXmm;
    private SingleInputView inputQrmm;
    /**
     * Created in initData; checkInput and update both read stored user values through it.
     */
    private SharedPreferencesService sps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_xgmm;
    }

    @Override
    protected void initThing() {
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
        tvTitle.setText("修改密码");

        inputYmm = (SingleInputView) findViewById(R.id.input_ymm);
        inputXmm = (SingleInputView) findViewById(R.id.input_xmm);
        inputQrmm = (SingleInputView) findViewById(R.id.input_qrmm);
        submit = (TextView) findViewById(R.id.tv_xgmm);
        // Set once here, so the update request shows this progress text.
        mDialog.setTip("正在修改...");
    }

    private boolean checkInput() {
        if (!inputYmm.checkInputEmpty()) {
            return false;
        }
        // A wrong old password is rejected here, on the device, by comparing MD5 hashes, and no
        // request is sent.
        if (!sps.getYhkl().equals(MD5Utils.encryptMD5(inputYmm.getInputText()))) {
            UiUtils.showToastShort("原密码错误");
            return false;
        }
        if (!inputXmm.checkInputEmpty()) {
            return false;
        }
        // Same inclusive 6 to 18 length rule as the forgot-password screen: 6 passes, 5 fails.
        if (inputXmm.getInputText().length() < 6) {
            UiUtils.showToastShort("密码长度不得小于6位");
            return false;
        }
        if (inputXmm.getInputText().length() > 18) {
            UiUtils.showToastShort("密码长度不得大于18位");
            return false;
        }
        if (!inputQrmm.checkInputEmpty()) {
            return false;
        }
        if (!inputXmm.getInputText().equals(inputQrmm.getInputText())) {
            UiUtils.showToastShort("两次输入密码不一致");
            return false;
        }

        return true;
    }

    private void update() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "C_JRSFW");
        map.put("fydm", "320200");
        // Identity, organization code and phone come from stored preferences, not from the form.
        map.put("statusType", sps.getStatusType());
        map.put("organizationCode", sps.getDwdm());
        map.put("phone", sps.getYhsjh());
        map.put("oldPassword", MD5Utils.encryptMD5(inputYmm.getInputText()));
        map.put("newPassword", MD5Utils.encryptMD5(inputXmm.getInputText()));
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/modifyPassword", map, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                // Only code 0 counts as success; comparing from the literal side sends a null code
                // to the error branch instead of throwing.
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
        // Stores the new hash under yhkl in the private susong preferences; commit writes
        // synchronously.
        editor.putString("yhkl", MD5Utils.encryptMD5(inputXmm.getInputText()));
        editor.commit();
    }
}
