/*
 * Shows a form that adds or edits one DsrDlrBean entry in one of three WslaCache lists, chosen by
 * the "type" extra ("yg", "bg" or "dlr"). initView binds the views, initData reads the intent
 * extras, sets the title and the per-type layout, refills the form from a passed bean and then
 * runs changeLxUi, and initThing wires the taps. Each picker row keeps its choice as display text
 * plus a code in the view tag. Code lists are fetched from the bzdm service on first tap, kept in
 * fields, and the tap is replayed so the dialog opens. On save, check must pass; save then builds
 * a fresh bean and either replaces the entry at "pos" or appends it, and the activity finishes.
 */
package com.lanbenex.ssfw_business.wsla.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.bean.DsrDlrBean;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.DialogDateTimeSelect;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.bottom.CustomDatePicker;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initData and initThing read the view fields that initView assigns, so initView has to have run
 * before either of them.
 */
public class AddDsrDlrActivity extends BaseActivity {
    /**
     * Picker TextViews show the chosen name as text and hold the chosen code in their tag. save
     * copies a code and name pair only when the tag is non-null, so a row the user never picked
     * stays empty in the saved bean.
     */
    private TextView mTvTitle, mTvLx,mTvZjlx,mTvCsrq,mTvXb,mTvGj,mTvZzmm,mTvMz,
    mTvXmKey,mTvZjKey,mTvLxKey,mTvDldsr,mTvSave;
    /**
     * Star markers beside the labels. initBgView and initDlrView blank some of them with a single
     * space, and initYgView sets the address one to "*". They only change what is shown; the
     * required fields are decided in check.
     */
    private TextView mTvXingLx,mTvXingDz,mTvXingLxdh,mTvXingZj,mTvXingCsrq,mTvXingXb,
    mTvXingMz,mTvXingFr,mTvXingZzjgdm;
    /**
     * mEtZjhm feeds both zjhm and dbrzjhm in save, and mEtXm holds either a person's or a unit's
     * name depending on the label that changeLxUi sets.
     */
    private EditText mEtXm,mEtLxdh,mEtZjhm,mEtDz,mEtYzbm,mEtFr,mEtZzjgdm,mEtDwmc;
    // bg被告 dlr代理人 yg原告
    private String mType;
    /**
     * Each dialog is created on the first tap after its list is loaded and is reused afterwards,
     * so it keeps the list it was built with.
     */
    private DialogList mMzDialog,mLxDialog,mZzmmDialog,mGjDialog,mXbDialog,mDldsrDialog,mZjlxDialog;
    /**
     * A null list means "not loaded yet". A load that returns an empty list leaves the field null,
     * so the next tap requests it again.
     */
    private List<TsdmResponse.DataBean> mMzList,mLxList,mZzmmList,mGjList,mXbList,mDldsrList,mZjlxList;
    /**
     * Taken from the "data" extra. It is null when adding, which skips initNowData.
     */
    private DsrDlrBean dsrDlrBean;
    /**
     * true makes save replace the entry at position; false makes it append.
     */
    private boolean mbIsBj = false;
    /**
     * Only read when mbIsBj is true, and it must name an existing entry of the list that matches
     * mType.
     */
    private int position = 0; //保存list的位置
    //保存类型名称 自然人、企业单位不同类型不一样 dlr的话就是代理人类型
    private String mLxType = "";

    /**
     * Row containers whose visibility initYgView, initBgView, initDlrView and changeLxUi switch to
     * fit the party kind.
     */
    private RelativeLayout mRlDwmc,mRlDldsr,mRlCsrq,mRlXb,mRlGj,mRlZzmm,mRlMz,mRlYzbm,mRlFr,mRlZzjgdm;;
    @Override
    protected int getXmlLayout() {
        return R.layout.activity_add_dsrdlr;
    }

    @Override
    protected void initView() {
        // Leaving through back skips save, so nothing is written to WslaCache.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle = findViewById(R.id.title);
        //选择框
        mTvLx = findViewById(R.id.tv_lx);
        mTvZjlx = findViewById(R.id.tv_ah_nd);
        mTvCsrq = findViewById(R.id.tv_csrq);
        mTvXb = findViewById(R.id.tv_xb);
        mTvGj = findViewById(R.id.tv_gj);
        mTvZzmm = findViewById(R.id.tv_zzmm);
        mTvMz = findViewById(R.id.tv_mz);
        mTvDldsr = findViewById(R.id.tv_dldsr);

        //星号
        mTvXingLx = findViewById(R.id.tv_lx_xing);
        mTvXingDz = findViewById(R.id.tv_dz_xing);
        mTvXingLxdh = findViewById(R.id.tv_tjrsfzh_xing);
        mTvXingZj = findViewById(R.id.tv_tjah_xing);
        mTvXingCsrq = findViewById(R.id.tv_csrq_xing);
        mTvXingXb = findViewById(R.id.tv_xb_xing);
        mTvXingMz = findViewById(R.id.tv_mz_xing);
        mTvXingFr = findViewById(R.id.tv_fr_xing);
        mTvXingZzjgdm = findViewById(R.id.tv_zzjgdm_xing);

        //文本数据
        mEtXm = findViewById(R.id.et_ah);
        mEtLxdh = findViewById(R.id.et_tjrsfzh);
        mEtZjhm = findViewById(R.id.et_xh);
        mEtDz = findViewById(R.id.et_dz);
        mEtYzbm = findViewById(R.id.et_yzbm);
        mEtDwmc = findViewById(R.id.et_tjrxm);
        mEtFr = findViewById(R.id.et_fr);
        mEtZzjgdm = findViewById(R.id.et_zzjgdm);

        //listitem
        mRlDwmc = findViewById(R.id.rl_add_dwmc);
        mRlDldsr = findViewById(R.id.rl_add_dldsr);
        mRlCsrq = findViewById(R.id.rl_add_csrq);
        mRlXb = findViewById(R.id.rl_add_xb);
        mRlGj = findViewById(R.id.rl_add_gj);
        mRlZzmm = findViewById(R.id.rl_add_zzmm);
        mRlMz = findViewById(R.id.rl_add_mz);
        mRlYzbm = findViewById(R.id.rl_add_yzbm);
        mRlFr = findViewById(R.id.rl_add_fr);
        mRlZzjgdm = findViewById(R.id.rl_add_zzjgdm);

        //tvkey
        mTvXmKey = findViewById(R.id.tv_ah_key);
        mTvZjKey = findViewById(R.id.tv_zj_key);
        mTvLxKey = findViewById(R.id.tv_lx_key);


        mTvSave = findViewById(R.id.tv_add_save);
    }

    @Override
    protected void initData() {
        // "isBj", "data", "pos" and "type" all come from the launching intent. "pos" defaults to 0
        // and matters only when editing.
        mbIsBj = getIntent().getBooleanExtra("isBj",false);
        dsrDlrBean = (DsrDlrBean) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("pos",0);
        mType = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(mType)) {
            mType = "yg";
        }
        String isBj = "";
        if(mbIsBj) {
            isBj = "编辑";
        } else {
            isBj = "添加";
        }
        // bg被申请人 dlr代理人 yg申请人
        if(mType.equals("yg")) {
            if(WslaCache.wslaType == 21) {
                mTvTitle.setText(isBj + "原告");
            } else if(WslaCache.wslaType == 51) {
                mTvTitle.setText(isBj + "申请人");
            } else {
                mTvTitle.setText(isBj + "申请人");
            }
            initYgView();
        } else if(mType.equals("bg")) {
            if(WslaCache.wslaType == 21) {
                mTvTitle.setText(isBj + "被告");
            } else if(WslaCache.wslaType == 51) {
                mTvTitle.setText(isBj + "被执行人");
            } else {
                mTvTitle.setText(isBj + "被申请人");
            }
            initBgView();
        } else if(mType.equals("dlr")) {
            mTvTitle.setText(isBj + "代理人");
            initDlrView();
        }
        // mLxType is taken from the bean's lxmc before changeLxUi runs, so an edited entry opens
        // with the rows for its saved kind. When adding, mLxType stays "" and the "自然人" rows are
        // shown.
        if(dsrDlrBean != null) {
            mLxType = dsrDlrBean.getLxmc();
            initNowData();
        }
        // Runs last so its visibility settings override those made by initYgView or initBgView.
        // For "dlr" it returns at once.
        changeLxUi();
    }

    @Override
    protected void initThing() {
        // save runs only when check returns true, and it writes into WslaCache before finish, so
        // the entry is already in the cache by the time the activity closes.
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check()) {
                    save();
                    finish();
                }
            }
        });
        // Lazy pattern shared by most pickers: the first tap starts loadLx; its success stores
        // mLxList and calls performClick, which re-enters this handler and now takes the dialog
        // branch.
        mTvLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLxList == null) {
                    loadLx();
                } else {
                    if (mLxDialog == null ) {
                        // The callback stores the display name in mLxType, not the code, because
                        // changeLxUi, check and save compare against the name "自然人". It then calls
                        // changeLxUi, so rows switch as soon as a type is picked.
                        mLxDialog = new DialogList(AddDsrDlrActivity.this, "选择类型", mLxList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selResult) {
                                mLxType = selResult.get(0).getMc();
                                mTvLx.setText(selResult.get(0).getMc());
                                mTvLx.setTag(selResult.get(0).getCode());
                                changeLxUi();
                            }
                        });
                    }
                    mLxDialog.show();
                }
            }
        });


        // Same load, cache and replay flow as the type picker, with the chosen code kept in the
        // tag for save.
        mTvZjlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZjlxList == null) {
                    loadZjlx();
                } else {
                    if (mZjlxDialog == null ) {
                        mZjlxDialog = new DialogList(AddDsrDlrActivity.this, "选择证件类型", mZjlxList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selResult) {
                                mTvZjlx.setText(selResult.get(0).getMc());
                                mTvZjlx.setTag(selResult.get(0).getCode());
                            }
                        });
                    }
                    mZjlxDialog.show();
                }
            }
        });
        //出生日期选择
        mTvCsrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker sets only the text, never a tag. save later removes the dashes
                // from that text.
                DialogDateTimeSelect.showDateSelectDialogOnlyDate(AddDsrDlrActivity.this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        mTvCsrq.setText(time);
                    }
                });
            }
        });
        //性别选择
        mTvXb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sex list is built locally with two fixed entries instead of being requested.
                // performClick then re-enters the handler with a non-null list and opens the
                // dialog.
                if(mXbList == null) {
                    mXbList = new ArrayList<>();
                    TsdmResponse.DataBean nanDataBean = new TsdmResponse.DataBean();
                    nanDataBean.setMc("男");
                    nanDataBean.setCode("09_00003-1");
                    mXbList.add(nanDataBean);

                    TsdmResponse.DataBean nvDataBean = new TsdmResponse.DataBean();
                    nvDataBean.setMc("女");
                    nvDataBean.setCode("09_00003-2");
                    mXbList.add(nvDataBean);

                    mTvXb.performClick();
                } else {
                    if (mXbDialog == null) {
                        mXbDialog = new DialogList(AddDsrDlrActivity.this, "选择性别", mXbList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selResult) {
                                mTvXb.setText(selResult.get(0).getMc());
                                mTvXb.setTag(selResult.get(0).getCode());
                            }

                        });

                    }
                    mXbDialog.show();
                }

            }
        });
        //国籍选择
        mTvGj.setOnClickListener(new View.OnClickListener() {
            // Same load, cache and replay flow as the other pickers, fed by loadGj.
            @Override
            public void onClick(View v) {
                if(mGjList == null) {
                    loadGj();
                } else {
                    if(mGjDialog == null) {
                        mGjDialog = new DialogList(AddDsrDlrActivity.this, "选择国籍", mGjList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selResult) {
                                mTvGj.setText(selResult.get(0).getMc());
                                mTvGj.setTag(selResult.get(0).getCode());
                            }
                        });
                    }
                    mGjDialog.show();
                }
            }
        });
        //政治面貌选择
        mTvZzmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mZzmmList == null) {
                    loadZzmm();
                } else {
                    if(mZzmmDialog == null) {
                        mZzmmDialog = new DialogList(AddDsrDlrActivity.this, "选择政治面貌", mZzmmList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selResult) {
                                mTvZzmm.setText(selResult.get(0).getMc());
                                mTvZzmm.setTag(selResult.get(0).getCode());
                            }
                        });
                    }
                    mZzmmDialog.show();
                }
            }
        });
        //民族选择
        mTvMz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMzList == null) {
                    loadMz();
                } else {
                    if(mMzDialog == null) {
                        mMzDialog = new DialogList(AddDsrDlrActivity.this, "选择民族", mMzList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selResult) {
                                mTvMz.setText(selResult.get(0).getMc());
                                mTvMz.setTag(selResult.get(0).getCode());
                            }

                        });

                    }
                    mMzDialog.show();
                }

            }
        });
        // 代理人中 代理当事人选择
        mTvDldsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap only, from the names of the yg entries followed by the bg
                // entries in WslaCache. Only names are copied, and entries added to the cache
                // later in this activity are not picked up.
                if(mDldsrList == null) {
                    mDldsrList = new ArrayList<>();
                    for(DsrDlrBean dsrDlrBean : WslaCache.getYgList()) {
                        TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                        dataBean.setMc(dsrDlrBean.getXm());
                        mDldsrList.add(dataBean);
                    }
                    for(DsrDlrBean dsrDlrBean : WslaCache.getBgList()) {
                        TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                        dataBean.setMc(dsrDlrBean.getXm());
                        mDldsrList.add(dataBean);
                    }
                    mTvDldsr.performClick();
                } else {
                    // With no parties cached, the first tap builds an empty list and the replayed
                    // click lands here. Every later tap shows the same toast, because the list
                    // stays empty but non-null.
                    if(mDldsrList.size() < 1) {
                        UiUtils.showToastShort("暂无当事人，请先添加当事人信息");
                        return;
                    }

                    // Codes are reassigned on every tap from list position, in yg-then-bg order.
                    // For example, with two yg entries and one bg entry, the bg entry gets "0003".
                    // The saved dldsr is therefore a position in that order, not a stored id.
                    int i = 1;

                    // 按顺序给每个当事人编号作为code
                    for(TsdmResponse.DataBean dataBean : mDldsrList) {
                        dataBean.setCode(get4weiXh(i,"0"));
                        i++;
                    }
                    if(mDldsrDialog == null) {
                        mDldsrDialog = new DialogList(mContext, "选择代理当事人", mDldsrList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selResult) {
                                mTvDldsr.setText(selResult.get(0).getMc());
                                mTvDldsr.setTag(selResult.get(0).getCode());
                            }

                        });

                    }
                    mDldsrDialog.show();
                }
            }
        });
    }

    /**
     * Left-pads i to four characters, using s as the leading character. With s = "0": 1 becomes
     * "0001", 12 becomes "0012" and 123 becomes "0123". Numbers of four or more digits, such as
     * 1234, are returned unchanged.
     */
    private String get4weiXh(int i, String s) {
        String str = String.valueOf(i);
        if(str.length() == 1) {
            str = s + "00" +  str;
        } else if(str.length() == 2) {
            str = s + "0" +  str;
        } else if(str.length() == 3) {
            str = s + str;

        }
        return str;
    }

    /**
     * Posts cid, fydm and a kind value to the bzdm endpoint. The kind selects which code list
     * comes back, and the result fills mMzList for the mz picker. The shared mDialog gets a
     * loading tip and is handed to the callback.
     */
    private void loadMz() {
        Map<String, String> parmMaps = new HashMap<>();
        parmMaps.put("cid", BusinessInit.B_CID);
        parmMaps.put("fydm", BusinessInit.B_FYDM);
        parmMaps.put("kind", "00005");
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/bzdm", parmMaps, new CommonHttpRequestCallback<TsdmResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TsdmResponse model) {
                // Code "0" means success, and only a non-empty data list replaces mMzList.
                // performClick then re-runs the tap handler, so the dialog opens once the data is
                // cached; an empty list ends the load. Any other code shows the server message.
                if ("0".equals(model.getCode())) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        mMzList = model.getData();
                        mTvMz.performClick();
                    }
                } else {
                    UiUtils.showToastShort(model.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorno, String strMsg) {

            }


        });
    }


    /**
     * Same request and replay flow as loadMz, with its own kind value, filling mZzmmList and
     * re-tapping the zzmm picker.
     */
    private void loadZzmm() {
        Map<String, String> parmMaps = new HashMap<>();
        parmMaps.put("cid", BusinessInit.B_CID);
        parmMaps.put("fydm", BusinessInit.B_FYDM);
        parmMaps.put("kind", "00008");
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/bzdm", parmMaps, new CommonHttpRequestCallback<TsdmResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TsdmResponse model) {
                if ("0".equals(model.getCode())) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        mZzmmList = model.getData();
                        mTvZzmm.performClick();
                    }
                } else {
                    UiUtils.showToastShort(model.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorno, String strMsg) {

            }


        });
    }
    /**
     * Same flow, filling mGjList and re-tapping the gj picker.
     */
    private void loadGj() {
        Map<String, String> parmMaps = new HashMap<>();
        parmMaps.put("cid", BusinessInit.B_CID);
        parmMaps.put("fydm", BusinessInit.B_FYDM);
        parmMaps.put("kind", "00004");
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/bzdm", parmMaps, new CommonHttpRequestCallback<TsdmResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TsdmResponse model) {
                if ("0".equals(model.getCode())) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        mGjList = model.getData();
                        mTvGj.performClick();
                    }
                } else {
                    UiUtils.showToastShort(model.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorno, String strMsg) {

            }


        });
    }

    /**
     * Same flow, filling mZjlxList and re-tapping the zjlx picker.
     */
    private void loadZjlx() {
        Map<String, String> parmMaps = new HashMap<>();
        parmMaps.put("cid", BusinessInit.B_CID);
        parmMaps.put("fydm", BusinessInit.B_FYDM);
        parmMaps.put("kind", "00015");
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/bzdm", parmMaps, new CommonHttpRequestCallback<TsdmResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TsdmResponse model) {
                if ("0".equals(model.getCode())) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        mZjlxList = model.getData();
                        mTvZjlx.performClick();
                    }
                } else {
                    UiUtils.showToastShort(model.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorno, String strMsg) {

            }


        });
    }

    /**
     * The kind value depends on mType, so "dlr" gets a different type list from "yg" and "bg". The
     * result is kept in mLxList for the rest of this activity.
     */
    private void loadLx() {
        Map<String, String> parmMaps = new HashMap<>();
        parmMaps.put("cid", BusinessInit.B_CID);
        parmMaps.put("fydm", BusinessInit.B_FYDM);
        if(mType.equals("dlr")) {
            parmMaps.put("kind", "01010");
        } else {
            parmMaps.put("kind", "01001");
        }
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/bzdm", parmMaps, new CommonHttpRequestCallback<TsdmResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TsdmResponse model) {
                if ("0".equals(model.getCode())) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        mLxList = model.getData();
                        mTvLx.performClick();
                    }
                } else {
                    UiUtils.showToastShort(model.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorno, String strMsg) {

            }


        });
    }

    /**
     * Copies the passed bean into the form. Picker rows get text and tag only when the bean has a
     * non-empty code, so rows without one keep their layout default and save skips them.
     */
    private void initNowData() {
        //回显当前的数据
        // 类型
        if(!TextUtils.isEmpty(dsrDlrBean.getLx())) {
            mTvLx.setText(dsrDlrBean.getLxmc());
            mTvLx.setTag(dsrDlrBean.getLx());
        }
        // 姓名
        mEtXm.setText(dsrDlrBean.getXm());
        // 联系电话
        mEtLxdh.setText(dsrDlrBean.getLxdh());

        // 证件类型
        // dlr 身份证 代表人证件
        // 自然人 证件类型 身份正号
        // 单位 代表人证件 代表人证件 代表人证号码
        if("自然人".equals(dsrDlrBean.getLxmc()) || mType.equals("dlr")) {
            if(!TextUtils.isEmpty(dsrDlrBean.getZjlx())) {
                mTvZjlx.setTag(dsrDlrBean.getZjlx());
                mTvZjlx.setText(dsrDlrBean.getZjlxmc());
            }
            mEtZjhm.setText(dsrDlrBean.getZjhm());
        } else {
            if(!TextUtils.isEmpty(dsrDlrBean.getDbrzjzl())) {
                mTvZjlx.setTag(dsrDlrBean.getDbrzjzl());
                mTvZjlx.setText(dsrDlrBean.getDbrzjzlmc());
            }
            mEtZjhm.setText(dsrDlrBean.getDbrzjhm());
        }
        // csrq
        mTvCsrq.setText(dsrDlrBean.getCsrq());
        // xb
        if(!TextUtils.isEmpty(dsrDlrBean.getXb())) {
            mTvXb.setText(dsrDlrBean.getXbmc());
            mTvXb.setTag(dsrDlrBean.getXb());
        }
        // gj
        if(!TextUtils.isEmpty(dsrDlrBean.getGj())) {
            mTvGj.setTag(dsrDlrBean.getGj());
            mTvGj.setText(dsrDlrBean.getGjmc());
        }
        // zzmm
        if(!TextUtils.isEmpty(dsrDlrBean.getZzmm())) {
            mTvZzmm.setText(dsrDlrBean.getZzmmmc());
            mTvZzmm.setTag(dsrDlrBean.getZzmm());
        }
        // mz
        if(!TextUtils.isEmpty(dsrDlrBean.getMz())) {
            mTvMz.setText(dsrDlrBean.getMzmc());
            mTvMz.setTag(dsrDlrBean.getMz());
        }
        // dz
        mEtDz.setText(dsrDlrBean.getDz());
        // yzbm
        mEtYzbm.setText(dsrDlrBean.getYzbm());
        // dldsr
        if(!TextUtils.isEmpty(dsrDlrBean.getDldsr())) {
            mTvDldsr.setText(dsrDlrBean.getDldsrmc());
            mTvDldsr.setTag(dsrDlrBean.getDldsr());
        }
        // dwmc
        mEtDwmc.setText(dsrDlrBean.getDwmc());
        // zzjgdm 和 fddbr
        mEtZzjgdm.setText(dsrDlrBean.getZzjgdm());
        mEtFr.setText(dsrDlrBean.getFddbr());
    }

    private void save() {
        // A new bean is filled from the form, so any field of the edited bean that the form does
        // not set is not carried over into the replacement.
        DsrDlrBean result = new DsrDlrBean();
        // lx
        if(mTvLx.getTag() != null) {
            result.setLx(mTvLx.getTag().toString());
            result.setLxmc(mTvLx.getText().toString());
        }
        // xm
        result.setXm(mEtXm.getText().toString());
        // lxdh
        result.setLxdh(mEtLxdh.getText().toString());
        // zjlx
        if(mTvZjlx.getTag() != null) {
            result.setZjlx(mTvZjlx.getTag().toString());
            result.setZjlxmc(mTvZjlx.getText().toString());
        }
        // zjhm
        result.setZjhm(mEtZjhm.getText().toString());

        // fddbr dbrzjzl dbrzjhm zzjgdm
        if(!"自然人".equals(mLxType)) {
            result.setFddbr(mEtFr.getText().toString());
            if(mTvZjlx.getTag() != null) {
                result.setDbrzjzl(mTvZjlx.getTag().toString());
                result.setDbrzjzlmc(mTvZjlx.getText().toString());
            }
            result.setDbrzjhm(mEtZjhm.getText().toString());
            result.setZzjgdm(mEtZzjgdm.getText().toString());
        }
        // csrq
        if(mTvCsrq.getText().toString().equals("请选择")) {
            result.setCsrq("");
        } else {
            result.setCsrq(mTvCsrq.getText().toString().replace("-",""));
        }

        // xb
        if(mTvXb.getTag() != null) {
            result.setXb(mTvXb.getTag().toString());
            result.setXbmc(mTvXb.getText().toString());
        }
        // gj
        if(mTvGj.getTag() != null) {
            result.setGj(mTvGj.getTag().toString());
            result.setGjmc(mTvGj.getText().toString());
        }
        // zzmm
        if(mTvZzmm.getTag() != null) {
            result.setZzmm(mTvZzmm.getTag().toString());
            result.setZzmmmc(mTvZzmm.getText().toString());
        }
        // mz
        if(mTvMz.getTag() != null) {
            result.setMz(mTvMz.getTag().toString());
            result.setMzmc(mTvMz.getText().toString());
        }
        // dz
        result.setDz(mEtDz.getText().toString());
        // Yzbm
        result.setYzbm(mEtYzbm.getText().toString());
        //dwmc
        result.setDwmc(mEtDwmc.getText().toString());
        // dldsr
        if(mTvDldsr.getTag() != null) {
            result.setDldsrmc(mTvDldsr.getText().toString());
            result.setDldsr(mTvDldsr.getTag().toString());
        }
        // Appends to the list for mType, or replaces the entry at position when editing.
        if(mType.equals("yg")) {
            if(mbIsBj) {
                WslaCache.getYgList().set(position, result);
            } else {
                WslaCache.getYgList().add(result);
            }
        } else if(mType.equals("bg")) {
            if(mbIsBj) {
                WslaCache.getBgList().set(position, result);
            } else {
                WslaCache.getBgList().add(result);
            }
        } else if(mType.equals("dlr")) {
            if(mbIsBj) {
                WslaCache.getDlrList().set(position, result);
            } else {
                WslaCache.getDlrList().add(result);
            }
        }
    }

    private boolean check() {
        // The name is required for every type. The toast uses the current label text, which reads
        // differently once changeLxUi or initDlrView has changed it.
        if(TextUtils.isEmpty(mEtXm.getText().toString())) {
            UiUtils.showToastShort(mTvXmKey.getText().toString() + "不能为空");
            return false;
        }
        // "yg" is the strictest branch: it requires type, phone, id type, id number, the
        // kind-specific fields and the address.
        if(mType.equals("yg")) {
            //添加时检查
            //显示类型
            if(TextUtils.isEmpty(mTvLx.getText()) || mTvLx.getText().equals("请选择")) {
                UiUtils.showToastShort("请选择类型");
                return false;
            }
            //联系电话
            if(TextUtils.isEmpty(mEtLxdh.getText().toString())) {
                UiUtils.showToastShort("联系电话不能为空");
                return false;
            }
            //证件类型
            if(TextUtils.isEmpty(mTvZjlx.getText()) || mTvZjlx.getText().equals("请选择")) {
                UiUtils.showToastShort("请选择证件类型");
                return false;
            }
            //证件号码
            if(TextUtils.isEmpty(mEtZjhm.getText().toString())) {
                UiUtils.showToastShort("证件号码不能为空");
                return false;
            }
            //验证格式身份证
            if(mTvZjlx.getText().toString().contains("身份证")) {
                // A non-empty result from idCardError counts as a format error; an empty result
                // passes.
                if(StringUtil.idCardError(mEtZjhm.getText().toString()).length() != 0) {
                    UiUtils.showToastShort("身份证号格式不对");
                    return false;
                }
            }
            // For "自然人", birth date, sex and mz must be picked. For any other mLxType, including
            // empty, fddbr and zzjgdm must be filled in.
            if("自然人".equals(mLxType)) {
                //出生日期
                if (TextUtils.isEmpty(mTvCsrq.getText()) || mTvCsrq.getText().equals("请选择")) {
                    UiUtils.showToastShort("请选择出生日期");
                    return false;
                }
                //性别
                if (TextUtils.isEmpty(mTvXb.getText()) || mTvXb.getText().equals("请选择")) {
                    UiUtils.showToastShort("请选择性别");
                    return false;
                }
                //民族
                if (TextUtils.isEmpty(mTvMz.getText()) || mTvMz.getText().equals("请选择")) {
                    UiUtils.showToastShort("请选择民族");
                    return false;
                }
            } else {
                //法定代表人
                if(TextUtils.isEmpty(mEtFr.getText().toString())) {
                    UiUtils.showToastShort("法定代表人不能为空");
                    return false;
                }
                //组织机构代码
                if(TextUtils.isEmpty(mEtZzjgdm.getText().toString())) {
                    UiUtils.showToastShort("组织机构代码不能为空");
                    return false;
                }
            }
            //地址

            if (TextUtils.isEmpty(mEtDz.getText().toString())) {
                UiUtils.showToastShort("地址不能为空");
                return false;
            }
        } else if(mType.equals("bg")) {
            if(TextUtils.isEmpty(mTvLx.getText()) || mTvLx.getText().equals("请选择")) {
                UiUtils.showToastShort("请选择类型");
                return false;
            }
            //证件类型
            if(mTvZjlx.getText().toString().contains("身份证")) {
                //身份证号
                if(TextUtils.isEmpty(mEtZjhm.getText().toString())) {
                    UiUtils.showToastShort("身份证号不能为空");
                    return false;
                }
                //身份证格式验证
                if(StringUtil.idCardError(mEtZjhm.getText().toString()).length() != 0) {
                    UiUtils.showToastShort("身份证号格式不对");
                    return false;
                }
            }
        } else if(mType.equals("dlr")) {
            //代理当事人
            if(TextUtils.isEmpty(mTvDldsr.getText()) || mTvDldsr.getText().equals("请选择")) {
                UiUtils.showToastShort("请选择代理当事人");
                return false;
            }
            //证件类型
            if(mTvZjlx.getText().toString().contains("身份证")) {
                //身份证号
                if(TextUtils.isEmpty(mEtZjhm.getText().toString())) {
                    UiUtils.showToastShort("身份证号不能为空");
                    return false;
                }
                //身份证格式验证
                if(StringUtil.idCardError(mEtZjhm.getText().toString()).length() != 0) {
                    UiUtils.showToastShort("身份证号格式不对");
                    return false;
                }
            }
        }
        return true;
    }

    //显示类型变化 注意 dlr的话就是 正常 无变化
    private void changeLxUi() {
        // Keeps the layout from initDlrView, because the type list for "dlr" is not split by
        // "自然人".
        if("dlr".equals(mType)) {
            return;
        }
        // An empty mLxType, as when adding, shows the "自然人" rows.
        if("自然人".equals(mLxType) || TextUtils.isEmpty(mLxType)) {
            //自然人
            mRlXb.setVisibility(View.VISIBLE);
            mRlGj.setVisibility(View.VISIBLE);
            mRlZzmm.setVisibility(View.VISIBLE);
            mRlMz.setVisibility(View.VISIBLE);
            mRlCsrq.setVisibility(View.VISIBLE);
            mRlYzbm.setVisibility(View.VISIBLE);

            mRlFr.setVisibility(View.GONE);
            mRlZzjgdm.setVisibility(View.GONE);

            mTvXmKey.setText("姓名");
            mEtXm.setHint("请输入姓名");

        } else {
            //其他单位 显示fr zzjgdm
            mRlXb.setVisibility(View.GONE);
            mRlGj.setVisibility(View.GONE);
            mRlZzmm.setVisibility(View.GONE);
            mRlMz.setVisibility(View.GONE);
            mRlCsrq.setVisibility(View.GONE);
            mRlYzbm.setVisibility(View.GONE);

            mRlFr.setVisibility(View.VISIBLE);
            mRlZzjgdm.setVisibility(View.VISIBLE);

            // Changing the label also changes the wording of check's empty-name toast.
            mTvXmKey.setText("单位名称");
            mEtXm.setHint("请输入单位名称");
        }
    }

    //原告视图
    private void initYgView() {
        //不是dlr的话 就是yg 和bg  不需要显示 dwmcdldsr
        mRlDwmc.setVisibility(View.GONE);
        mRlDldsr.setVisibility(View.GONE);
        mTvXmKey.setText("姓名");
        mTvZjKey.setText("证件号码");
        mEtXm.setHint("请输入姓名");
        mTvLxKey.setText("类型");
        //添加地址的星号
        mTvXingDz.setText("*");
    }

    private void initBgView() {
        // Blanks most of the star markers, matching check, which requires less for "bg" than for
        // "yg".
        mRlDwmc.setVisibility(View.GONE);
        mRlDldsr.setVisibility(View.GONE);
        mTvXmKey.setText("姓名");
        mTvZjKey.setText("证件号码");

        //清空原告的左侧星号
        mTvXingLxdh.setText(" ");
        mTvXingZj.setText(" ");
        mTvXingCsrq.setText(" ");
        mTvXingXb.setText(" ");
        mTvXingMz.setText(" ");
        mTvXingFr.setText(" ");
        mTvXingZzjgdm.setText(" ");
        mEtXm.setHint("请输入姓名");
        mTvLxKey.setText("类型");
    }

    private void initDlrView() {
        // Shows the unit-name and dldsr rows and hides the person-only rows. changeLxUi leaves
        // these settings alone for "dlr".
        mRlDwmc.setVisibility(View.VISIBLE);
        mRlDldsr.setVisibility(View.VISIBLE);
        mRlCsrq.setVisibility(View.GONE);
        mRlXb.setVisibility(View.GONE);
        mRlGj.setVisibility(View.GONE);
        mRlZzmm.setVisibility(View.GONE);
        mRlMz.setVisibility(View.GONE);
        mRlYzbm.setVisibility(View.GONE);
        mTvXmKey.setText("代理人姓名");
        mTvZjKey.setText("代理人证件");
        mEtZjhm.setHint("请输入证件号码");
        //清空原告的左侧星号
        mTvXingLxdh.setText(" ");
        mTvXingZj.setText(" ");
        mTvXingLx.setText(" ");
        mEtXm.setHint("请输入代理人姓名");
        mTvLxKey.setText("辩护类型");
    }
}
