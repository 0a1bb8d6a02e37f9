/*
 * Collects a submitter's details and turns them into a QR code for filing a case. When the screen
 * opens, the fields are filled from the user data in SharedPreferences. Most pickers (court and
 * the province, city and district cascade) load their options over HTTP on first tap, cache them,
 * and then re-click their own view to open a DialogList. Gender and case type use built-in lists.
 * On submit, the form is checked, copied into a ZzlaEditBean and serialized to JSON. After the
 * user confirms the service address, the Base64-encoded JSON goes to BaseShowZxingqrCodeActivity.
 */
package com.lanbenex.ssfw_business.wsla_pre.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;
import com.lanbenex.ssfw_business.wsla_pre.bean.GetXzqhNodesResponse;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;
import com.lanbenex.ssfw_business.wsla_pre.bean.ZzlaEditBean;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.activity.BaseShowZxingqrCodeActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用: 填写当事人信息
 */
public class ZzlaEditActivity extends BaseActivity{

    /**
     * Each picker TextView below shows a name and keeps its code in its tag. The tag, not the
     * text, is what checkEmpty tests for the court and gender, and what gets submitted.
     */
    private TextView tvTjr;
    private TextView tvFy;
    private TextView tvDsrxb;
    private TextView tvAjlx;
    private TextView tvTj;
    private EditText etDsrxm;
    private EditText etDsrdh;
    private EditText etDsrsfzhm;
    private EditText etXxdz;
    private TextView tvDzSheng;
    private TextView tvDzShi;
    private TextView tvDzQu;
    private SharedPreferencesService sps;

    /**
     * Each picker has an options list and a dialog. Both stay null until first use. A null list
     * means its data must be loaded or built before the dialog can exist.
     */
    private DialogList mFyDialog;
    private List<TsdmResponse.DataBean> mFyList;
    private List<TsdmResponse.DataBean> mDsrxbList;
    private DialogList mDsrxbDialog;
    private List<TsdmResponse.DataBean> mAjlxList;
    private DialogList mAjlxDialog;
    private List<TsdmResponse.DataBean> mShengList;
    private DialogList mShengDialog;
    private List<TsdmResponse.DataBean> mShiList;
    private DialogList mShiDialog;
    private List<TsdmResponse.DataBean> mQuList;
    private DialogList mQuDialog;
    /**
     * Service-address record whose codes, street and postcode go into the submission. It is first
     * read from the launching intent, then replaced when the address list screen returns one.
     */
    private SddzcxResponse.DataBean sddz;

    /**
     * Takes the address only when both the request code and the result code match the address list
     * screen. Because the JSON is built before the confirm dialog, a replaced address is used only
     * on the next tap of submit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SddzqrListActivity.CODE_REQUEST_RETURN_SDDZ){
            if (resultCode == SddzqrListActivity.CODE_RESULT_RETURN_SDDZ){
                sddz = (SddzcxResponse.DataBean) data.getSerializableExtra("data");
            }
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_zzla_edit;
    }

    @Override
    protected void initView() {
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        // The view fetched as the submitter label only displays the stored user name. It is never
        // read back.
        tvTjr = findViewById(R.id.tv_sqr);
        tvFy = findViewById(R.id.tv_fy);
        tvDsrxb = findViewById(R.id.tv_dsrxb);
        tvAjlx = findViewById(R.id.tv_ajlx);
        tvTj = findViewById(R.id.btn_tj);

        etDsrxm = findViewById(R.id.et_dsrxm);
        etDsrdh = findViewById(R.id.et_dh);
        etDsrsfzhm = findViewById(R.id.et_dsrsfzh);
        etXxdz = findViewById(R.id.et_sddzxx);

        tvDzSheng = findViewById(R.id.tv_sddz_sheng);
        tvDzShi = findViewById(R.id.tv_sddz_shi);
        tvDzQu = findViewById(R.id.tv_sddz_qu);
    }

    @Override
    protected void initData() {
        // Prefills name, phone and ID number from the stored user record so a user filing for
        // themself only needs to pick the remaining items.
        sps = new SharedPreferencesService(mContext);
        sddz = (SddzcxResponse.DataBean) getIntent().getSerializableExtra("sddz");

        tvTjr.setText(sps.getYhxm());
        etDsrxm.setText(sps.getYhxm());
        etDsrdh.setText(sps.getYhsjh());
        etDsrsfzhm.setText(sps.getZjhm());
        // The stored gender is a code or a name (see YhxxActivity); anything else falls to 女. The
        // tag holds the same text as the label because that text is what gets submitted.
        if ("09_00003-1".equals(sps.getYhxb()) || "男".equals(sps.getYhxb()) || "男性".equals(sps.getYhxb())){
            tvDsrxb.setText("男");
            tvDsrxb.setTag("男");
        }else {
            tvDsrxb.setText("女");
            tvDsrxb.setTag("女");
        }
        // Case type comes from the launcher, defaulting to 21. Code 24 can only come from here,
        // because the picker list built later holds only 21 and 51. A value outside 21, 24 and 51
        // leaves the label and tag unset.
        int wslaType = getIntent().getIntExtra("wslaType",21);
        if (21 == wslaType){
            tvAjlx.setText("民事一审");
            tvAjlx.setTag("21");
        }else if (24 == wslaType){
            tvAjlx.setText("司法确认");
            tvAjlx.setTag("24");
        }else if (51 == wslaType){
            tvAjlx.setText("执行");
            tvAjlx.setTag("51");
        }
    }

    @Override
    protected void initThing() {
        // Lazy-load pattern: the first tap only starts loadFyList. Its success handler stores
        // mFyList and calls performClick, which runs this listener again. That second pass takes
        // the else branch, builds the dialog once and shows it. Later taps reuse the same dialog.
        tvFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFyList == null){
                    loadFyList(); //先加载数据
                }else {
                    if (mFyDialog == null){
                        // Single-select dialog (false flag), so only the first selected item is
                        // read. The court code goes into the tag for submission.
                        mFyDialog = new DialogList(mContext, "请选择申请法院", mFyList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selectItems) {
                                tvFy.setText(selectItems.get(0).getMc());
                                tvFy.setTag(selectItems.get(0).getCode());
                            }
                        });
                        mFyDialog.setTopImage(R.mipmap.icon_fy);
                    }
                    mFyDialog.show();
                }
            }
        });
        tvDsrxb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gender list is built locally with name and code both set to 男 or 女, matching
                // the tag values set in initData. The list is then shown through the same
                // performClick re-entry used by the loaded pickers.
                if (mDsrxbList == null){
                    mDsrxbList = new ArrayList<>();
                    TsdmResponse.DataBean dataBean1 = new TsdmResponse.DataBean();
                    dataBean1.setMc("男");
                    dataBean1.setCode("男");
                    TsdmResponse.DataBean dataBean2 = new TsdmResponse.DataBean();
                    dataBean2.setMc("女");
                    dataBean2.setCode("女");
                    mDsrxbList.add(dataBean1);
                    mDsrxbList.add(dataBean2);
                    tvDsrxb.performClick();
                }else {
                    if (mDsrxbDialog == null){
                        mDsrxbDialog = new DialogList(mContext, "请选择提交人性别", mDsrxbList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selectItems) {
                                tvDsrxb.setText(selectItems.get(0).getMc());
                                tvDsrxb.setTag(selectItems.get(0).getCode());
                            }
                        });
                    }
                    mDsrxbDialog.show();
                }
            }
        });
        tvAjlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 民事一审 (21) and 执行 (51) are offered here. Picking either replaces any case
                // type supplied by the launcher, including 24.
                if (mAjlxList == null){
                    mAjlxList = new ArrayList<>();
                    TsdmResponse.DataBean dataBean1 = new TsdmResponse.DataBean();
                    dataBean1.setMc("民事一审");
                    dataBean1.setCode("21");
                    TsdmResponse.DataBean dataBean2 = new TsdmResponse.DataBean();
                    dataBean2.setMc("执行");
                    dataBean2.setCode("51");
                    mAjlxList.add(dataBean1);
                    mAjlxList.add(dataBean2);
                    tvAjlx.performClick();
                }else {
                    if (mAjlxDialog == null){
                        mAjlxDialog = new DialogList(mContext, "请选择案件类型", mAjlxList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selectItems) {
                                tvAjlx.setText(selectItems.get(0).getMc());
                                tvAjlx.setTag(selectItems.get(0).getCode());
                            }
                        });
                    }
                    mAjlxDialog.show();
                }
            }
        });

        tvDzSheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShengList == null){
                    // Provinces are the children of region code 000000. The result lands in
                    // mShengList and reopens this picker.
                    loadDzList("000000", "sheng"); //先加载数据
                }else {
                    if (mShengDialog == null){
                        mShengDialog = new DialogList(mContext, "选择省", mShengList, false, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> selectItems) {
                                // Clearing the city and district lists and dialogs forces them to
                                // reload for the new parent code. Clearing their text also makes
                                // checkEmpty demand a fresh choice. The reset happens even when
                                // the same province is picked again.
                                tvDzSheng.setText(selectItems.get(0).getMc());
                                tvDzSheng.setTag(selectItems.get(0).getCode());
                                //省变了，初始化其他列表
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
                // The city list depends on the province code held in the tag, so taps are refused
                // until a province is chosen.
                if (tvDzSheng.getTag() == null){
                    UiUtils.showToastShort("请先选择省");
                }else {
                    // mShiList is nulled whenever the province changes, so this branch refetches
                    // cities for the current province tag.
                    if (mShiList == null){
                        loadDzList((String) tvDzSheng.getTag(), "shi"); //先加载数据
                    }else {
                        if (mShiDialog == null){
                            mShiDialog = new DialogList(mContext, "选择市", mShiList, false, new DialogList.ItemSelectCallback() {
                                @Override
                                public void itemSelect(List<TsdmResponse.DataBean> selectItems) {
                                    // A new city invalidates the district choice in the same way a
                                    // new province invalidates the city.
                                    tvDzShi.setText(selectItems.get(0).getMc());
                                    tvDzShi.setTag(selectItems.get(0).getCode());
                                    //市变了，初始化其他列表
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
            }
        });
        tvDzQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Districts are loaded for the selected city's code. A null city tag, for example
                // right after a province change, blocks the tap.
                if (tvDzShi.getTag() == null){
                    UiUtils.showToastShort("请先选择市");
                }else {
                    if (mQuList == null){
                        loadDzList((String) tvDzShi.getTag(), "qu"); //先加载数据
                    }else {
                        if (mQuDialog == null){
                            mQuDialog = new DialogList(mContext, "选择区", mQuList, false, new DialogList.ItemSelectCallback() {
                                @Override
                                public void itemSelect(List<TsdmResponse.DataBean> selectItems) {
                                    tvDzQu.setText(selectItems.get(0).getMc());
                                    tvDzQu.setTag(selectItems.get(0).getCode());
                                }
                            });
                        }
                        mQuDialog.show();
                    }
                }

            }
        });

        tvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is built unless every required field passes checkEmpty.
                if (checkEmpty()){
                    ZzlaEditBean zzlaEditBean = new ZzlaEditBean();
                    // The submitter name and the party name both come from the same name field.
                    zzlaEditBean.setTjrxm(etDsrxm.getText().toString());
                    zzlaEditBean.setFydm((String)tvFy.getTag());
                    zzlaEditBean.setDsrdh(etDsrdh.getText().toString());
                    zzlaEditBean.setDsrxm(etDsrxm.getText().toString());
                    zzlaEditBean.setDsrsfzh(etDsrsfzhm.getText().toString());
                    zzlaEditBean.setDsrxb((String)tvDsrxb.getTag());
                    // The household address is the three region labels plus the detail text joined
                    // with no separators. For example, 省A + 市B + 区C + "1号" gives "省A市B区C1号".
                    zzlaEditBean.setDsrhj(tvDzSheng.getText() + "" + tvDzShi.getText()
                            + tvDzQu.getText() + etXxdz.getText());
                    zzlaEditBean.setAjlxdm((String)tvAjlx.getTag());
                    // Case category is derived from the case-type tag. 51 (执行) maps to "8"; any
                    // other tag, such as 21 or 24, maps to "2".
                    if ("51".equals((String)tvAjlx.getTag())){
                        zzlaEditBean.setAjlbdm("8");
                    }else {
                        zzlaEditBean.setAjlbdm("2");
                    }

                    // Service-address codes, street and postcode come from sddz, the record from
                    // the intent or from the address list screen, and not from the household
                    // address fields above.
                    zzlaEditBean.setSdsheng(sddz.getSdshengdm());
                    zzlaEditBean.setSdshi(sddz.getSdshidm());
                    zzlaEditBean.setSdqu(sddz.getSdqudm());
                    zzlaEditBean.setSdjd(sddz.getSdjd());
                    zzlaEditBean.setYzbm(sddz.getSdyb());

                    String json = JSONObject.toJSONString(zzlaEditBean);
                    Log.i(ZzlaEditActivity.class.getSimpleName(), "json = " + json);
                    intent2Tj(json);
                }
            }
        });
    }

    /**
     * Shows a confirm dialog with the stored user address. One button opens the address list
     * screen for a result. The other encodes the already-built JSON into a QR screen.
     */
    private void intent2Tj(final String json) {
        String address = sps.getYhdz();
        // The address shown here comes from SharedPreferences, not from sddz.
        final DialogTip dialogTip = new DialogTip(mContext, "提示", "请确认送达地址：\n" + address);
        dialogTip.setBtCancelConfig("前往修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTip.dismiss();
                Intent intent = new Intent(mContext, SddzqrListActivity.class);
                intent.putExtra("isManger", true);
                // The returned address arrives in onActivityResult. The json passed to this method
                // is not rebuilt from it.
                startActivityForResult(intent, SddzqrListActivity.CODE_REQUEST_RETURN_SDDZ);
            }
        });
        dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTip.dismiss();

                Intent intent = new Intent(mContext, BaseShowZxingqrCodeActivity.class);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                // The JSON is Base64-encoded before it is handed over as the QR code content.
                intent.putExtra("data", Base64Helper.encode(json));
                // The tip text depends on whether the screen title starts with 自助. Any other title
                // gets the other tip string. The QR code name is the title followed by 信息码.
                if (getIntent().getStringExtra("title").startsWith("自助")){
                    intent.putExtra("tip", getResources().getString(R.string.zzla_code_zz_tip));
                }else {
                    intent.putExtra("tip", getResources().getString(R.string.zzla_code_ck_tip));
                }
                intent.putExtra("qrCodeName", getIntent().getStringExtra("title")+"信息码");
                startActivity(intent);
            }
        });
        dialogTip.show();
    }

    /**
     * Fetches the child regions of qhdm and converts each node's name and code into a picker item.
     * qhType chooses which cached list is filled (sheng, shi or qu) and which view is re-clicked
     * to open its dialog.
     */
    private void loadDzList(final String qhdm, final String qhType) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cid", BusinessInit.B_CID);
        paramsMap.put("fydm", BusinessInit.B_FYDM);
        paramsMap.put("type", "1");
        // qhdm is the parent region code. It is 000000 for provinces, or the province or city tag
        // for the lower levels.
        paramsMap.put("qhdm", qhdm);
        mDialog.setTip("正在加载...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/getXzqhNodes", paramsMap, new CommonHttpRequestCallback<GetXzqhNodesResponse>(mDialog){
            @Override
            public void onHttpSuccess(GetXzqhNodesResponse resp) {
                // Code "0" means success. An empty or null data list shows a toast and leaves the
                // target list null, so the next tap tries the load again.
                if ("0".equals(resp.getCode())){
                    if (resp.getData() == null || resp.getData().size() <= 0){
                        UiUtils.showToastShort("没有数据");
                    }else {
                        if ("sheng".equals(qhType)){
                            // A fresh list replaces any earlier one. performClick then re-enters
                            // the picker's listener, which now finds the list non-null and opens
                            // the dialog.
                            mShengList = new ArrayList<>();
                            for (GetXzqhNodesResponse.DataBean xzqhItem : resp.getData()) {
                                TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                dataBean.setMc(xzqhItem.getQhmc());
                                dataBean.setCode(xzqhItem.getQhdm());
                                mShengList.add(dataBean);
                            }
                            tvDzSheng.performClick();
                        }else if ("shi".equals(qhType)){
                            mShiList = new ArrayList<>();
                            for (GetXzqhNodesResponse.DataBean xzqhItem : resp.getData()) {
                                TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                dataBean.setMc(xzqhItem.getQhmc());
                                dataBean.setCode(xzqhItem.getQhdm());
                                mShiList.add(dataBean);
                            }
                            tvDzShi.performClick();
                        }else if ("qu".equals(qhType)){
                            mQuList = new ArrayList<>();
                            for (GetXzqhNodesResponse.DataBean xzqhItem : resp.getData()) {
                                TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                dataBean.setMc(xzqhItem.getQhmc());
                                dataBean.setCode(xzqhItem.getQhdm());
                                mQuList.add(dataBean);
                            }
                            tvDzQu.performClick();
                        }
                    }
                }else {
                    UiUtils.showToastShort(resp.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg){
            }
        });
    }

    /**
     * Loads the courts available for selection. The result holds the court itself (zy) with its
     * lower courts (jcfy) nested inside.
     */
    private void loadFyList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cid", BusinessInit.B_CID);
        paramsMap.put("fydm", BusinessInit.B_FYDM);
        paramsMap.put("jb", "2");
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/fydm", paramsMap, new CommonHttpRequestCallback<Fylb2Response>(mDialog){
            @Override
            public void onHttpSuccess(Fylb2Response resp) {
                if ("0".equals(resp.getCode())){
                    // The list is built in a local variable and assigned to mFyList only when it
                    // is complete, so a non-null mFyList always holds the full set.
                    List<TsdmResponse.DataBean> tempList = new ArrayList<>();
                    //当前法院
                    TsdmResponse.DataBean databeanZy = new TsdmResponse.DataBean();
                    // The court itself is always the first entry, and its lower courts follow in
                    // server order.
                    databeanZy.setMc(resp.getData().getZy().getFymc());
                    databeanZy.setCode(resp.getData().getZy().getFydm());
                    tempList.add(databeanZy);

                    //下级法院
                    List<Fylb2Response.DataBean.ZyBean.JcfyBean> jcList = resp.getData().getZy().getJcfy();
                    for (Fylb2Response.DataBean.ZyBean.JcfyBean jcItem : jcList) {
                        TsdmResponse.DataBean databean = new TsdmResponse.DataBean();
                        databean.setMc(jcItem.getFymc());
                        databean.setCode(jcItem.getFydm());
                        tempList.add(databean);
                    }
                    // Caching the list and re-clicking tvFy opens the court dialog on the same tap
                    // that started the load.
                    mFyList = tempList;
                    tvFy.performClick();
                }else {
                    UiUtils.showToastShort(resp.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg){
                // Shows the server's message, or 加载失败 when the message is empty.
                UiUtils.showToastShort(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }
        });
    }

    /**
     * Checks fields in screen order and stops at the first missing or invalid one, showing one
     * toast for it. It returns true only when every check passes.
     */
    private boolean checkEmpty() {
        if (tvFy.getTag()==null){
            UiUtils.showToastShort("请选择申请法院");
            return false;
        }
        if (TextUtils.isEmpty(etDsrxm.getText())){
            UiUtils.showToastShort("请输入提交人姓名");
            return false;
        }
        if (TextUtils.isEmpty(etDsrdh.getText())){
            UiUtils.showToastShort("请输入提交人电话");
            return false;
        }
        if (TextUtils.isEmpty(etDsrsfzhm.getText())){
            UiUtils.showToastShort("请输入提交人身份证号码");
            return false;
        }
        // idCardError returns a message string. Any non-empty result is treated as a format
        // error and blocks submission.
        if (StringUtil.idCardError(etDsrsfzhm.getText().toString()).length()!=0){
            UiUtils.showToastShort("身份证号码格式错误");
            return false;
        }
        if (tvDsrxb.getTag()==null){
            UiUtils.showToastShort("请选择提交人性别");
            return false;
        }
        // Region fields are checked by their displayed text. A province change blanks the city and
        // district text, so a stale lower-level choice cannot pass.
        if (TextUtils.isEmpty(tvDzSheng.getText())){
            UiUtils.showToastShort("请选择户籍省");
            return false;
        }
        if (TextUtils.isEmpty(tvDzShi.getText())){
            UiUtils.showToastShort("请选择户籍市");
            return false;
        }
        if (TextUtils.isEmpty(tvDzQu.getText())){
            UiUtils.showToastShort("请选择户籍区");
            return false;
        }
        if (TextUtils.isEmpty(etXxdz.getText())){
            UiUtils.showToastShort("请输入户籍详细地址");
            return false;
        }

        return true;
    }
}
