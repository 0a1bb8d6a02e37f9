/*
 * Lets a user reset a password by phone number, in one of two modes chosen by radio button. In the
 * rb_gr mode the user picks one of four fixed identity codes. In the rb_fr mode the user picks an
 * organization whose list is loaded from the server for the typed phone number. The isFr field
 * holds the current mode: initData sets it from the intent extra, and the radio listener updates
 * it. checkEmpty and doSzxmm both read isFr to choose which selector to validate and which fields
 * to send. initData and initThing use the views found in initView, so initView must run before
 * them.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.MD5Utils;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.bean.FrjgListResponse;
import com.lanbenex.ssfw_wx.root.view.DxyzmView;
import com.lanbenex.ssfw_wx.root.view.SzyzmView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WjmmActivity extends BaseActivity {

    private TextView tvQd;
    private RadioGroup mRg;
    private SingleSelectView selectSf;
    private SingleSelectView selectJg;
    private SingleInputView inputSjh;
    private DxyzmView dxyzm;
    private SzyzmView szyzm;
    private SingleInputView inputXmm;
    private SingleInputView inputQrmm;

    //密码强度相关
    private TextView tvMmErr;
    private View passwordLv1;
    private View passwordLv2;
    private View passwordLv3;

    /**
     * True in organization mode (rb_fr checked) and false in identity mode; it decides which
     * selector is validated and which keys the reset request carries.
     */
    private boolean isFr;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wjmm;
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
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? "忘记密码" : title);

        selectSf = (SingleSelectView) findViewById(R.id.select_sf);
        selectJg = (SingleSelectView) findViewById(R.id.select_jg);
        inputSjh = (SingleInputView) findViewById(R.id.input_sjh);
        inputXmm = (SingleInputView) findViewById(R.id.input_xmm);
        inputQrmm = (SingleInputView) findViewById(R.id.input_qrmm);
        szyzm = (SzyzmView) findViewById(R.id.input_szyzm);
        dxyzm = (DxyzmView) findViewById(R.id.input_dxyzm);
        mRg = (RadioGroup) findViewById(R.id.rg_wjmm_top);
        tvQd = (TextView) findViewById(R.id.tv_qd);

        //密码强度
        tvMmErr = (TextView) findViewById(R.id.tv_mm_err);
        passwordLv1 = findViewById(R.id.password_lv_1);
        passwordLv2 = findViewById(R.id.password_lv_2);
        passwordLv3 = findViewById(R.id.password_lv_3);
    }

    @Override
    protected void initData() {

        // Checks the radio button from the isFr extra, falling back to rb_gr when the extra is
        // absent.
        mRg.check(getIntent().getBooleanExtra("isFr", false) ? R.id.rb_fr : R.id.rb_gr);

        // Fixed identity options: each bean pairs a display name (mc) with the code doSzxmm sends
        // as statusType, e.g. picking the second entry sends dlr.
        List<TsdmResponse.DataBean> selectListSf = new ArrayList<>();
        TsdmResponse.DataBean sfDataBean1 = new TsdmResponse.DataBean();
        sfDataBean1.setMc("案件当事人");
        sfDataBean1.setCode("dsr");
        selectListSf.add(sfDataBean1);

        TsdmResponse.DataBean sfDataBean2 = new TsdmResponse.DataBean();
        sfDataBean2.setMc("执业律师");
        sfDataBean2.setCode("dlr");
        selectListSf.add(sfDataBean2);

        TsdmResponse.DataBean sfDataBean3 = new TsdmResponse.DataBean();
        sfDataBean3.setMc("法律服务工作者");
        sfDataBean3.setCode("flgzz");
        selectListSf.add(sfDataBean3);

        TsdmResponse.DataBean sfDataBean4 = new TsdmResponse.DataBean();
        sfDataBean4.setMc("其他代理人");
        sfDataBean4.setCode("qtdlr");
        selectListSf.add(sfDataBean4);

        selectSf.setSelectList(selectListSf);

        // Applies the same visibility rule as the radio listener directly, so the selectors and
        // isFr match the checked button whether or not that listener is attached yet.
        isFr = getIntent().getBooleanExtra("isFr", false);
        if (isFr) {
            selectSf.setVisibility(View.GONE);
            selectJg.setVisibility(View.VISIBLE);
            isFr = true;
        } else {
            selectSf.setVisibility(View.VISIBLE);
            selectJg.setVisibility(View.GONE);
            isFr = false;
        }
    }

    @Override
    protected void initThing() {
        // Switching modes only swaps which selector is visible and flips isFr; a choice already
        // made in the hidden selector is not cleared here.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_gr) {
                    selectSf.setVisibility(View.VISIBLE);
                    selectJg.setVisibility(View.GONE);
                    isFr = false;
                } else if (checkedId == R.id.rb_fr) {
                    selectSf.setVisibility(View.GONE);
                    selectJg.setVisibility(View.VISIBLE);
                    isFr = true;
                }
            }
        });

        inputSjh.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the full current text to dxyzm and calls resetYzm, so the
                // code view always works with the number as now typed.
                dxyzm.setSjh(s.toString());
                dxyzm.resetYzm();//重置验证码
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        selectJg.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // The organization request sends the phone number, so the click stops until that
                // field passes its own check.
                if (!inputSjh.checkInputEmpty()) {
                    return false;
                }
                // On the first click with no list, this loads the list and returns false, because
                // loadGsList opens the dialog itself once data arrives. A loaded list stays set,
                // and editing the phone number does not clear it in this code.
                if (selectJg.getSelectListData() == null || selectJg.getSelectListData().size() <= 0) {
                    loadGsList();
                    return false;
                }
                return true;
            }
        });

        inputXmm.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Lengths 1 to 5 or above 18 show the error label and set all three bars to
                // #E7E7E7. An empty field, or one with 6 to 18 characters, hides the label and
                // scores the text instead.
                if (sequence.length() > 0 && (sequence.length() < 6 || sequence.length() > 18)) {
                    tvMmErr.setVisibility(View.VISIBLE);
                    passwordLv1.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    passwordLv2.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    passwordLv3.setBackgroundColor(Color.parseColor("#E7E7E7"));
                } else {
                    tvMmErr.setVisibility(View.INVISIBLE);
                    int passwordType = StringUtil.checkPasswordType(sequence.toString());
                    // A checkPasswordType result n from 1 to 3 fills the first n bars with #FF7200
                    // and leaves the rest #E7E7E7; e.g. 2 fills bars 1 and 2. Any other result
                    // leaves all three unfilled.
                    if (passwordType == 1) {
                        passwordLv1.setBackgroundColor(Color.parseColor("#FF7200"));
                        passwordLv2.setBackgroundColor(Color.parseColor("#E7E7E7"));
                        passwordLv3.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    } else if (passwordType == 2) {
                        passwordLv1.setBackgroundColor(Color.parseColor("#FF7200"));
                        passwordLv2.setBackgroundColor(Color.parseColor("#FF7200"));
                        passwordLv3.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    } else if (passwordType == 3) {
                        passwordLv1.setBackgroundColor(Color.parseColor("#FF7200"));
                        passwordLv2.setBackgroundColor(Color.parseColor("#FF7200"));
                        passwordLv3.setBackgroundColor(Color.parseColor("#FF7200"));
                    } else {
                        passwordLv1.setBackgroundColor(Color.parseColor("#E7E7E7"));
                        passwordLv2.setBackgroundColor(Color.parseColor("#E7E7E7"));
                        passwordLv3.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every field passes checkEmpty.
                if (checkEmpty()) {
                    doSzxmm();
                }
            }
        });
    }

    //加载法人公司列表
    private void loadGsList() {
        // Requests the organizations for the typed phone number, alongside fixed cid and fydm
        // values.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "C_JRSFW");
        map.put("fydm", "320200");
        map.put("phone", inputSjh.getInputText());
        // Sets the progress text before the call; the same mDialog is handed to the callback.
        mDialog.setTip("加载中...");
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/getOrganizations", map, new CommonHttpRequestCallback<FrjgListResponse>(mDialog) {
            @Override
            public void onHttpSuccess(FrjgListResponse response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Each organization becomes a bean with its name as mc and its code as
                        // code, the shape the selector takes. A null or empty list leaves the
                        // selector unchanged and opens no dialog.
                        if (response.getData().getOrganizationDTOList() != null && response.getData().getOrganizationDTOList().size() > 0) {
                            List<TsdmResponse.DataBean> dataBeanList = new ArrayList<>();
                            for (FrjgListResponse.DataBean.OrganizationDTOListBean timeListBean : response.getData().getOrganizationDTOList()) {
                                TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                dataBean.setMc(timeListBean.getOrganizationName());
                                dataBean.setCode(timeListBean.getOrganizationCode());
                                dataBeanList.add(dataBean);
                            }

                            selectJg.setSelectList(dataBeanList);

                            selectJg.showSelectDialog();
                        }

                    } else {
                        // An unsuccessful response shows the server's message; a null response
                        // shows a generic notice.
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

    private void doSzxmm() {
        // In organization mode the request carries the chosen organization code with statusType
        // fr. Otherwise statusType is the chosen identity code (dsr, dlr, flgzz or qtdlr) and
        // organizationCode is left out.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "C_JRSFW");
        map.put("fydm", "320200");
        if (isFr) {
            map.put("organizationCode", selectJg.getSelectCode());
            map.put("statusType", "fr");
        } else {
            map.put("statusType", selectSf.getSelectCode());
        }
        map.put("phone", inputSjh.getInputText());
        // Only the code typed into dxyzm is sent; szyzm is checked in checkEmpty but never added
        // to the request.
        map.put("yzm", dxyzm.getInputYzm());
        // The new password leaves the device as its MD5 hash from MD5Utils, not as typed text.
        map.put("newPassword", MD5Utils.encryptMD5(inputXmm.getInputText()));
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/forgetPassword", map, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                if (response != null) {
                    // Success closes the screen; a failed or null response keeps the form filled
                    // so the user can correct it.
                    if (response.isSuccessful()) {
                        UiUtils.showToastShort("修改密码成功");
                        finish();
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
     * Checks fields in form order and returns false at the first failure; true means doSzxmm may
     * send.
     */
    private boolean checkEmpty() {
        if (!isFr) {
            // The identity selector is required only in identity mode.
            if (!selectSf.checkSelectEmpty("请选择您的身份")) {
                return false;
            }
        }

        if (!inputSjh.checkInputEmpty()) {
            return false;
        }
        if (isFr) {
            // The organization selector is required only in organization mode.
            if (!selectJg.checkSelectEmpty()) {
                return false;
            }
        }
        // szyzm is checked before dxyzm, so a failure there stops before the dxyzm code is
        // examined.
        if (!szyzm.checkInputYzm()) {
            return false;
        }
        if (!dxyzm.checkInputYzm()) {
            return false;
        }
        if (!inputXmm.checkInputEmpty()) {
            return false;
        }
        // Bounds are inclusive and match the live indicator: 6 and 18 characters pass, while 5 or
        // 19 fail.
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
        // Exact, case-sensitive comparison, so abc123 and ABC123 count as different.
        if (!inputXmm.getInputText().equals(inputQrmm.getInputText())) {
            UiUtils.showToastShort("两次输入密码不一致");
            return false;
        }

        return true;
    }
}
