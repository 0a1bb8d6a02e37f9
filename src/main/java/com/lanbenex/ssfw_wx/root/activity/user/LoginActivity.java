/*
 * Runs a login screen where the user signs in either as an individual with a chosen role or under
 * an organization fetched by phone number, using either a password plus the szyzm code or a dxyzm
 * SMS code. The login button runs checkEmpty and then doLogin. A successful reply goes through
 * checkUserXxbq: incomplete profiles go to RegisterActivity for completion and come back through
 * onActivityResult, while complete ones go to dealLoginSuccess. dealLoginSuccess writes the user
 * to shared preferences and calls checkSign, which asks the server about a signature before the
 * screen closes. The isFr and isDxyzmLogin flags decide which views are shown, which fields are
 * checked and which parameters are sent.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.signature.bean.DownloadSignRequest;
import com.lanbenex.ssfw_business.signature.bean.DownloadSignResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.MD5Utils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.SignatureTipActivity;
import com.lanbenex.ssfw_wx.root.bean.FrjgListResponse;
import com.lanbenex.ssfw_wx.root.bean.UserLoginResponse;
import com.lanbenex.ssfw_wx.root.view.DxyzmView;
import com.lanbenex.ssfw_wx.root.view.SzyzmView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版正式登录页面
 */

public class LoginActivity extends BaseActivity {

    public static final int REQUEST_CODE_LOGIN_SUCCESS = 201;
    /**
     * setResult in dealLoginSuccess reports RESULT_CODE_LOGIN_SUCCESS to whoever started this
     * screen; REQUEST_CODE_LOGIN_SUCCESS is not read in this class.
     */
    public static final int RESULT_CODE_LOGIN_SUCCESS = 202;

    private SingleInputView inputSjh;
    private SingleInputView inputPassword;
    private SingleSelectView selectSf;
    private SingleSelectView selectJg;
    private DxyzmView dxyzm;
    private SzyzmView szyzm;

    private RadioGroup mRg;
    private TextView tvLogin;
    private TextView tvChangeType;
    private TextView tvRegister;
    private TextView tvForgetPassword;

    private ImageView ivSelectGr;
    private ImageView ivSelectFr;

    /**
     * Both flags start false, so the screen opens in password mode on the individual tab. The
     * radio listener sets isFr, and the tvChangeType click handler flips isDxyzmLogin.
     */
    private boolean isDxyzmLogin;
    private boolean isFr;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that intentXxbq uses, and the completion screen must also return
        // 101 with the completed record under "xxbqData". Any other result leaves the user on this
        // screen.
        if (requestCode == 101 && resultCode == 101) {
            UserLoginResponse.DataBean data_new = (UserLoginResponse.DataBean) data.getSerializableExtra("xxbqData");
            dealLoginSuccess(data_new);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dxyzm view's timer when the activity is destroyed so its countdown does not
        // outlive the screen.
        dxyzm.removeTimer();
    }

    @Override
    protected void initView() {
        UiUtils.statusBarLightMode(this,false);
        inputSjh = findViewById(R.id.input_sjh);
        inputPassword = findViewById(R.id.input_password);
        selectSf = findViewById(R.id.select_sf);
        selectJg = findViewById(R.id.select_jg);
        dxyzm = findViewById(R.id.input_dxyzm);
        szyzm = findViewById(R.id.input_szyzm);

        mRg = findViewById(R.id.rg_login_yh);
        tvLogin = findViewById(R.id.btn_login);
        tvChangeType = findViewById(R.id.tv_change_type);
        tvRegister = findViewById(R.id.tv_register);
        ivSelectGr = findViewById(R.id.iv_select_gr);
        ivSelectFr = findViewById(R.id.iv_select_fr);
        // getRootView returns the top of the window's view hierarchy, so tv_wjmm is found anywhere
        // in the layout, not only inside the password view.
        tvForgetPassword = inputPassword.getRootView().findViewById(R.id.tv_wjmm);
        mDialog.setTip("登录中...");
    }

    @Override
    protected void initData() {
        // The individual option is the starting tab.
        mRg.check(R.id.rb_select_gr);
        // Fixed role list for individuals. The selected code is sent as statusType in doLogin and
        // later picks the branches in checkUserXxbq and dealLoginSuccess; for example "dlr"
        // requires the law-card fields.
        List<TsdmResponse.DataBean> list = new ArrayList<>();
        TsdmResponse.DataBean bean = new TsdmResponse.DataBean();
        bean.setMc("案件当事人");
        bean.setCode("dsr");
        list.add(bean);

        TsdmResponse.DataBean bean2 = new TsdmResponse.DataBean();
        bean2.setMc("案件代理人");
        bean2.setCode("dlr");
        list.add(bean2);

        TsdmResponse.DataBean bean3 = new TsdmResponse.DataBean();
        bean3.setMc("法律服务工作者");
        bean3.setCode("flgzz");
        list.add(bean3);

        TsdmResponse.DataBean bean4 = new TsdmResponse.DataBean();
        bean4.setMc("其他代理人");
        bean4.setCode("qtdlr");
        list.add(bean4);

        selectSf.setSelectList(list);
    }

    @Override
    protected void initThing() {
        // Switching tabs swaps the role selector for the organization selector and clears both
        // codes and the password, so values entered under one identity are not sent for the other.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_select_gr) {
                    ivSelectGr.setVisibility(View.VISIBLE);
                    ivSelectFr.setVisibility(View.INVISIBLE);
                    selectSf.setVisibility(View.VISIBLE);
                    selectJg.setVisibility(View.GONE);
                    isFr = false;
                    dxyzm.resetYzm();
                    szyzm.resetYzm();
                    inputPassword.cleanInput();
                } else if (checkedId == R.id.rb_select_fr) {
                    ivSelectGr.setVisibility(View.INVISIBLE);
                    ivSelectFr.setVisibility(View.VISIBLE);
                    selectSf.setVisibility(View.GONE);
                    selectJg.setVisibility(View.VISIBLE);
                    isFr = true;
                    dxyzm.resetYzm();
                    szyzm.resetYzm();
                    inputPassword.cleanInput();
                }
            }
        });
        inputSjh.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every phone edit passes the number to the SMS view, invalidates any code already
                // entered and clears the chosen organization, because loadGsList fetches
                // organizations for one specific phone number.
                dxyzm.setSjh(s.toString());
                dxyzm.resetYzm();
                selectJg.cleanSelect();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between password mode (password plus szyzm) and SMS mode (dxyzm only).
                // The link text names the mode a tap will switch to, and both code views are reset
                // on each switch.
                if (isDxyzmLogin) {
                    isDxyzmLogin = false;
                    tvChangeType.setText("手机动态码登录");
                    dxyzm.setVisibility(View.GONE);
                    dxyzm.resetYzm();
                    szyzm.setVisibility(View.VISIBLE);
                    szyzm.resetYzm();
                    inputPassword.setVisibility(View.VISIBLE);
                    inputPassword.cleanInput();
                } else {
                    isDxyzmLogin = true;
                    tvChangeType.setText("手机密码登录");
                    dxyzm.setVisibility(View.VISIBLE);
                    dxyzm.resetYzm();
                    szyzm.setVisibility(View.GONE);
                    szyzm.resetYzm();
                    inputPassword.setVisibility(View.GONE);
                    inputPassword.cleanInput();
                }
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                // Only the organization tab passes yhsf "fr" to registration; individual
                // registration gets no extra.
                if (isFr) {
                    intent.putExtra("yhsf", "fr");
                }
                startActivity(intent);
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing checkEmpty is the only way doLogin is reached.
                if (checkEmpty()) {
                    doLogin();
                }
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WjmmActivity.class);
                intent.putExtra("isFr", isFr);
                startActivity(intent);
            }
        });

        // Returning true lets the selector open its own list and false stops it. With no phone
        // entered the click is blocked; with a null or empty list it starts loadGsList instead,
        // which fills the selector or opens the dialog itself once the reply arrives.
        selectJg.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                if (!inputSjh.checkInputEmpty()) {
                    return false;
                } else {
                    if (selectJg.getSelectListData() == null || selectJg.getSelectListData().size() <= 0) {
                        loadGsList();
                        return false;
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Fetches the organizations linked to the entered phone. A null response toasts a service
     * error, and an unsuccessful one toasts the server message. A successful reply with an empty
     * or missing list leaves the selector unchanged and shows nothing.
     */
    private void loadGsList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", "C_JRSFW");
        params.put("fydm", "320200");
        params.put("phone", inputSjh.getInputText());
        mDialog.setTip("加载中...");
        CommonHttp.call("http://203.0.113.1/ssfw/ssfw_app/app/getOrganizations", params, new CommonHttpRequestCallback<FrjgListResponse>(mDialog) {
            @Override
            public void onHttpSuccess(FrjgListResponse response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.getData().getOrganizationDTOList() != null && response.getData().getOrganizationDTOList().size() > 0) {
                            List<TsdmResponse.DataBean> list = new ArrayList<>();
                            for (FrjgListResponse.DataBean.OrganizationDTOListBean dto : response.getData().getOrganizationDTOList()) {
                                TsdmResponse.DataBean bean = new TsdmResponse.DataBean();
                                bean.setMc(dto.getOrganizationName());
                                bean.setCode(dto.getOrganizationCode());
                                list.add(bean);
                            }
                            // With exactly one organization it is filled in directly with no
                            // dialog; with two or more the list replaces the old one and the
                            // dialog opens.
                            if (list.size() == 1) {
                                selectJg.setSelectText(list.get(0).getMc(), list.get(0).getCode());
                            } else {
                                selectJg.setSelectList(list);
                                selectJg.showSelectDialog();
                            }
                        }
                    } else {
                        UiUtils.showToastShort(response.getMsg());
                    }
                } else {
                    UiUtils.showToastShort("服务异常");
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });

    }

    /**
     * Builds the login form from the two flags. The organization tab sends organizationCode and
     * statusType "fr", and the individual tab sends the chosen role code as statusType. loginType
     * "1" sends the password hashed with MD5, and "2" sends the SMS code.
     */
    private void doLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", "C_JRSFW");
        params.put("fydm", "320200");
        if (isFr) {
            params.put("organizationCode", selectJg.getSelectCode());
            params.put("statusType", "fr");
        } else {
            params.put("statusType", selectSf.getSelectCode());
        }
        params.put("phone", inputSjh.getInputText());
        if (isDxyzmLogin) {
            params.put("loginType", "2");
            params.put("yzm", dxyzm.getInputYzm());
        } else {
            params.put("loginType", "1");
            params.put("password", MD5Utils.encryptMD5(inputPassword.getInputText()));
        }
        mDialog.setTip("登录中...");
        CommonHttp.call("http://203.0.113.1/ssfw/ssfw_app/app/appUserLogin", params, new CommonHttpRequestCallback<UserLoginResponse>(mDialog) {
            @Override
            public void onHttpSuccess(UserLoginResponse response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        // A successful reply logs in only when its profile has every required
                        // field; otherwise the user is routed to complete it.
                        if (checkUserXxbq(response.getData())) {
                            dealLoginSuccess(response.getData());
                        } else {
                            intentXxbq(response.getData());
                        }
                    } else {
                        UiUtils.showToastShort(response.getMsg());
                    }
                } else {
                    UiUtils.showToastShort("服务异常");
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }

    /**
     * Treats null, empty and whitespace-only text as blank; for example "  " is blank.
     */
    private boolean isBlank(String s) {
        return s == null || TextUtils.isEmpty(s.trim());
    }

    /**
     * Returns true only when every field required for the record's statusType is present.
     * userName, idNumber and both ID-card dates are always required. After that, "fr" needs
     * organization name, address and code; "dlr" needs law firm, lawyer number and both law-card
     * dates; "flgzz" needs the number and card dates. Any other type needs personalType, checked
     * with isEmpty, so a value of only spaces passes there.
     */
    private boolean checkUserXxbq(UserLoginResponse.DataBean data) {
        if (isBlank(data.getUserName())) {
            return false;
        }
        if (isBlank(data.getIdNumber())) {
            return false;
        }
        if (isBlank(data.getIssueDateOfIdCard())) {
            return false;
        }
        if (isBlank(data.getEffectiveDateOfIdCard())) {
            return false;
        }
        if ("fr".equals(data.getStatusType())) {
            if (isBlank(data.getOrganizationName())) {
                return false;
            }
            if (isBlank(data.getOrganizationAddress())) {
                return false;
            }
            if (isBlank(data.getOrganizationCode())) {
                return false;
            }
        } else if ("dlr".equals(data.getStatusType())) {
            if (isBlank(data.getLawFirmName())) {
                return false;
            }
            if (isBlank(data.getLawyerNumber())) {
                return false;
            }
            if (isBlank(data.getIssueDateOfLawCard())) {
                return false;
            }
            if (isBlank(data.getEffectiveDateOfLawCard())) {
                return false;
            }

        } else if ("flgzz".equals(data.getStatusType())) {
            if (isBlank(data.getLawyerNumber())) {
                return false;
            }
            if (isBlank(data.getIssueDateOfLawCard())) {
                return false;
            }
            if (isBlank(data.getEffectiveDateOfLawCard())) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(data.getPersonalType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets statusType to the current tab ("fr") or the selected role before handing the record
     * over, so the completion screen sees the identity chosen here. Completion returns through
     * onActivityResult with request code 101.
     */
    private void intentXxbq(UserLoginResponse.DataBean data) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("isXxbq", true);
        data.setStatusType(isFr ? "fr" : selectSf.getSelectCode());
        intent.putExtra("xxbqData", data);
        UiUtils.showToastShort("您的账号信息不全，请进行信息补全后才可登录");
        startActivityForResult(intent, 101);
    }


    /**
     * Writes the logged-in user to shared preferences. The statusType branch sets the yhsf label
     * and isLsLogin, plus the organization fields for "fr" or the lawyer number for "dlr" and
     * "flgzz". Any unmatched type, "dsr" among them, gets the 当事人 label.
     */
    private void dealLoginSuccess(UserLoginResponse.DataBean data) {

        SharedPreferencesService sps = new SharedPreferencesService(mContext);
        SharedPreferences.Editor editor = sps.getSharedPreferences().edit();
        editor.putString("xyyhdm", data.getYhdm());
        editor.putString("personalType", data.getPersonalType());
        editor.putString("statusType", data.getStatusType());
        if ("fr".equals(data.getStatusType())) {
            editor.putString("yhsf", "法人");
            editor.putBoolean("isLsLogin", false);
            editor.putString("dwmc", data.getOrganizationName());
            editor.putString("dwdm", data.getOrganizationCode());
            editor.putString("yhdz", data.getOrganizationAddress());
        } else if ("dlr".equals(data.getStatusType())) {
            editor.putString("yhsf", "律师");
            editor.putString("dwmc", data.getLawFirmName());
            editor.putString("zyzh", data.getLawyerNumber());
            editor.putBoolean("isLsLogin", true);
        } else if ("flgzz".equals(data.getStatusType())) {
            editor.putString("yhsf", "法律服务工作者");
            editor.putBoolean("isLsLogin", false);
            editor.putString("zyzh", data.getLawyerNumber());
            // This second put of isLsLogin replaces the false written two lines above, so "flgzz"
            // commits true.
            editor.putBoolean("isLsLogin", true);
        } else if ("qtdlr".equals(data.getStatusType())) {
            editor.putString("yhsf", "其他代理人");
            editor.putBoolean("isLsLogin", false);
        } else {
            editor.putString("yhsf", "当事人");
            editor.putBoolean("isLsLogin", false);
        }
        // These common fields are written for every status type; the phone goes under both yhdh
        // and yhsjh.
        editor.putString("yhkl", data.getPassword());
        editor.putString("yhxm", data.getUserName());
        editor.putString("zjhm", data.getIdNumber());
        editor.putString("yhdh", data.getPhone());
        editor.putString("yhsjh", data.getPhone());
        editor.putString("email", data.getEmail());
        editor.putString("yzbm", data.getPostcode());
        editor.putString("xinb", data.getGender());
        editor.putString("smrzzt", data.getCertification());
        editor.putBoolean("isLogin", true);
        editor.commit();
        //判断电子签章
        setResult(RESULT_CODE_LOGIN_SUCCESS);
        // After setResult, isLogin is committed back to false. The user therefore counts as logged
        // in only if checkSign later receives code "0" and commits it true again.
        editor.putBoolean("isLogin", false);
        editor.commit();
        checkSign();

    }

    /**
     * Checks in order and stops at the first failure: the selector for the current tab, the phone,
     * then either the SMS code or the password followed by szyzm.
     */
    private boolean checkEmpty() {
        if (!isFr) {
            if (!selectSf.checkSelectEmpty()) {
                return false;
            }
        } else {
            if (!selectJg.checkSelectEmpty()) {
                return false;
            }
        }
        if (!inputSjh.checkInputEmpty()) {
            return false;
        }
        if (isDxyzmLogin) {
            if (!dxyzm.checkInputYzm()) {
                return false;
            }
        } else {
            if (!inputPassword.checkInputEmpty()) {
                return false;
            }
            if (!szyzm.checkInputYzm()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证签名
     */
    private void checkSign() {
        // Builds the signature query from the organization code, phone and status type that
        // SharedPreferencesService reads back after dealLoginSuccess committed the user.
        final SharedPreferencesService sps = new SharedPreferencesService(mContext);
        DownloadSignRequest requestData = new DownloadSignRequest();
        requestData.setCid(BusinessInit.B_CID);
        requestData.setFydm(BusinessInit.B_FYDM);
        requestData.setOrganizationCode(sps.getDwdm());
        requestData.setPhone(sps.getYhsjh());
        requestData.setStatusType(sps.getStatusType());

        mDialog.setTip("验证签名信息中...");
        // Unlike the login and organization calls, this request body is the fastjson serialization
        // of the request bean rather than a parameter map.
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/app/getSignature", JSON.toJSONString(requestData), new CommonHttpRequestCallback<DownloadSignResponse>(mDialog) {
            @Override
            public void onHttpSuccess(DownloadSignResponse response) {
                if (response == null) {
                    UiUtils.showToastShort("服务异常");
                    return;
                }
                // Code "0" commits isLogin true and closes the screen, which completes the login.
                if ("0".equals(response.getCode())) {
                    //登录成功
                    SharedPreferencesService sps = new SharedPreferencesService(mContext);
                    SharedPreferences.Editor editor = sps.getSharedPreferences().edit();
                    editor.putBoolean("isLogin", true);
                    editor.commit();
                    finish();
                } else if ("1".equals(response.getCode())) {
                    UiUtils.showToastShort("设置您的个人签名后才可正常登录");
                    Intent intent;
                    // Code "1" leaves isLogin false. getIsReadSignature chooses between opening
                    // MySignatureActivity directly and SignatureTipActivity first. Both get isDlzc
                    // true, and this screen closes.
                    if (sps.getIsReadSignature()) {
                        //通知跳转到我的页面，进入人员签名界面
                        intent = new Intent(mContext, MySignatureActivity.class);
                    } else {
                        //跳转我的页面需弹出提示框
                        intent = new Intent(mContext, SignatureTipActivity.class);
                    }
                    intent.putExtra("isDlzc", true);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other code shows the server message and keeps the user here with isLogin
                    // still false.
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }
}
