/*
 * Screen for adding or editing a delivery address. initData picks the mode from the "data" intent
 * extra. Add mode fills the name, ID and phone from sps; edit mode fills every field from the
 * passed record and keeps its lsh. The province, city and district pickers first load their lists
 * from getXzqhNodes using the parent level's code, then show a cached DialogList. The save button
 * runs checkEmpty, then saveData, whose success chains into scDzqrs, which closes the screen.
 * Region codes live in the TextView tags, and the two checkbox images keep their state as Boolean
 * tags.
 */
package com.lanbenex.ssfw_business.wsla_pre.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla_pre.bean.GetXzqhNodesResponse;
import com.lanbenex.ssfw_business.wsla_pre.bean.ScdzqrsRequest;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzAddResponse;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 送达地址新增、修改界面
 */

public class SddzAddEditActivity extends BaseActivity {
    /**
     * Source of the logged-in user's name, ID number and phone, used as defaults for new addresses
     * and as fallbacks for empty record fields.
     */
    private SharedPreferencesService sps;

    private TextView tvTitle;
    private TextView tvSdrxm;
    private TextView tvSfzh;
    private TextView tvDzSheng;
    private TextView tvDzShi;
    private TextView tvDzQu;
    private TextView tvSave;

    private EditText etSjhm;
    private EditText etSdxxdz;
    private EditText etYzbm;
    private ImageView ivSfjsdzsd;
    private ImageView ivSfmr;

    /**
     * Empty in add mode until the add request returns one; a non-empty lsh makes saveData call the
     * edit endpoint and is sent in the confirmation request.
     */
    private String lsh;

    /**
     * Cache per level: a null list means it must be fetched, and a null dialog means it must be
     * rebuilt from the current list. Picking a higher level nulls all lower-level caches so they
     * reload for the new parent.
     */
    private DialogList mShengDialog;
    private DialogList mShiDialog;
    private DialogList mQuDialog;
    private List<TsdmResponse.DataBean> mShengList;
    private List<TsdmResponse.DataBean> mShiList;
    private List<TsdmResponse.DataBean> mQuList;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_sddz_add_edit;
    }

    @Override
    protected void initView() {
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//exit
                // Back closes the screen without saving anything.
                SddzAddEditActivity.this.finish();
            }
        });
        tvTitle = findViewById(R.id.title);
        tvSdrxm = findViewById(R.id.tv_sdrxm);
        tvSfzh = findViewById(R.id.tv_sfzhm);
        tvDzSheng = findViewById(R.id.tv_sddz_sheng);
        tvDzShi = findViewById(R.id.tv_sddz_shi);
        tvDzQu = findViewById(R.id.tv_sddz_qu);
        tvSave = findViewById(R.id.btn_save);

        etSjhm = findViewById(R.id.et_sjhm);
        etSdxxdz = findViewById(R.id.et_sddzxx);
        etYzbm = findViewById(R.id.et_yzbm);
        ivSfjsdzsd = findViewById(R.id.iv_sfjsdzsd);
        ivSfmr = findViewById(R.id.iv_sfszmrdz);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);
        // A missing "data" extra means add mode; a present one means edit mode.
        if (getIntent().getSerializableExtra("data") == null) {//新增
            tvTitle.setText("新增送达地址");
            initEditData();
        } else {//编辑
            // The extra must be an SddzcxResponse.DataBean, otherwise this cast throws
            // ClassCastException.
            SddzcxResponse.DataBean data = (SddzcxResponse.DataBean) getIntent().getSerializableExtra("data");
            lsh = data.getLsh();
            if (TextUtils.isEmpty(lsh)) {
                UiUtils.showToastShort("无法编辑");
                finish();
            }
            tvTitle.setText("编辑送达地址");
            setSaveData(data);
        }

    }

    private void setSaveData(SddzcxResponse.DataBean data) {
        // Name and ID number fall back to the stored user values when the record leaves them
        // empty.
        tvSdrxm.setText(TextUtils.isEmpty(data.getSdrxm()) ? sps.getYhxm() : data.getSdrxm());
        tvSfzh.setText(TextUtils.isEmpty(data.getSdrzjhm()) ? sps.getZjhm() : data.getSdrzjhm());
        etSjhm.setText(data.getSdrsjhm());

        tvDzSheng.setText(data.getSdsheng());
        // Each region TextView keeps the display name as text and the region code as tag: saveData
        // sends the tags, scDzqrs joins the texts, and checkEmpty checks the texts.
        tvDzSheng.setTag(data.getSdshengdm());

        tvDzShi.setText(data.getSdshi());
        tvDzShi.setTag(data.getSdshidm());

        tvDzQu.setText(data.getSdqu());
        tvDzQu.setTag(data.getSdqudm());

        etSdxxdz.setText(data.getSdjd());
        etYzbm.setText(data.getSdyb());

        // Only "1" counts as checked; any other value, null included, unchecks. Both branches set
        // the tag because the click listener and saveData unbox it as boolean.
        if ("1".equals(data.getDzsd())) {
            ivSfjsdzsd.setImageResource(R.mipmap.ic_jsgj_check_true);
            ivSfjsdzsd.setTag(true);
        } else {
            ivSfjsdzsd.setImageResource(R.mipmap.ic_jsgj_check_false);
            ivSfjsdzsd.setTag(false);
        }

        // Only "Y" marks the address as default; any other value leaves it unchecked.
        if ("Y".equals(data.getSfmr())) {
            ivSfmr.setImageResource(R.mipmap.ic_jsgj_check_true);
            ivSfmr.setTag(true);
        } else {
            ivSfmr.setImageResource(R.mipmap.ic_jsgj_check_false);
            ivSfmr.setTag(false);
        }

    }

    private void initEditData() {
        tvSdrxm.setText(sps.getYhxm());
        tvSfzh.setText(sps.getZjhm());
        etSjhm.setText(sps.getYhsjh());
        // Puts the cursor after the prefilled phone number so typing appends to it.
        etSjhm.setSelection(etSjhm.getText().length());
        // New addresses start with dzsd unchecked and sfmr checked.
        ivSfjsdzsd.setImageResource(R.mipmap.ic_jsgj_check_false);
        ivSfjsdzsd.setTag(false);
        ivSfmr.setImageResource(R.mipmap.ic_jsgj_check_true);
        ivSfmr.setTag(true);
    }

    @Override
    protected void initThing() {
        ivSfjsdzsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon and tag flip together; the tag, not the image, is what saveData reads.
                if ((boolean) ivSfjsdzsd.getTag()) {
                    ivSfjsdzsd.setImageResource(R.mipmap.ic_jsgj_check_false);
                    ivSfjsdzsd.setTag(false);
                } else {
                    ivSfjsdzsd.setImageResource(R.mipmap.ic_jsgj_check_true);
                    ivSfjsdzsd.setTag(true);
                }
            }
        });
        ivSfmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) ivSfmr.getTag()) {
                    ivSfmr.setImageResource(R.mipmap.ic_jsgj_check_false);
                    ivSfmr.setTag(false);
                } else {
                    ivSfmr.setImageResource(R.mipmap.ic_jsgj_check_true);
                    ivSfmr.setTag(true);
                }
            }
        });


        tvDzSheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShengList == null) {
                    // On the first tap the list is null, so it loads with parent code "000000".
                    // The load callback calls performClick, which re-enters this listener with the
                    // list filled and shows the dialog. If the load returns nothing, the list
                    // stays null and the next tap reloads.
                    loadDzList("000000", "sheng");
                } else {
                    if (mShengDialog == null) {
                        mShengDialog = new DialogList(mContext, "选择省", mShengList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selectedData) {
                                // Only the first selected item is used.
                                tvDzSheng.setText(selectedData.get(0).getMc());
                                tvDzSheng.setTag(selectedData.get(0).getCode());
                                // Clears the city and district text, tags, lists and dialogs.
                                // Otherwise a city of the old province could be saved. After a new
                                // province is picked, checkEmpty blocks saving until city and
                                // district are picked again.
                                tvDzShi.setTag(null);
                                tvDzShi.setText("");
                                mShiList = null;
                                mShiDialog = null;

                                tvDzQu.setTag(null);
                                tvDzQu.setText("");
                                mQuList = null;
                                mQuDialog = null;
                            }
                        });
                    }
                    mShengDialog.show();
                }
            }
        });

        tvDzShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city list is keyed by the province code, so a province must be picked first.
                if (tvDzSheng.getTag() == null) {
                    UiUtils.showToastShort("请先选择省");
                    return;
                }
                if (mShiList == null) {
                    loadDzList((String) tvDzSheng.getTag(), "shi");
                } else {
                    if (mShiDialog == null) {
                        mShiDialog = new DialogList(mContext, "选择市", mShiList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selectedData) {
                                // Picking a city clears only the district level; the province
                                // stays.
                                tvDzShi.setText(selectedData.get(0).getMc());
                                tvDzShi.setTag(selectedData.get(0).getCode());
                                tvDzQu.setTag(null);
                                tvDzQu.setText("");
                                mQuList = null;
                                mQuDialog = null;
                            }
                        });
                    }
                    mShiDialog.show();
                }

            }
        });
        tvDzQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district list is keyed by the city code, so a city must be picked first.
                if (tvDzShi.getTag() == null) {
                    UiUtils.showToastShort("请先选择市");
                    return;
                }
                if (mQuList == null) {
                    loadDzList((String) tvDzShi.getTag(), "qu");
                } else {
                    if (mQuDialog == null) {
                        mQuDialog = new DialogList(mContext, "选择区", mQuList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selectedData) {
                                tvDzQu.setText(selectedData.get(0).getMc());
                                tvDzQu.setTag(selectedData.get(0).getCode());
                            }
                        });
                    }
                    mQuDialog.show();
                }

            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check in checkEmpty passes.
                if (checkEmpty()) {
                    saveData();
                }
            }
        });
    }

    /**
     * 保存数据  新增或编辑
     */
    private void saveData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        String url;
        // Example: in add mode lsh is empty, so the request goes to /sddzgl/sddzdj without lsh;
        // when editing a record, it goes to /sddzgl/sddzbj with its lsh added.
        if (TextUtils.isEmpty(lsh)) {
            url = BusinessInit.B_SERVICE_URL + "/sddzgl/sddzdj";
        } else {
            url = BusinessInit.B_SERVICE_URL + "/sddzgl/sddzbj";
            map.put("lsh", lsh);
        }
        map.put("sdrxm", tvSdrxm.getText());
        map.put("zjhm", tvSfzh.getText());
        // Region fields are sent as codes from the tags, not the shown names.
        map.put("sdsheng", tvDzSheng.getTag());
        map.put("sdshi", tvDzShi.getTag());
        map.put("sdqu", tvDzQu.getTag());
        map.put("sdjd", etSdxxdz.getText());

        map.put("sjhm", etSjhm.getText());
        map.put("sdyb", etYzbm.getText());
        // The two Boolean tags become "1"/"0" and "Y"/"N", the same values setSaveData reads back.
        map.put("dzsd", (boolean) ivSfjsdzsd.getTag() ? "1" : "0");
        if ((boolean) ivSfmr.getTag()) {
            map.put("sfmr", "Y");
        } else {
            map.put("sfmr", "N");
        }

        // The dialog is left open on success; scDzqrs changes its tip and dismisses it.
        mDialog.setTip("保存中...");
        mDialog.show();

        CommonHttp.call(url, map, new CommonHttpRequestCallback<SddzAddResponse>() {

            @Override
            public void onHttpSuccess(SddzAddResponse response) {
                if (response != null && response.isSuccessful()) {
                    // In add mode the new record's lsh is taken from the response so the
                    // confirmation request can refer to it. In edit mode the existing lsh is kept.
                    if (TextUtils.isEmpty(lsh) && response.getData() != null) {
                        lsh = response.getData().getLsh();
                    }
                    scDzqrs();//生成地址确认书
                } else {
                    // On an unsuccessful reply the screen stays open, so the user can press save
                    // again.
                    UiUtils.showToastShort("保存失败");
                    mDialog.dismiss();
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // On a failed request only the dialog is dismissed, with no message, and the
                // screen stays open.
                mDialog.dismiss();
            }
        });
    }

    /**
     * 生成送达地址确认书
     */
    private void scDzqrs() {
        // This request is serialized to a JSON string with fastjson, unlike the Map bodies used
        // elsewhere.
        ScdzqrsRequest request = new ScdzqrsRequest();
        request.setLsh(lsh);
        request.setFydm(BusinessInit.B_FYDM);
        ScdzqrsRequest.ParamsBean params = new ScdzqrsRequest.ParamsBean();
        params.setSdrxm(tvSdrxm.getText().toString());
        // The empty strings make this a String concatenation with no separators. For example,
        // texts "P", "C", "D" and "Street 1" give "PCDStreet 1".
        params.setSddz(tvDzSheng.getText() + "" + tvDzShi.getText() + "" + tvDzQu.getText() + "" + etSdxxdz.getText());
        params.setSdrsjhm(etSjhm.getText().toString());
        params.setSdyb(etYzbm.getText().toString());
        request.setParams(params);

        mDialog.setTip("正在生成送达地址确认书...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/user/sddzQrs", JSONObject.toJSONString(request), new CommonHttpRequestCallback<CommonResponse>() {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                // The address is already saved at this point, so the screen closes whether or not
                // the confirmation succeeds; a failure only adds a toast.
                mDialog.dismiss();
                if (response == null || !response.isSuccessful()) {
                    UiUtils.showToastShort("生成地址确认书失败");
                }
                SddzAddEditActivity.this.finish();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                mDialog.dismiss();
                SddzAddEditActivity.this.finish();
            }
        });
    }

    /**
     * 加载地址列表
     */
    private void loadDzList(final String qhdm, final String qhType) {
        // qhdm is the parent region code ("000000" for the province level); type is always "1".
        Map<String, Object> param = new HashMap<>();
        param.put("cid", BusinessInit.B_CID);
        param.put("fydm", BusinessInit.B_FYDM);
        param.put("type", "1");
        param.put("qhdm", qhdm);
        mDialog.setTip("正在加载...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/getXzqhNodes", param,
                new CommonHttpRequestCallback<GetXzqhNodesResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(GetXzqhNodesResponse response) {

                        // Code "0" means success. An empty or missing list shows "没有数据" and leaves
                        // the level's list null, so the next tap retries.
                        if ("0".equals(response.getCode())) {
                            if (response.getData() != null && response.getData().size() > 0) {

                                // qhType routes the nodes to one level, copying qhmc to mc and
                                // qhdm to code because DialogList takes TsdmResponse.DataBean
                                // items.
                                if ("sheng".equals(qhType)) {
                                    mShengList = new ArrayList<>();
                                    TsdmResponse.DataBean dataBean;
                                    for (GetXzqhNodesResponse.DataBean node : response.getData()) {
                                        dataBean = new TsdmResponse.DataBean();
                                        dataBean.setMc(node.getQhmc());
                                        dataBean.setCode(node.getQhdm());
                                        mShengList.add(dataBean);
                                    }
                                    // Re-runs the province listener, which now finds mShengList
                                    // filled and opens the dialog.
                                    tvDzSheng.performClick();
                                } else if ("shi".equals(qhType)) {
                                    mShiList = new ArrayList<>();
                                    TsdmResponse.DataBean dataBean;
                                    for (GetXzqhNodesResponse.DataBean node : response.getData()) {
                                        dataBean = new TsdmResponse.DataBean();
                                        dataBean.setMc(node.getQhmc());
                                        dataBean.setCode(node.getQhdm());
                                        mShiList.add(dataBean);
                                    }
                                    // Re-runs the city listener, which now shows the freshly
                                    // loaded city list.
                                    tvDzShi.performClick();
                                } else if ("qu".equals(qhType)) {
                                    mQuList = new ArrayList<>();
                                    TsdmResponse.DataBean dataBean;
                                    for (GetXzqhNodesResponse.DataBean node : response.getData()) {
                                        dataBean = new TsdmResponse.DataBean();
                                        dataBean.setMc(node.getQhmc());
                                        dataBean.setCode(node.getQhdm());
                                        mQuList.add(dataBean);
                                    }
                                    // Re-runs the district listener, which now shows the freshly
                                    // loaded district list.
                                    tvDzQu.performClick();
                                }

                            } else {
                                UiUtils.showToastShort("没有数据");
                            }
                        } else {
                            UiUtils.showToastShort(response.getMsg());
                        }

                    }

                    @Override
                    public void onHttpFail(int code, String msg) {

                    }
                });


    }


    /**
     * 非空校验
     */
    private boolean checkEmpty() {
        // Checks run in form order, and the first failure shows its toast and returns false. For
        // example, an empty phone stops here even if the address is also empty.
        if (TextUtils.isEmpty(etSjhm.getText())) {
            UiUtils.showToastShort("请输入手机号码");
            return false;
        }
        // The phone format rule is whatever StringUtil.isMobileNO accepts.
        if (!StringUtil.isMobileNO(etSjhm.getText().toString())) {
            UiUtils.showToastShort("手机号码格式不对");
            return false;
        }
        // Region checks use the displayed text. In edit mode that text comes from the record, even
        // if its tag code is empty.
        if (TextUtils.isEmpty(tvDzSheng.getText())) {
            UiUtils.showToastShort("请选择送达省");
            return false;
        }
        if (TextUtils.isEmpty(tvDzShi.getText())) {
            UiUtils.showToastShort("请选择送达市");
            return false;
        }
        if (TextUtils.isEmpty(tvDzQu.getText())) {
            UiUtils.showToastShort("请选择送达区");
            return false;
        }
        if (TextUtils.isEmpty(etSdxxdz.getText())) {
            UiUtils.showToastShort("请输入详细地址");
            return false;
        }
        if (TextUtils.isEmpty(etYzbm.getText())) {
            UiUtils.showToastShort("请输入邮政编码");
            return false;
        }
        // The postal code must be exactly 6 characters, so an input such as "12" is rejected.
        if (etYzbm.getText().length() != 6) {
            UiUtils.showToastShort("邮政编码格式不对");
            return false;
        }
        return true;
    }
}
