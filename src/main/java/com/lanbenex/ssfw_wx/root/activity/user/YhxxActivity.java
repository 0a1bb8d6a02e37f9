/*
 * Shows the signed-in user's profile from SharedPreferencesService, lets the user change gender,
 * postcode and email, and handles face verification of real-name status. sps is created in
 * initData and read by every handler. Saving posts a form map to updateUserInfo; on code "0" it
 * writes email, yzbm and xinb back to preferences and closes. The verify link starts
 * FaceVerifyActivity with request code 101. A success result posts the name and ID number to
 * updateSmrzzt and, if the server accepts, switches the on-screen status to verified.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanbenex.biometricprompt.faceverify.ui.FaceVerifyActivity;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.MD5Utils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.data.Constants;

import java.util.HashMap;
import java.util.Map;

public class YhxxActivity extends BaseActivity {

    private TextView yhsymbleEt;
    private EditText yhxmEt;
    private EditText zjhmEt;
    private EditText sjhmEt;
    private RadioGroup sexRg;
    private RadioButton maleRb;
    private RadioButton femaleRb;
    private TextView saveBtn;
    /**
     * Gender code sent on save and stored as xinb; written only by the radio-group listener in
     * initThing.
     */
    private String sexDm;
    private SharedPreferencesService sps;
    private EditText emailEt;
    private EditText mailnumEt;
    private EditText addrEt;
    private TextView tvSmrzZt;
    private TextView tvLjrz;
    private LinearLayout llZyzh;
    private EditText zyzh;
    private LinearLayout llSmrz;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_yhxx;
    }

    @Override
    protected void initView() {
        ImageView backBtn = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("我的信息");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yhsymbleEt = (TextView) findViewById(R.id.yhsymble);
        tvSmrzZt = (TextView) findViewById(R.id.tv_smrz_zt);
        tvLjrz = (TextView) findViewById(R.id.tv_ljrz);
        yhxmEt = (EditText) findViewById(R.id.yhxm);
        zjhmEt = (EditText) findViewById(R.id.zjhm);
        sjhmEt = (EditText) findViewById(R.id.sjhm);
        emailEt = (EditText) findViewById(R.id.email);
        mailnumEt = (EditText) findViewById(R.id.mailnum);
        addrEt = (EditText) findViewById(R.id.addr);
        sexRg = (RadioGroup) findViewById(R.id.sex);
        maleRb = (RadioButton) findViewById(R.id.male);
        femaleRb = (RadioButton) findViewById(R.id.female);
        saveBtn = (TextView) findViewById(R.id.saveBtn);
        llZyzh = (LinearLayout) findViewById(R.id.ll_zyzh);
        llSmrz = (LinearLayout) findViewById(R.id.ll_smrz);

        zyzh = (EditText) findViewById(R.id.zyzh);

        mDialog.setTip("正在提交...");
    }

    @Override
    protected void initThing() {

        sexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Male maps to 09_00003-1 and female to 09_00003-2. A cleared group reports -1,
                // which yields an empty string.
                if (checkedId == maleRb.getId()) {
                    sexDm = "09_00003-1";
                } else if (checkedId == femaleRb.getId()) {
                    sexDm = "09_00003-2";
                }else {
                    sexDm = "";
                }
            }
        });
        //保存更改
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改
                update();
            }
        });

        //立即认证
        tvLjrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and ID number come from preferences, not from the edit fields; request code
                // 101 is the one onActivityResult checks.
                Intent intent = new Intent(mContext, FaceVerifyActivity.class);
                //传入姓名
                intent.putExtra("name", sps.getYhxm());
                //传入身份证号
                intent.putExtra("id", sps.getZjhm());
                //传入MMPUrl
                intent.putExtra("MMPUrl", "http://192.168.0.49:8080/mmp");
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 is handled; any result code other than RESULT_FACE_SUCCESS shows the
        // failure toast and sends nothing.
        if (requestCode == 101) {
            if (resultCode == FaceVerifyActivity.RESULT_FACE_SUCCESS) {
                //将人脸认证的状态上传到服务器
                updataSmrzzt();
            } else {
                UiUtils.showToastShort("认证失败");
            }
        }
    }

    private void updataSmrzzt() {

        // Identifies the user by name and ID number taken from preferences.
        Map<String, Object> map = new HashMap<>();
        map.put("xm", sps.getYhxm());
        map.put("zjhm", sps.getZjhm());

        CommonHttp.call("http://203.0.113.10/ssfw/app/updateSmrzzt", map, new CommonHttpRequestCallback<CommonResponse>(mDialog) {

            @Override
            public void onHttpSuccess(CommonResponse data) {

                // Null data and an unsuccessful response are both treated as failure. On success
                // the label, colour and hidden link are set to match what initData shows for
                // status "2", and sps.setSmrzSuccess is called.
                if (data != null && data.isSuccessful()) {
                    UiUtils.showToastShort("实名认证成功");

                    //修改认证状态
                    //1未实名认证 2已实名认证
                    tvSmrzZt.setText("已认证");
                    tvSmrzZt.setTextColor(Color.parseColor("#0085CF"));
                    tvLjrz.setVisibility(View.GONE);

                    sps.setSmrzSuccess();
                } else {
                    UiUtils.showToastShort("实名认证上传失败");
                }

            }

            @Override
            public void onHttpFail(int failCode, String failMsg) {
                UiUtils.showToastShort("实名认证上传失败");
            }
        });
    }


    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);

        // 实名认证只在非 isLsLogin 且需要实名认证时显示
        if(sps.isLsLogin() || !Constants.isNeedSmRz){
            llSmrz.setVisibility(View.GONE);
        }else {
            llSmrz.setVisibility(View.VISIBLE);
            //1未实名认证 2已认证
            if ("2".equals(sps.getSmrzzt())) {
                tvSmrzZt.setText("已认证");
                tvSmrzZt.setTextColor(Color.parseColor("#0085CF"));
                tvLjrz.setVisibility(View.GONE);
            }else if ("1".equals(sps.getSmrzzt())) {
                tvSmrzZt.setText("未认证");
                tvSmrzZt.setTextColor(Color.parseColor("#ff0000"));
                tvLjrz.setVisibility(View.VISIBLE);
            } else {
                tvSmrzZt.setText("未认证");
                tvSmrzZt.setTextColor(Color.parseColor("#ff0000"));
                tvLjrz.setVisibility(View.VISIBLE);
            }
        }

        yhsymbleEt.setText(sps.getXyyhdm());
        yhxmEt.setText(sps.getYhxm());
        // Puts the cursor after the prefilled name.
        yhxmEt.setSelection(yhxmEt.getText().toString().length());
        zjhmEt.setText(sps.getZjhm());
        sjhmEt.setText(sps.getYhsjh());
        emailEt.setText(sps.getEmail());
        mailnumEt.setText(sps.getYzbm());
        addrEt.setText(sps.getYhdz());

        // Stored gender may be a code or one of two text labels per sex. Any of the six accepted
        // values checks a radio; anything else leaves both unchecked.
        if ("09_00003-1".equals(sps.getYhxb())) {
            maleRb.setChecked(true);
        } else if ("09_00003-2".equals(sps.getYhxb())) {
            femaleRb.setChecked(true);
        }else if ("男性".equals(sps.getYhxb())) {
            maleRb.setChecked(true);
        } else if ("女性".equals(sps.getYhxb())) {
            femaleRb.setChecked(true);
        }else if ("男".equals(sps.getYhxb())) {
            maleRb.setChecked(true);
        } else if ("女".equals(sps.getYhxb())) {
            femaleRb.setChecked(true);
        }

        // isLsLogin 时显示执业证号
        if(sps.isLsLogin()){
            llZyzh.setVisibility(View.VISIBLE);
            zyzh.setText(sps.getZyzh());
        }else {
            llZyzh.setVisibility(View.GONE);
        }
    }

    private void update(){
        // Phone and organization code are read from preferences, not from the screen; postcode and
        // email are the only edit fields this request reads.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", "C_JRSFW");
        params.put("fydm", "320200");
        params.put("statusType", sps.getStatusType());
        params.put("phone", sps.getYhsjh()); // 手机号
        params.put("organizationCode", sps.getDwdm()); // 单位代码
        params.put("gender", sexDm); // 性别代码
        params.put("postcode", mailnumEt.getText().toString()); // 邮编
        params.put("email", emailEt.getText().toString()); // 邮箱
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/updateUserInfo", params, new CommonHttpRequestCallback<CommonResponse>(mDialog) {

            @Override
            public void onHttpSuccess(CommonResponse data) {
                // Only code "0" counts as success; for any other code the server's msg is shown
                // and the screen stays open.
                if("0".equals(data.getCode())){
                    UiUtils.showToastShort("修改成功");
                    dealUpdateSuccess();
                    finish();
                }else{
                    UiUtils.showToastShort(data.getMsg());
                }
            }

            @Override
            public void onHttpFail(int failCode, String failMsg) {
                UiUtils.showToastShort("修改失败，请检查网络后重试");
            }
        });
    }

    private void dealUpdateSuccess(){
        // commit writes synchronously, so the values are saved before finish closes the screen.
        SharedPreferences.Editor editor = sps.getSharedPreferences()
                .edit();
        editor.putString("email", emailEt.getText().toString());
        editor.putString("yzbm", mailnumEt.getText().toString());
        editor.putString("xinb", sexDm);
        editor.commit();
    }

    /**
     * Builds the JSON body by hand from two objects: yhdl holds the login account and hashed yhkl,
     * and xxxg holds the edited fields. Each value is appended as raw text between quotes, and the
     * body is posted as a string to xyyhxg.
     */
    private void updateByLs(){

        StringBuffer xml = new StringBuffer();
        xml.append("{");
        xml.append("\"cid\":\"").append("C_JRSFW").append("\",");
        xml.append("\"fydm\":\"").append("320200").append("\",");
        xml.append("\"yhdl\":{\"account\":\"").append(sps.getYhsjh()).append("\",");
        // The stored yhkl is MD5-hashed here and again for n_yhkl below, so both carry the same
        // value.
        xml.append("\"yhkl\":\"").append(MD5Utils.encryptMD5(sps.getYhkl()))
                .append("\",");
        xml.append("\"dwdm\":\"").append("999999").append("\",");
        xml.append("\"type\":\"").append("1").append("\"},");
        xml.append("\"xxxg\":{\"lx\":\"").append("1").append("\",");
        xml.append("\"yhxm\":\"").append(yhxmEt.getText().toString()).append("\",");
        xml.append("\"zjhm\":\"").append(zjhmEt.getText().toString()).append("\",");
        xml.append("\"yhdh\":\"").append(sjhmEt.getText().toString()).append("\",");
        xml.append("\"yhsjh\":\"").append(sjhmEt.getText().toString()).append("\",");
        xml.append("\"yhdz\":\"").append("").append("\",");
        xml.append("\"zyzh\":\"").append(zyzh.getText().toString()).append("\",");
        xml.append("\"zjlx\":\"").append("00015").append("\",");
        xml.append("\"xinb\":\"").append(sexDm).append("\",");
        xml.append("\"email\":\"").append(emailEt.getText().toString()).append("\",");
        xml.append("\"csrq\":\"").append("").append("\",");
        xml.append("\"yzbm\":\"").append(mailnumEt.getText().toString()).append("\",");
        xml.append("\"yhdm\":\"").append("").append("\",");
        xml.append("\"n_yhkl\":\"")
                .append(MD5Utils.encryptMD5(sps.getYhkl())).append("\"}}");


        // Same success path as update: code "0" saves email, yzbm and xinb and closes. A network
        // failure produces no message.
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/xyyhxg", xml.toString(), new CommonHttpRequestCallback<CommonResponse>(mDialog) {

            @Override
            public void onHttpSuccess(CommonResponse data) {
                if("0".equals(data.getCode())){
                    UiUtils.showToastShort("修改成功");
                    dealUpdateSuccess();
                    finish();
                }else{
                    UiUtils.showToastShort(data.getMsg());
                }

            }

            @Override
            public void onHttpFail(int failCode, String failMsg) {

            }
        });

    }
}
