/*
 * Drives one form that either registers a new account or, when launched in completion mode with
 * existing account data, fills in the identity details for that account. Two pieces of state
 * control the form: yhsf, the applicant role code, and yhType, the ID-document type code.
 * changeYhsfView and changeYhTypeView use them to choose which fields and photo pickers are shown.
 * checkEmpty and checkXxbqEmpty use them to choose which fields are required, and doZc and doXxbq
 * use them to choose the status and certification values sent. A submit tap validates the form
 * first. It then goes through FaceVerifyActivity when the mainland document type is chosen and
 * Constants.isNeedSmRz is on, and onActivityResult writes the verified name and ID number back
 * before sending. Both send paths serialize a UserRegisterRequest with fastjson and post it
 * through CommonHttp, then either open the signature flow or hand the updated data back to the
 * caller.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.biometricprompt.faceverify.ui.FaceVerifyActivity;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.SignatureTipActivity;
import com.lanbenex.ssfw_wx.root.bean.UserLoginResponse;
import com.lanbenex.ssfw_wx.root.bean.UserRegisterRequest;
import com.lanbenex.ssfw_wx.root.data.Constants;
import com.lanbenex.ssfw_wx.root.view.ChoosePicView;
import com.lanbenex.ssfw_wx.root.view.DxyzmView;
import com.lanbenex.ssfw_wx.root.view.SzyzmView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册页面
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Intent extra key for a boolean; true puts the screen in completion mode. That mode hides the
     * password and code fields, uses the lighter validation and posts to the completion endpoint
     * instead of registration.
     */
    public static final String INTENT_KEY_IS_XXBQ = "isXxbq";
    /**
     * Extra key for a serializable UserLoginResponse.DataBean. It is read on entry to pick the
     * role and prefill the fields, and it is reused on success to return the updated bean to the
     * caller.
     */
    public static final String INTENT_KEY_XXBQ_DATA = "xxbqData";
    /**
     * Extra key for the starting role; only the value "fr" is tested, so any other value, or none,
     * opens the personal form.
     */
    public static final String INTENT_KEY_SF = "yhsf";
    private TextView tvTitle;
    private RadioGroup mRg;
    private SingleInputView inputSjh;
    private SzyzmView szyzm;
    private DxyzmView dxyzm;
    private SingleInputView inputSzmm;
    private View passwordLv1, passwordLv2, passwordLv3;
    private TextView tvMmErr;
    private SingleInputView inputQrmm;
    private SingleInputView inputXm;
    private SingleInputView inputZjhm;
    private SingleInputView inputDwmc;
    private SingleInputView inputDwdjd;
    private SingleInputView inputShxydm;
    private SingleInputView inputSwsmc;
    private SingleInputView inputZyzh;
    private SingleSelectView selectSf;
    private SingleSelectView selectType;
    private SingleSelectView selectZjrq1;
    private SingleSelectView selectZjrq2;
    private SingleSelectView selectLszrq1;
    private SingleSelectView selectLszrq2;
    private TextView tvPicTitleZj;
    private ChoosePicView picZj1;
    private ChoosePicView picZj2;
    private LinearLayout llPicHz;
    private ChoosePicView picHz;
    private TextView tvPicTitleLszyz;
    private LinearLayout llLszyz;
    private ChoosePicView picLszyz;
    private LinearLayout llPicZj;
    private LinearLayout llPicShxydm;
    private ChoosePicView picShxydm;
    private TextView tvZc;

    /**
     * Current role code: one of dsr, dlr, flgzz, qtdlr or fr. Every visibility, validation and
     * request-building method reads it, so it must be set before changeYhsfView runs.
     */
    private String yhsf = "dsr";
    /**
     * Current document-type code. Every role change resets it to the mainland code, and only the
     * type selector's listener sets any of the other three codes.
     */
    private String yhType = "15_000008-1";//证件类型

    /**
     * Read once in initData; changeYhsfView, changeYhTypeView and the submit handler all branch on
     * it afterwards.
     */
    private boolean isXxbq = false;//是否为信息补全
    /**
     * Required to be non-null whenever isXxbq is true, because changeXxbqView and doXxbq call its
     * getters without a check.
     */
    private UserLoginResponse.DataBean xxbqData;//信息补全时的数据

    /**
     * Guards the one-time prefill in changeXxbqView. changeYhsfView runs again on every role or
     * type change, and without this flag each rerun would overwrite the user's edits with the
     * stored values.
     */
    private boolean isFirstHt = true;//第一次进入

    /**
     * Request codes given to FaceVerifyActivity so onActivityResult can tell whether to continue
     * with doZc or doXxbq after a successful check.
     */
    public static final int REQUEST_CODE_FACE_SUCCESS_ZC = 101;
    public static final int REQUEST_CODE_FACE_SUCCESS_XXBQ = 102;

    /**
     * Result code set together with the updated bean. It has the same value as
     * REQUEST_CODE_FACE_SUCCESS_ZC, but the two travel on different channels (setResult versus
     * startActivityForResult).
     */
    public static final int CODE_XXBQ_SUCCESS = 101;//信息补全成功

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_new_register;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so a caller in completion mode receives no
                // success code when the user backs out.
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.title);
        // An optional "title" extra replaces the default heading. tvTitle is also rewritten by
        // initData, by the radio listener and by changeXxbqView.
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? "用户注册" : title);

        mRg = (RadioGroup) findViewById(R.id.rg_zc_top);
        inputSjh = (SingleInputView) findViewById(R.id.input_sjh);
        inputSzmm = (SingleInputView) findViewById(R.id.input_szmm);
        inputQrmm = (SingleInputView) findViewById(R.id.input_qrmm);
        inputXm = (SingleInputView) findViewById(R.id.input_xm);
        inputZjhm = (SingleInputView) findViewById(R.id.input_zjhm);
        inputDwmc = (SingleInputView) findViewById(R.id.input_dwmc);
        inputDwdjd = (SingleInputView) findViewById(R.id.input_dwdjd);
        inputShxydm = (SingleInputView) findViewById(R.id.input_shxydm);
        inputSwsmc = (SingleInputView) findViewById(R.id.input_lsswsmc);
        inputZyzh = (SingleInputView) findViewById(R.id.input_lszyzh);
        selectSf = (SingleSelectView) findViewById(R.id.select_sf);
        selectType = (SingleSelectView) findViewById(R.id.select_type);
        selectZjrq1 = (SingleSelectView) findViewById(R.id.select_zjrq_1);
        selectZjrq2 = (SingleSelectView) findViewById(R.id.select_zjrq_2);
        selectLszrq1 = (SingleSelectView) findViewById(R.id.select_zysjrq_1);
        selectLszrq2 = (SingleSelectView) findViewById(R.id.select_zysjrq_2);
        picZj1 = (ChoosePicView) findViewById(R.id.choose_pic_sfz1);
        picZj2 = (ChoosePicView) findViewById(R.id.choose_pic_sfz2);
        picHz = (ChoosePicView) findViewById(R.id.choose_pic_hz);
        picShxydm = (ChoosePicView) findViewById(R.id.choose_pic_shxydmz);
        picLszyz = (ChoosePicView) findViewById(R.id.choose_pic_lszyz);
        szyzm = (SzyzmView) findViewById(R.id.input_szyzm);
        dxyzm = (DxyzmView) findViewById(R.id.input_dxyzm);
        llPicZj = (LinearLayout) findViewById(R.id.ll_pic_zj);
        llPicHz = (LinearLayout) findViewById(R.id.ll_pic_hz);
        llPicShxydm = (LinearLayout) findViewById(R.id.ll_pic_shxydmz);
        llLszyz = (LinearLayout) findViewById(R.id.ll_pic_lszyz);
        tvPicTitleZj = (TextView) findViewById(R.id.tv_title_sfzjtp);
        tvPicTitleLszyz = (TextView) findViewById(R.id.tv_title_lszyzjtp);
        tvMmErr = (TextView) findViewById(R.id.tv_mm_err);
        tvZc = (TextView) findViewById(R.id.tv_zc);

        passwordLv1 = findViewById(R.id.password_lv_1);
        passwordLv2 = findViewById(R.id.password_lv_2);
        passwordLv3 = findViewById(R.id.password_lv_3);

        //上传文件的弹框加文字
        mDialog.setTip("注册中...");
        picZj1.setCustomProgressDialog(mDialog);
        picZj2.setCustomProgressDialog(mDialog);
        picHz.setCustomProgressDialog(mDialog);
        picShxydm.setCustomProgressDialog(mDialog);
        picLszyz.setCustomProgressDialog(mDialog);
    }

    @Override
    protected void initData() {
        String sf = getIntent().getStringExtra(INTENT_KEY_SF);
        // Both branches set yhType to the mainland code, so the fr role always starts with the
        // document type that face verification checks for.
        if ("fr".equals(sf)) {
            yhsf = "fr";
            yhType = "15_000008-1";
            mRg.check(R.id.rb_fr);
            tvTitle.setText("法人用户注册");
        } else {
            yhsf = "dsr";
            yhType = "15_000008-1";
            // Sets the visible text and the code together, so the default role and type already
            // pass the required-select checks in checkEmpty without the user opening either list.
            selectSf.setSelectText("案件当事人", "dsr");
            selectType.setSelectText("内地居民", "15_000008-1");
            mRg.check(R.id.rb_gr);
            tvTitle.setText("个人用户注册");
        }

        // Read after the role branch above. A non-null bean then replaces yhsf with the stored
        // status type, so in completion mode the role shown comes from the account data rather
        // than from the yhsf extra.
        isXxbq = getIntent().getBooleanExtra(INTENT_KEY_IS_XXBQ, false);
        xxbqData = (UserLoginResponse.DataBean) getIntent().getSerializableExtra(INTENT_KEY_XXBQ_DATA);
        if (xxbqData != null) {
            yhsf = xxbqData.getStatusType();
        }
        // Must run after isXxbq, xxbqData and yhsf are settled: it reads all three, and in
        // completion mode it calls changeXxbqView for the one-time prefill.
        changeYhsfView();

        // Role options for selectSf. Each bean pairs a display name (mc) with the code later
        // stored in yhsf; fr is not among them and can only be reached through the radio group or
        // the extra.
        List<TsdmResponse.DataBean> listSelfSelect = new ArrayList<>();
        TsdmResponse.DataBean bean1 = new TsdmResponse.DataBean();
        bean1.setMc("案件当事人");
        bean1.setCode("dsr");
        listSelfSelect.add(bean1);
        TsdmResponse.DataBean bean2 = new TsdmResponse.DataBean();
        bean2.setMc("案件代理人");
        bean2.setCode("dlr");
        listSelfSelect.add(bean2);
        TsdmResponse.DataBean bean3 = new TsdmResponse.DataBean();
        bean3.setMc("法律服务工作者");
        bean3.setCode("flgzz");
        listSelfSelect.add(bean3);
        TsdmResponse.DataBean bean4 = new TsdmResponse.DataBean();
        bean4.setMc("其他代理人");
        bean4.setCode("qtdlr");
        listSelfSelect.add(bean4);
        selectSf.setSelectList(listSelfSelect);

        // Document-type options. The codes must match the branches in changeYhTypeView,
        // checkEmpty, checkXxbqEmpty, doZc and doXxbq, so a new type needs a branch in each of
        // those.
        List<TsdmResponse.DataBean> listSelfType = new ArrayList<>();
        TsdmResponse.DataBean type1 = new TsdmResponse.DataBean();
        type1.setMc("内地居民");
        type1.setCode("15_000008-1");
        listSelfType.add(type1);
        TsdmResponse.DataBean type2 = new TsdmResponse.DataBean();
        type2.setMc("港澳台居民");
        type2.setCode("15_000008-255");
        listSelfType.add(type2);
        TsdmResponse.DataBean type3 = new TsdmResponse.DataBean();
        type3.setMc("海外华侨");
        type3.setCode("15_000008-2");
        listSelfType.add(type3);
        TsdmResponse.DataBean type4 = new TsdmResponse.DataBean();
        type4.setMc("外籍人士");
        type4.setCode("15_000008-5");
        listSelfType.add(type4);
        selectType.setSelectList(listSelfType);
    }

    @Override
    protected void initThing() {
        // A tab switch resets both codes and rebuilds visibility through changeYhsfView. Unlike
        // the role and type selectors, it does not call cleanYhTypeUi, so text already typed stays
        // in the fields.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_gr) {
                    yhsf = "dsr";
                    yhType = "15_000008-1";
                    selectSf.setSelectText("案件当事人", "dsr");
                    selectType.setSelectText("内地居民", "15_000008-1");
                    tvTitle.setText("个人用户注册");
                } else if (checkedId == R.id.rb_fr) {
                    yhsf = "fr";
                    yhType = "15_000008-1";
                    tvTitle.setText("法人用户注册");
                }
                changeYhsfView();
            }
        });

        // DxyzmView asks this callback for a boolean before acting, and here the answer is the
        // image-code check, so the SMS step depends on a valid image code.
        dxyzm.setOnViewClickListener(new DxyzmView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                return szyzm.checkInputYzm();
            }
        });

        selectSf.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                // A role change forces the mainland type and clears every identity field and
                // photo, because the labels, required fields and photo slots all differ between
                // roles.
                selectType.setSelectText("内地居民", "15_000008-1");
                yhsf = selectSf.getSelectCode();
                yhType = "15_000008-1";
                cleanYhTypeUi();
                changeYhsfView();
            }
        });

        selectType.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                // A type change clears the same fields as a role change, because the ID-number
                // label, date labels and photo slots change with the document type.
                yhType = selectType.getSelectCode();
                cleanYhTypeUi();
                changeYhsfView();
            }
        });

        inputSjh.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Every edit to the phone number is passed to DxyzmView and resets its code state,
                // so a code requested for the old number is not kept after the number changes.
                dxyzm.setSjh(s.toString());
                dxyzm.resetYzm();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        inputSzmm.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same bounds as checkEmpty: 6 to 18 characters. For example, 5 characters shows
                // the error and greys all three bars, while 8 characters hides the error and
                // lights bars by strength. Empty text also hides the error.
                if (s.length() > 0 && (s.length() < 6 || s.length() > 18)) {
                    tvMmErr.setVisibility(View.VISIBLE);
                    passwordLv1.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    passwordLv2.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    passwordLv3.setBackgroundColor(Color.parseColor("#E7E7E7"));
                } else {
                    tvMmErr.setVisibility(View.INVISIBLE);
                    // A level of 1, 2 or 3 lights that many bars orange from the left; any other
                    // return value greys all three.
                    int pwLv = StringUtil.checkPasswordType(s.toString());
                    if (pwLv == 1) {
                        passwordLv1.setBackgroundColor(Color.parseColor("#FF7200"));
                        passwordLv2.setBackgroundColor(Color.parseColor("#E7E7E7"));
                        passwordLv3.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    } else if (pwLv == 2) {
                        passwordLv1.setBackgroundColor(Color.parseColor("#FF7200"));
                        passwordLv2.setBackgroundColor(Color.parseColor("#FF7200"));
                        passwordLv3.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    } else if (pwLv == 3) {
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
            public void afterTextChanged(Editable s) {
            }
        });

        selectZjrq1.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                // Compares only once both dates have been picked. A compareTime result of 1 is
                // taken to mean the issue date is later than the expiry date, and only the date
                // just picked is cleared; the other one is kept.
                if (TextUtils.isEmpty(selectZjrq2.getSelectText())) {
                    return;
                }
                int compare = TimeUtil.compareTime(selectZjrq1.getSelectText(), selectZjrq2.getSelectText(), "yyyy-MM-dd");
                if (compare == 1) {
                    UiUtils.showToastShort("发证日期不得大于有效日期");
                    selectZjrq1.cleanSelect();
                }
            }
        });

        selectZjrq2.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                // Mirror of the issue-date listener: runs only when the issue date is already set,
                // and on a result of 1 it clears the expiry date just picked.
                if (TextUtils.isEmpty(selectZjrq1.getSelectText())) {
                    return;
                }
                int compare = TimeUtil.compareTime(selectZjrq1.getSelectText(), selectZjrq2.getSelectText(), "yyyy-MM-dd");
                if (compare == 1) {
                    UiUtils.showToastShort("有效日期不得小于发证日期");
                    selectZjrq2.cleanSelect();
                }
            }
        });

        // Same pair rule for the practising-certificate dates, which changeYhsfView shows only for
        // dlr and flgzz.
        selectLszrq1.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                if (TextUtils.isEmpty(selectLszrq2.getSelectText())) {
                    return;
                }
                int compare = TimeUtil.compareTime(selectLszrq1.getSelectText(), selectLszrq2.getSelectText(), "yyyy-MM-dd");
                if (compare == 1) {
                    UiUtils.showToastShort("发证日期不得大于有效日期");
                    selectLszrq1.cleanSelect();
                }
            }
        });

        // Mirror for the certificate expiry date; clearing it leaves selectLszrq2 empty, so
        // checkEmpty will ask for it again.
        selectLszrq2.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                if (TextUtils.isEmpty(selectLszrq1.getSelectText())) {
                    return;
                }
                int compare = TimeUtil.compareTime(selectLszrq1.getSelectText(), selectLszrq2.getSelectText(), "yyyy-MM-dd");
                if (compare == 1) {
                    UiUtils.showToastShort("有效日期不得小于发证日期");
                    selectLszrq2.cleanSelect();
                }
            }
        });

        tvZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completion mode uses the lighter check, with no phone, codes or password. In
                // both modes only the mainland type with Constants.isNeedSmRz set goes through
                // face verification; every other case submits straight away.
                if (isXxbq) {
                    if (checkXxbqEmpty()) {
                        if ("15_000008-1".equals(yhType) && Constants.isNeedSmRz) {
                            Intent intent = new Intent(mContext, FaceVerifyActivity.class);
                            // Face verification receives the typed name and ID number; on success
                            // onActivityResult overwrites both fields with the values it returns.
                            intent.putExtra("name", inputXm.getInputText());
                            intent.putExtra("id", inputZjhm.getInputText());
                            intent.putExtra("MMPUrl", "http://192.168.0.49:8080/mmp");
                            // A separate request code from the registration path, so the same
                            // verification screen can continue either flow.
                            startActivityForResult(intent, REQUEST_CODE_FACE_SUCCESS_XXBQ);
                        } else {
                            doXxbq();
                        }
                    }
                } else {
                    if (checkEmpty()) {
                        if ("15_000008-1".equals(yhType) && Constants.isNeedSmRz) {
                            Intent intent = new Intent(mContext, FaceVerifyActivity.class);
                            intent.putExtra("name", inputXm.getInputText());
                            intent.putExtra("id", inputZjhm.getInputText());
                            intent.putExtra("MMPUrl", "http://192.168.0.49:8080/mmp");
                            startActivityForResult(intent, REQUEST_CODE_FACE_SUCCESS_ZC);
                        } else {
                            doZc();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including the user backing out of verification, shows the failure
        // toast and leaves the form unchanged so the user can submit again.
        if (resultCode == FaceVerifyActivity.RESULT_FACE_SUCCESS) {
            //获取实名认证返回的姓名跟身份证号，设置值，并继续
            String sfzh = data.getStringExtra("sfzh");
            String xm = data.getStringExtra("xm");
            inputZjhm.setInputText(sfzh);
            inputXm.setInputText(xm);

            //继续注册
            if (requestCode == REQUEST_CODE_FACE_SUCCESS_ZC) {
                doZc();
            } else if (requestCode == REQUEST_CODE_FACE_SUCCESS_XXBQ) {
                doXxbq();
            }
        } else {
            UiUtils.showToastShort("实名认证失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer held by DxyzmView so it does not keep running after the
        // activity is destroyed.
        dxyzm.removeTimer();
    }

    private void changeYhsfView() {
        // For fr, the form shows organisation name, address and credit code, the representative's
        // ID photos and the credit-code certificate photo. It hides the role and type selectors
        // and the practising-certificate parts.
        if ("fr".equals(yhsf)) {
            inputSjh.setInputKey("法定代表人手机号");
            inputXm.setInputKey("法定代表人姓名");
            inputZjhm.setInputKey("法定代表人身份证号");
            selectZjrq1.setSelectKey("身份证发证日期");
            selectZjrq2.setSelectKey("身份证有效日期");
            selectSf.setVisibility(View.GONE);
            selectType.setVisibility(View.GONE);
            inputSwsmc.setVisibility(View.GONE);
            inputZyzh.setVisibility(View.GONE);
            selectLszrq1.setVisibility(View.GONE);
            selectLszrq2.setVisibility(View.GONE);
            inputDwmc.setVisibility(View.VISIBLE);
            inputDwdjd.setVisibility(View.VISIBLE);
            inputShxydm.setVisibility(View.VISIBLE);
            tvPicTitleZj.setText("上传法定代表人身份证照片");
            llPicZj.setVisibility(View.VISIBLE);
            picZj1.setVisibility(View.VISIBLE);
            picZj2.setVisibility(View.VISIBLE);
            picZj1.setImageResource(R.mipmap.ic_sfz_1);
            picZj2.setImageResource(R.mipmap.ic_sfz_2);
            llPicShxydm.setVisibility(View.VISIBLE);
            picShxydm.setVisibility(View.VISIBLE);
            picShxydm.setImageResource(R.mipmap.ic_xydmz);
            llPicHz.setVisibility(View.GONE);
            picHz.setVisibility(View.GONE);
            llLszyz.setVisibility(View.GONE);
            picLszyz.setVisibility(View.GONE);
            // The button says "实名认证" only when verification is on. Every path shown that sets yhsf
            // to fr also sets the mainland code, which is the case the submit handler routes
            // through face verification.
            if (Constants.isNeedSmRz) {
                tvZc.setText("实名认证");
            } else {
                tvZc.setText("注册");
            }
        } else {
            // Non-fr roles restore the personal labels; the single-argument overload used above
            // for fr sets only the key.
            inputSjh.setInputKey("手机号", "请输入您的手机号");
            inputXm.setInputKey("姓名", "请输入您的姓名");
            selectSf.setVisibility(View.VISIBLE);
            selectType.setVisibility(View.VISIBLE);
            inputDwmc.setVisibility(View.GONE);
            inputDwdjd.setVisibility(View.GONE);
            inputShxydm.setVisibility(View.GONE);
            llPicShxydm.setVisibility(View.GONE);
            picShxydm.setVisibility(View.GONE);
            // The type-dependent labels and photo slots are applied first, so the dlr and flgzz
            // branches below can overwrite the ID-photo title with their own wording.
            changeYhTypeView();
            // dsr and qtdlr keep the type selector. dlr and flgzz hide it and keep the mainland
            // code, because every role change resets yhType to that code.
            if ("dsr".equals(yhsf) || "qtdlr".equals(yhsf)) {
                selectType.setVisibility(View.VISIBLE);
                inputSwsmc.setVisibility(View.GONE);
                inputZyzh.setVisibility(View.GONE);
                selectLszrq1.setVisibility(View.GONE);
                selectLszrq2.setVisibility(View.GONE);
                llLszyz.setVisibility(View.GONE);
                picLszyz.setVisibility(View.GONE);
            } else if ("dlr".equals(yhsf)) {
                selectType.setVisibility(View.GONE);
                inputSwsmc.setVisibility(View.VISIBLE);
                inputZyzh.setVisibility(View.VISIBLE);
                inputZyzh.setInputKey("律师执业证号");
                selectLszrq1.setVisibility(View.VISIBLE);
                selectLszrq2.setVisibility(View.VISIBLE);
                selectLszrq1.setSelectKey("律师执业证发证日期");
                selectLszrq2.setSelectKey("律师执业证有效日期");
                llLszyz.setVisibility(View.VISIBLE);
                tvPicTitleZj.setText("上传代理人身份证照片");
                tvPicTitleLszyz.setText("上传律师执业证照片");
                picLszyz.setVisibility(View.VISIBLE);
                picLszyz.setImageResource(R.mipmap.ic_lsz);
            } else if ("flgzz".equals(yhsf)) {
                selectType.setVisibility(View.GONE);
                inputSwsmc.setVisibility(View.GONE);
                inputZyzh.setVisibility(View.VISIBLE);
                inputZyzh.setInputKey("法律服务工作者执业证");
                selectLszrq1.setVisibility(View.VISIBLE);
                selectLszrq2.setVisibility(View.VISIBLE);
                selectLszrq1.setSelectKey("执业证发证日期");
                selectLszrq2.setSelectKey("执业证有效日期");
                llLszyz.setVisibility(View.VISIBLE);
                tvPicTitleZj.setText("上传法律服务工作者身份证照片");
                tvPicTitleLszyz.setText("上传法律服务工作者执业证照片");
                picLszyz.setVisibility(View.VISIBLE);
                picLszyz.setImageResource(R.mipmap.ic_flggzzyz);
            }
        }

        // The completion adjustments run last, on every rebuild, so they hide the fields that the
        // calls above may have made visible again.
        if (isXxbq) {
            changeXxbqView();
        }
    }

    //证件选项
    private void changeYhTypeView() {
        // Only the mainland type can show "实名认证", matching the submit handler, which sends only
        // that type through face verification. The other three types show "信息补全" or "注册" depending
        // on the mode.
        if ("15_000008-1".equals(yhType)) {
            //内地居民
            inputZjhm.setInputKey("身份证号码", "请输入您的身份证号码");
            selectZjrq1.setSelectKey("身份证发证日期");
            selectZjrq2.setSelectKey("身份证有效日期");
            llPicZj.setVisibility(View.VISIBLE);
            tvPicTitleZj.setText("上传身份证照片");
            picZj1.setVisibility(View.VISIBLE);
            picZj2.setVisibility(View.VISIBLE);
            picZj1.setImageResource(R.mipmap.ic_sfz_1);
            picZj2.setImageResource(R.mipmap.ic_sfz_2);
            llPicHz.setVisibility(View.GONE);
            picHz.setVisibility(View.GONE);

            if (Constants.isNeedSmRz) {
                tvZc.setText("实名认证");
            } else {
                tvZc.setText("注册");
            }
        } else if ("15_000008-255".equals(yhType)) {
            //港澳台居民
            inputZjhm.setInputKey("港澳台居民证件", "请输入您的居住证号或通行证号");
            selectZjrq1.setSelectKey("证件发证日期");
            selectZjrq2.setSelectKey("证件有效日期");
            llPicZj.setVisibility(View.VISIBLE);
            tvPicTitleZj.setText("上传证件照片");
            picZj1.setVisibility(View.VISIBLE);
            picZj2.setVisibility(View.VISIBLE);
            picZj1.setImageResource(R.mipmap.ic_zj_1);
            picZj2.setImageResource(R.mipmap.ic_zj_2);
            llPicHz.setVisibility(View.GONE);
            picHz.setVisibility(View.GONE);

            if (isXxbq) {
                tvZc.setText("信息补全");
            } else {
                tvZc.setText("注册");
            }
        } else if ("15_000008-2".equals(yhType)) {
            //海外华侨
            inputZjhm.setInputKey("中国公民护照编号");
            selectZjrq1.setSelectKey("护照签发日期");
            selectZjrq2.setSelectKey("护照有效日期");
            // The passport types hide both ID-side slots and show the single passport picker. In
            // the personal branch of checkEmpty, picHz is required for exactly these two types.
            llPicZj.setVisibility(View.GONE);
            picZj1.setVisibility(View.GONE);
            picZj2.setVisibility(View.GONE);
            llPicHz.setVisibility(View.VISIBLE);
            picHz.setVisibility(View.VISIBLE);
            picHz.setImageResource(R.mipmap.ic_hz);
            if (isXxbq) {
                tvZc.setText("信息补全");
            } else {
                tvZc.setText("注册");
            }
        } else if ("15_000008-5".equals(yhType)) {
            //外籍人士
            inputZjhm.setInputKey("外国公民护照编号");
            selectZjrq1.setSelectKey("护照签发日期");
            selectZjrq2.setSelectKey("护照有效日期");
            llPicZj.setVisibility(View.GONE);
            picZj1.setVisibility(View.GONE);
            picZj2.setVisibility(View.GONE);
            llPicHz.setVisibility(View.VISIBLE);
            picHz.setVisibility(View.VISIBLE);
            picHz.setImageResource(R.mipmap.ic_hz);
            if (isXxbq) {
                tvZc.setText("信息补全");
            } else {
                tvZc.setText("注册");
            }
        }
    }

    /**
     * Clears all identity, certificate, organisation and photo inputs whatever the role, but keeps
     * the phone, codes and passwords. It is called only from the two selectors' listeners, before
     * changeYhsfView.
     */
    private void cleanYhTypeUi() {
        inputXm.cleanInput();
        inputZjhm.cleanInput();
        selectZjrq1.cleanSelect();
        selectZjrq2.cleanSelect();
        inputSwsmc.cleanInput();
        inputZyzh.cleanInput();
        selectLszrq1.cleanSelect();
        selectLszrq2.cleanSelect();
        inputDwmc.cleanInput();
        inputDwdjd.cleanInput();
        inputShxydm.cleanInput();
        picZj1.cleanChoose();
        picZj2.cleanChoose();
        picHz.cleanChoose();
        picLszyz.cleanChoose();
        picShxydm.cleanChoose();
    }

    /**
     * Checks run in screen order and stop at the first failure, each showing its own message, so
     * only one problem is reported per tap. The fields required after the common ones depend on
     * yhsf, and for personal roles also on yhType.
     */
    private boolean checkEmpty() {
        if (!inputSjh.checkInputEmpty()) {
            return false;
        }
        // The image code is checked again here, not only when the SMS button is pressed, because
        // the user may have edited it after requesting the SMS.
        if (!szyzm.checkInputYzm()) {
            return false;
        }
        if (!dxyzm.checkInputYzm()) {
            return false;
        }
        if (!inputSzmm.checkInputEmpty()) {
            return false;
        }
        // These bounds repeat the live check: 6 to 18 inclusive. For example, an 18-character
        // password passes and a 19-character one fails with the upper-bound toast.
        if (inputSzmm.getInputText().length() < 6) {
            UiUtils.showToastShort("密码长度不得小于6位");
            return false;
        }
        if (inputSzmm.getInputText().length() > 18) {
            UiUtils.showToastShort("密码长度不得大于18位");
            return false;
        }
        if (!inputQrmm.checkInputEmpty()) {
            return false;
        }
        // Plain String.equals, so a difference in case or a trailing space counts as a mismatch.
        if (!inputSzmm.getInputText().equals(inputQrmm.getInputText())) {
            UiUtils.showToastShort("两次输入密码不一致");
            return false;
        }
        // The selectors are checked only for the roles that show them; the default texts set in
        // initData and the listeners normally satisfy this check.
        if ("dsr".equals(yhsf) || "qtdlr".equals(yhsf)) {
            if (!selectSf.checkSelectEmpty("请选择您申请的身份")) {
                return false;
            }
            if (!selectType.checkSelectEmpty("请选择您是")) {
                return false;
            }
        }
        if (!inputXm.checkInputEmpty()) {
            return false;
        }
        if (!inputZjhm.checkInputEmpty()) {
            return false;
        }
        if (!selectZjrq1.checkSelectEmpty()) {
            return false;
        }
        if (!selectZjrq2.checkSelectEmpty()) {
            return false;
        }
        // fr requires organisation details, both ID sides and the credit-code certificate photo.
        if ("fr".equals(yhsf)) {
            if (!inputDwmc.checkInputEmpty()) {
                return false;
            }
            if (!inputDwdjd.checkInputEmpty()) {
                return false;
            }
            if (!inputShxydm.checkInputEmpty()) {
                return false;
            }
            if (!picZj1.checkChooseEmpty("您还未上传身份证正面照片")) {
                return false;
            }
            if (!picZj2.checkChooseEmpty("您还未上传身份证反面照片")) {
                return false;
            }
            if (!picShxydm.checkChooseEmpty("您还未上传统一社会信用代码证照片")) {
                return false;
            }
        } else if ("dlr".equals(yhsf) || "flgzz".equals(yhsf)) {
            // The law-firm name is required only for dlr, because changeYhsfView hides that field
            // for flgzz.
            if ("dlr".equals(yhsf)) {
                if (!inputSwsmc.checkInputEmpty()) {
                    return false;
                }
            }
            if (!inputZyzh.checkInputEmpty()) {
                return false;
            }
            if (!selectLszrq1.checkSelectEmpty()) {
                return false;
            }
            if (!selectLszrq2.checkSelectEmpty()) {
                return false;
            }
            if (!picZj1.checkChooseEmpty("您还未上传身份证正面照片")) {
                return false;
            }
            if (!picZj2.checkChooseEmpty("您还未上传身份证反面照片")) {
                return false;
            }
            // The toast text follows the role, so a flgzz user is asked for the legal-service
            // certificate rather than the lawyer's licence.
            String lstxt = "dlr".equals(yhsf) ? "您还未上传律师执业证照片" : "您还未上传法律服务工作者执业证照片";
            if (!picLszyz.checkChooseEmpty(lstxt)) {
                return false;
            }
        } else {
            // Personal roles: the mainland and HK/Macau/Taiwan types need both photo sides, and
            // the two passport types need the passport photo. For example, yhType "15_000008-2"
            // takes the else branch and checks only picHz.
            if ("15_000008-1".equals(yhType) || "15_000008-255".equals(yhType)) {
                String zm = "15_000008-1".equals(yhType) ? "您还未上传身份证正面照片" : "您还未上传证件正面照片";
                String fm = "15_000008-1".equals(yhType) ? "您还未上传身份证反面照片" : "您还未上传证件反面照片";
                if (!picZj1.checkChooseEmpty(zm)) {
                    return false;
                }
                if (!picZj2.checkChooseEmpty(fm)) {
                    return false;
                }
            } else {
                if (!picHz.checkChooseEmpty("您还未上传护照照片")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the request directly from the views, so validation must have passed before this is
     * called. Every text field and every photo bean is filled in whatever the role.
     */
    private void doZc() {
        UserRegisterRequest request = new UserRegisterRequest();
        request.setCid("C_JRSFW");
        request.setFydm("320200");
        request.setPhone(inputSjh.getInputText());//手机号
        request.setPassword(inputSzmm.getInputText());//密码
        request.setYzm(dxyzm.getInputYzm());//短信验证码

        if ("fr".equals(yhsf)) {
            // Certification is written twice. This role block sets "2" for fr, dlr and flgzz, and
            // the type block below then overwrites it for any of the four known type codes.
            request.setCertification("2");//0-其他 1-注册 2-已认证
            request.setStatusType("fr");//当事人身份类型（dsr：当事人/fr：法人/dlr：代理人/flgzz：法律工作者/qtdlr：其他代理人）
        } else if ("dsr".equals(yhsf)) {
            request.setStatusType("dsr");
        } else if ("dlr".equals(yhsf)) {
            request.setStatusType("dlr");
            request.setCertification("2");
        } else if ("flgzz".equals(yhsf)) {
            request.setStatusType("flgzz");
            request.setCertification("2");
        } else if ("qtdlr".equals(yhsf)) {
            request.setStatusType("qtdlr");
        }
        //个人类型（15_000008-1：中国居民身份证号/15_000008-255：港澳台居民证件/15_000008-2：华侨护照/15_000008-5：外籍人士护照）
        if ("15_000008-1".equals(yhType)) {
            request.setPersonalType("15_000008-1");
            request.setCertification("2");
        } else if ("15_000008-255".equals(yhType)) {
            request.setPersonalType("15_000008-255");
            request.setCertification("0");
        } else if ("15_000008-2".equals(yhType)) {
            request.setPersonalType("15_000008-2");
            request.setCertification("0");
        } else if ("15_000008-5".equals(yhType)) {
            request.setPersonalType("15_000008-5");
            request.setCertification("0");
        }

        request.setUserName(inputXm.getInputText());//姓名
        request.setIdNumber(inputZjhm.getInputText());//身份证号
        request.setIssueDateOfIdCard(selectZjrq1.getSelectText());//发证日期
        request.setEffectiveDateOfIdCard(selectZjrq2.getSelectText());//有效日期
        request.setLawFirmName(inputSwsmc.getInputText());//律师事务所名称
        request.setLawyerNumber(inputZyzh.getInputText());//律师执业证号
        request.setIssueDateOfLawCard(selectLszrq1.getSelectText());//发证日期
        request.setEffectiveDateOfLawCard(selectLszrq2.getSelectText());//有效日期
        request.setOrganizationName(inputDwmc.getInputText());//单位名称
        request.setOrganizationAddress(inputDwdjd.getInputText());//单位地址
        request.setOrganizationCode(inputShxydm.getInputText());//统一社会信用代码

        // Each photo bean takes the id and format from its picker, plus a fixed display name. The
        // credit-code, certificate and passport beans are filled even when their picker was hidden
        // for this role.
        UserRegisterRequest.FrontOfIdCardBean frontOfIdCard = new UserRegisterRequest.FrontOfIdCardBean();
        frontOfIdCard.setFileId(picZj1.getChooseId());
        frontOfIdCard.setFileFormat(picZj1.getChooseGs());
        frontOfIdCard.setFileName("证件正面照");
        request.setFrontOfIdCard(frontOfIdCard);

        UserRegisterRequest.ReverseOfIdCardBean reverseOfIdCard = new UserRegisterRequest.ReverseOfIdCardBean();
        reverseOfIdCard.setFileId(picZj2.getChooseId());
        reverseOfIdCard.setFileFormat(picZj2.getChooseGs());
        reverseOfIdCard.setFileName("证件反面照");
        request.setReverseOfIdCard(reverseOfIdCard);

        UserRegisterRequest.OrganizationCertificateBean organizationCertificate = new UserRegisterRequest.OrganizationCertificateBean();
        organizationCertificate.setFileId(picShxydm.getChooseId());
        organizationCertificate.setFileFormat(picShxydm.getChooseGs());
        organizationCertificate.setFileName("统一社会信用代码证");
        request.setOrganizationCertificate(organizationCertificate);

        UserRegisterRequest.LawyerCertificateBean lawyerCertificate = new UserRegisterRequest.LawyerCertificateBean();
        lawyerCertificate.setFileId(picLszyz.getChooseId());
        lawyerCertificate.setFileFormat(picLszyz.getChooseGs());
        // Only the file name depends on the role; the same picker supplies the lawyer or
        // legal-service certificate.
        if ("flgzz".equals(yhsf)) {
            lawyerCertificate.setFileName("法律服务工作者执业证");
        } else {
            lawyerCertificate.setFileName("律师执业证");
        }
        request.setLawyerCertificate(lawyerCertificate);

        UserRegisterRequest.PassportBean passport = new UserRegisterRequest.PassportBean();
        passport.setFileId(picHz.getChooseId());
        passport.setFileFormat(picHz.getChooseGs());
        passport.setFileName("护照");
        request.setPassport(passport);

        // Written again before posting because doXxbq changes the tip on the same shared dialog.
        mDialog.setTip("注册中...");
        // The callback takes mDialog, and the body is the fastjson serialization of the whole
        // request bean.
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/appUserRegister", JSON.toJSONString(request),
                new CommonHttpRequestCallback<CommonResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(CommonResponse response) {
                        // A reply counts as success only when isSuccessful is true; otherwise the
                        // server's message is shown and the form stays open for changes.
                        if (response.isSuccessful()) {
                            UiUtils.showToastShort("注册成功");

                            Intent intent;
                            // The next screen depends on a stored flag: MySignatureActivity when
                            // SharedPreferencesService reports the signature notice as read,
                            // otherwise SignatureTipActivity first.
                            if (new SharedPreferencesService(mContext).getIsReadSignature()) {
                                intent = new Intent(mContext, MySignatureActivity.class);
                            } else {
                                intent = new Intent(mContext, SignatureTipActivity.class);
                            }
                            // Passes the registration flag, credit code, phone number and role to
                            // whichever signature screen opens.
                            intent.putExtra("isDlzc", true);
                            intent.putExtra("organizationCode", inputShxydm.getInputText());
                            intent.putExtra("yhsjh", inputSjh.getInputText());
                            intent.putExtra("statusType", yhsf);
                            startActivity(intent);

                            // Finishing removes the form from the back stack, so pressing back on
                            // the signature screen does not return to a completed registration.
                            finish();
                        } else {
                            UiUtils.showToastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String error) {
                        // A transport failure shows a generic toast; the code and error text are
                        // discarded.
                        UiUtils.showToastShort("服务异常");
                    }
                });
    }

    /**
     * Sets the title by role, hides the role tabs and everything used only to create an account,
     * and makes the phone field read-only and optional. It then fills the fields from xxbqData
     * once. The role selector stays visible only for fr, where changeYhsfView has already hidden
     * it.
     */
    private void changeXxbqView() {
        if ("fr".equals(yhsf)) {
            tvTitle.setText("法人用户身份补全");
        } else if ("dlr".equals(yhsf) || "flgzz".equals(yhsf)) {
            tvTitle.setText("代理人用户身份补全");
            selectSf.setVisibility(View.GONE);
        } else {
            tvTitle.setText("个人用户身份补全");
            selectSf.setVisibility(View.GONE);
        }
        mRg.setVisibility(View.GONE);
        inputSjh.setIsCanEdit(false);
        inputSjh.setIsMust(false);
        szyzm.setVisibility(View.GONE);
        dxyzm.setVisibility(View.GONE);
        tvMmErr.setVisibility(View.GONE);
        inputSzmm.setVisibility(View.GONE);
        // These two layout views are looked up here instead of being stored in fields, because
        // nothing else touches the strength bar or its divider.
        findViewById(R.id.ll_szmm_lv).setVisibility(View.GONE);
        findViewById(R.id.line_szmm).setVisibility(View.GONE);
        inputQrmm.setVisibility(View.GONE);

        if (isFirstHt) {
            isFirstHt = false;
            // Every getter below must return non-null, because trim is called on each result
            // directly.
            inputSjh.setInputText(xxbqData.getPhone().trim());
            inputXm.setInputText(xxbqData.getUserName().trim());
            inputZjhm.setInputText(xxbqData.getIdNumber().trim());
            // The date selects receive the same trimmed string as both text and code.
            selectZjrq1.setSelectText(xxbqData.getIssueDateOfIdCard().trim(), xxbqData.getIssueDateOfIdCard().trim());
            selectZjrq2.setSelectText(xxbqData.getEffectiveDateOfIdCard().trim(), xxbqData.getEffectiveDateOfIdCard().trim());
            inputSwsmc.setInputText(xxbqData.getLawFirmName().trim());
            inputZyzh.setInputText(xxbqData.getLawyerNumber().trim());
            selectLszrq1.setSelectText(xxbqData.getIssueDateOfLawCard().trim(), xxbqData.getIssueDateOfLawCard().trim());
            selectLszrq2.setSelectText(xxbqData.getEffectiveDateOfLawCard().trim(), xxbqData.getEffectiveDateOfLawCard().trim());
            inputDwmc.setInputText(xxbqData.getOrganizationName().trim());
            inputDwdjd.setInputText(xxbqData.getOrganizationAddress().trim());
            inputShxydm.setInputText(xxbqData.getOrganizationCode().trim());
        }
    }

    /**
     * Same rules and order as checkEmpty once the password checks are passed. The phone, codes,
     * passwords and role selector are left out because completion mode hides them, and the phone
     * is fixed from the account data.
     */
    private boolean checkXxbqEmpty() {
        if ("dsr".equals(yhsf) || "qtdlr".equals(yhsf)) {
            if (!selectType.checkSelectEmpty("请选择您是")) {
                return false;
            }
        }
        if (!inputXm.checkInputEmpty()) {
            return false;
        }
        if (!inputZjhm.checkInputEmpty()) {
            return false;
        }
        if (!selectZjrq1.checkSelectEmpty()) {
            return false;
        }
        if (!selectZjrq2.checkSelectEmpty()) {
            return false;
        }
        if ("fr".equals(yhsf)) {
            if (!inputDwmc.checkInputEmpty()) {
                return false;
            }
            if (!inputDwdjd.checkInputEmpty()) {
                return false;
            }
            if (!inputShxydm.checkInputEmpty()) {
                return false;
            }
            if (!picZj1.checkChooseEmpty("您还未上传身份证正面照片")) {
                return false;
            }
            if (!picZj2.checkChooseEmpty("您还未上传身份证反面照片")) {
                return false;
            }
            if (!picShxydm.checkChooseEmpty("您还未上传统一社会信用代码证照片")) {
                return false;
            }
        } else if ("dlr".equals(yhsf) || "flgzz".equals(yhsf)) {
            if ("dlr".equals(yhsf)) {
                if (!inputSwsmc.checkInputEmpty()) {
                    return false;
                }
            }
            if (!inputZyzh.checkInputEmpty()) {
                return false;
            }
            if (!selectLszrq1.checkSelectEmpty()) {
                return false;
            }
            if (!selectLszrq2.checkSelectEmpty()) {
                return false;
            }
            if (!picZj1.checkChooseEmpty("您还未上传身份证正面照片")) {
                return false;
            }
            if (!picZj2.checkChooseEmpty("您还未上传身份证反面照片")) {
                return false;
            }
            String lstxt = "dlr".equals(yhsf) ? "您还未上传律师执业证照片" : "您还未上传法律服务工作者执业证照片";
            if (!picLszyz.checkChooseEmpty(lstxt)) {
                return false;
            }
        } else {
            if ("15_000008-1".equals(yhType) || "15_000008-255".equals(yhType)) {
                String zm = "15_000008-1".equals(yhType) ? "您还未上传身份证正面照片" : "您还未上传证件正面照片";
                String fm = "15_000008-1".equals(yhType) ? "您还未上传身份证反面照片" : "您还未上传证件反面照片";
                if (!picZj1.checkChooseEmpty(zm)) {
                    return false;
                }
                if (!picZj2.checkChooseEmpty(fm)) {
                    return false;
                }
            } else {
                if (!picHz.checkChooseEmpty("您还未上传护照照片")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Works like doZc, but identifies the account by the bean's yhdm instead of phone, password
     * and SMS code. It writes the same values into xxbqData while building the request, so the
     * caller receives the updated data on success.
     */
    private void doXxbq() {
        UserRegisterRequest request = new UserRegisterRequest();
        request.setCid("C_JRSFW");
        request.setFydm("320200");
        request.setYhdm(xxbqData.getYhdm());

        // The bean is changed before sending. On failure it stays changed in memory but is not
        // returned, since setResult is called only on success.
        xxbqData.setStatusType(yhsf);
        xxbqData.setPersonalType(yhType);

        // The same two-step certification as doZc: role block first, then the type block
        // overwrites it; each write goes to both the request and the bean.
        if ("fr".equals(yhsf)) {
            request.setCertification("2");//0-其他 1-注册 2-已认证
            xxbqData.setCertification("2");
            request.setStatusType("fr");//当事人身份类型（dsr：当事人/fr：法人/dlr：代理人/flgzz：法律工作者/qtdlr：其他代理人）
        } else if ("dsr".equals(yhsf)) {
            request.setStatusType("dsr");
        } else if ("dlr".equals(yhsf)) {
            request.setStatusType("dlr");
            request.setCertification("2");
            xxbqData.setCertification("2");
        } else if ("flgzz".equals(yhsf)) {
            request.setStatusType("flgzz");
            request.setCertification("2");
            xxbqData.setCertification("2");
        } else if ("qtdlr".equals(yhsf)) {
            request.setStatusType("qtdlr");
        }
        //个人类型（15_000008-1：中国居民身份证号/15_000008-255：港澳台居民证件/15_000008-2：华侨护照/15_000008-5：外籍人士护照）
        if ("15_000008-1".equals(yhType)) {
            request.setPersonalType("15_000008-1");
            request.setCertification("2");
            xxbqData.setCertification("2");
        } else if ("15_000008-255".equals(yhType)) {
            request.setPersonalType("15_000008-255");
            request.setCertification("0");
            xxbqData.setCertification("0");
        } else if ("15_000008-2".equals(yhType)) {
            request.setPersonalType("15_000008-2");
            request.setCertification("0");
            xxbqData.setCertification("0");
        } else if ("15_000008-5".equals(yhType)) {
            request.setPersonalType("15_000008-5");
            request.setCertification("0");
            xxbqData.setCertification("0");
        }

        request.setUserName(inputXm.getInputText());//姓名
        request.setIdNumber(inputZjhm.getInputText());//身份证号
        request.setIssueDateOfIdCard(selectZjrq1.getSelectText());//发证日期
        request.setEffectiveDateOfIdCard(selectZjrq2.getSelectText());//有效日期
        request.setLawFirmName(inputSwsmc.getInputText());//律师事务所名称
        request.setLawyerNumber(inputZyzh.getInputText());//律师执业证号
        request.setIssueDateOfLawCard(selectLszrq1.getSelectText());//发证日期
        request.setEffectiveDateOfLawCard(selectLszrq2.getSelectText());//有效日期
        request.setOrganizationName(inputDwmc.getInputText());//单位名称
        request.setOrganizationAddress(inputDwdjd.getInputText());//单位地址
        request.setOrganizationCode(inputShxydm.getInputText());//统一社会信用代码

        // The bean's text fields mirror the request's, so the caller sees the submitted values
        // without asking the server again; photo ids are sent but not stored in the bean.
        xxbqData.setUserName(inputXm.getInputText());//姓名
        xxbqData.setIdNumber(inputZjhm.getInputText());//身份证号
        xxbqData.setIssueDateOfIdCard(selectZjrq1.getSelectText());//发证日期
        xxbqData.setEffectiveDateOfIdCard(selectZjrq2.getSelectText());//有效日期
        xxbqData.setLawFirmName(inputSwsmc.getInputText());//律师事务所名称
        xxbqData.setLawyerNumber(inputZyzh.getInputText());//律师执业证号
        xxbqData.setIssueDateOfLawCard(selectLszrq1.getSelectText());//发证日期
        xxbqData.setEffectiveDateOfLawCard(selectLszrq2.getSelectText());//有效日期
        xxbqData.setOrganizationName(inputDwmc.getInputText());//单位名称
        xxbqData.setOrganizationAddress(inputDwdjd.getInputText());//单位地址
        xxbqData.setOrganizationCode(inputShxydm.getInputText());//统一社会信用代码

        UserRegisterRequest.FrontOfIdCardBean frontOfIdCard = new UserRegisterRequest.FrontOfIdCardBean();
        frontOfIdCard.setFileId(picZj1.getChooseId());
        frontOfIdCard.setFileFormat(picZj1.getChooseGs());
        frontOfIdCard.setFileName("证件正面照");
        request.setFrontOfIdCard(frontOfIdCard);

        UserRegisterRequest.ReverseOfIdCardBean reverseOfIdCard = new UserRegisterRequest.ReverseOfIdCardBean();
        reverseOfIdCard.setFileId(picZj2.getChooseId());
        reverseOfIdCard.setFileFormat(picZj2.getChooseGs());
        reverseOfIdCard.setFileName("证件反面照");
        request.setReverseOfIdCard(reverseOfIdCard);

        UserRegisterRequest.OrganizationCertificateBean organizationCertificate = new UserRegisterRequest.OrganizationCertificateBean();
        organizationCertificate.setFileId(picShxydm.getChooseId());
        organizationCertificate.setFileFormat(picShxydm.getChooseGs());
        organizationCertificate.setFileName("统一社会信用代码证");
        request.setOrganizationCertificate(organizationCertificate);

        UserRegisterRequest.LawyerCertificateBean lawyerCertificate = new UserRegisterRequest.LawyerCertificateBean();
        lawyerCertificate.setFileId(picLszyz.getChooseId());
        lawyerCertificate.setFileFormat(picLszyz.getChooseGs());
        // As in doZc, only the certificate file name depends on whether the role is flgzz.
        if ("flgzz".equals(yhsf)) {
            lawyerCertificate.setFileName("法律服务工作者执业证");
        } else {
            lawyerCertificate.setFileName("律师执业证");
        }
        request.setLawyerCertificate(lawyerCertificate);

        UserRegisterRequest.PassportBean passport = new UserRegisterRequest.PassportBean();
        passport.setFileId(picHz.getChooseId());
        passport.setFileFormat(picHz.getChooseGs());
        passport.setFileName("护照");
        request.setPassport(passport);

        // A completion-specific tip on the shared dialog; doZc sets its own tip again before
        // posting.
        mDialog.setTip("信息补全中...");
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/completeUserInfo", JSON.toJSONString(request),
                new CommonHttpRequestCallback<CommonResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(CommonResponse response) {
                        if (response.isSuccessful()) {
                            UiUtils.showToastShort("信息补全成功");
                            Intent intent = new Intent();
                            intent.putExtra(INTENT_KEY_XXBQ_DATA, xxbqData);
                            // Returns the updated bean under INTENT_KEY_XXBQ_DATA with
                            // CODE_XXBQ_SUCCESS before finishing; this is the only place in this
                            // activity where a result is set.
                            setResult(CODE_XXBQ_SUCCESS, intent);
                            finish();
                        } else {
                            // A rejected completion keeps the screen open with the server's
                            // message, and the caller receives nothing until a later attempt
                            // succeeds.
                            UiUtils.showToastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String error) {
                        // As in doZc, a transport failure shows only the generic toast and leaves
                        // the form as it was.
                        UiUtils.showToastShort("服务异常");
                    }
                });
    }

}
