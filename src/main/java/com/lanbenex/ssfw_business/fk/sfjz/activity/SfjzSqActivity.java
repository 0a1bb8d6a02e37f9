/*
 * Lets the user file a court fee application of one of three kinds, chosen by the intent's type
 * extra, and shows or hides the amount and date fields to match that kind. The case list and the
 * three option lists are fetched only when their selector is first tapped, and each response fills
 * the selector before opening its dialog. Submitting runs checkEmpty, then posts the form. Only
 * after the server answers "00" with an application id does it upload the two picture groups under
 * that id, and the activity closes when the upload also answers "00". Before every request, a JSON
 * copy of its parameters (for the upload, only the id) is passed to FkUtil.setHeaderData.
 */
package com.lanbenex.ssfw_business.fk.sfjz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.fk.FkUtil;
import com.lanbenex.ssfw_business.fk.sfjz.bean.SfjzAjListResponse;
import com.lanbenex.ssfw_business.fk.sfjz.bean.SfjzSqResponse;
import com.lanbenex.ssfw_business.fk.sfjz.bean.SfjzSqSelectListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.ItemSsclLayout;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司法救助申请
 */
public class SfjzSqActivity extends BaseActivity {

    /**
     * Intent extra key holding one of the three TYPE_ codes; initData reads it, doTj sends the
     * same string as jzlx, and loadJzSelectList uses it to pick which reasons to offer.
     */
    public static final String INTENT_KEY_TYPE = "type";

    public static final String TYPE_JJ = "09_01082-2";//减交
    public static final String TYPE_MJ = "09_01082-1";//免交
    public static final String TYPE_HJ = "09_01082-3";//缓交

    private TextView tvTopName;
    private TextView tvTj;

    private SingleSelectView selectAj;
    private SingleSelectView selectJzyy;
    private SingleSelectView selectJzajlx;
    private SingleSelectView selectJzdx;
    private SingleInputView  inputSjzr;
    private SingleInputView inputJe;
    private SingleInputView inputSsyly;
    private SingleSelectView selectHjrq;
    private LinearLayout llClRoot;

    /**
     * Cases from the last ajxxlist response; the case selector's item codes are positions in this
     * list, so it must stay the list that built the selector's items.
     */
    private List<SfjzAjListResponse.AjxxlistBean> ajList;
    /**
     * Case currently chosen, set only in onItemSelectFinish; doTj reads the fydm, ahdm and dsrxh
     * values from it.
     */
    private SfjzAjListResponse.AjxxlistBean ajxx;

    private SharedPreferencesService sps;

    //救助类型：减交(09_01082-2)、免交(09_01082-1)、缓交(09_01082-3)
    private String type;
    //申请id（当申请失败时重新提交，sqid保持不变）
    private String sqid;

    /**
     * Picture lists per material section, keyed by section title; the same map is given to every
     * ItemSsclLayout, and checkEmpty and uploadFj read it back by those titles.
     */
    private Map<String,List<String>> picMap = new HashMap<>();
    /**
     * Section titles in display order; initPicView builds one layout per entry in this order.
     */
    private List<String> picTitle = new ArrayList<>();


    @Override
    protected int getXmlLayout() {
        return R.layout.activity_sfjz_sq;
    }

    @Override
    protected void initView() {

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("司法救助申请");

        tvTopName = (TextView) findViewById(R.id.tv_top_name);
        tvTj = (TextView) findViewById(R.id.btn_tj);

        selectAj = (SingleSelectView) findViewById(R.id.select_aj);
        selectHjrq = (SingleSelectView) findViewById(R.id.select_hjrq);
        selectJzyy = (SingleSelectView) findViewById(R.id.select_jzyy);
        selectJzajlx = (SingleSelectView) findViewById(R.id.select_jzajlx);
        selectJzdx = (SingleSelectView) findViewById(R.id.select_jzdx);
        inputSjzr = (SingleInputView) findViewById(R.id.input_sjzr);
        inputJe = (SingleInputView) findViewById(R.id.input_je);
        inputSsyly = (SingleInputView) findViewById(R.id.input_ssyly);
        llClRoot = (LinearLayout) findViewById(R.id.ll_cl_root);
    }

    @Override
    protected void initData() {

        sps = new SharedPreferencesService(mContext);
        // type is null when the extra is missing, which sends it to the final else branch below.
        type = getIntent().getStringExtra(INTENT_KEY_TYPE);

        // Reduction asks for an amount, waiver asks for none, and deferral asks for an amount and
        // a date; any other value, null included, gets the deferral layout.
        if (TYPE_JJ.equals(type)){//减交
            tvTopName.setText("诉讼费减交");
            inputJe.setInputKey("减交金额（元）","请输入减交金额");

            //隐藏缓交日期
            selectHjrq.setVisibility(View.GONE);

        }else if (TYPE_MJ.equals(type)){//免交
            tvTopName.setText("诉讼费免交");
            inputJe.setVisibility(View.GONE);

            //隐藏缓交日期
            selectHjrq.setVisibility(View.GONE);

        }else {//缓交
            tvTopName.setText("诉讼费缓交");
            inputJe.setInputKey("缓交金额（元）","请输入缓交金额");
        }

        //材料
        List<String> sqsList = new ArrayList<>();
        // Each section's list starts with one empty entry, which is why checkEmpty requires at
        // least two entries before a section counts as filled.
        sqsList.add("");
        picMap.put("申请书",sqsList);
        picTitle.add("申请书");

        List<String> zmList = new ArrayList<>();
        zmList.add("");
        picMap.put("证明材料",zmList);
        picTitle.add("证明材料");

        initPicView();
    }

    private void initPicView(){
        // Clearing first lets this run again without duplicating the sections.
        llClRoot.removeAllViews();
        for (String title:picTitle) {

            // Each item receives the whole shared map plus its title, and setPicList below hands
            // it the list stored under that title.
            ItemSsclLayout item = new ItemSsclLayout(this, title, picMap,true);
            //设置最大
            item.setMaxSize(10*1024*1024);
            // 10 * 1024 * 1024 evaluates to 10,485,760.
            item.setPicList(picMap.get(title));
            llClRoot.addView(item);
        }

    }

    @Override
    protected void initThing() {
        tvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEmpty shows a message for the first missing field and returns false, so
                // nothing is sent until every required field passes.
                if (checkEmpty()){
                    doTj();
                }
            }
        });

        selectAj.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // With no items yet it starts a fetch and returns false; the fetch callback opens
                // the dialog itself once data arrives. Later taps find the list filled and return
                // true.
                if (selectAj.getSelectListData() == null || selectAj.getSelectListData().size() <= 0){
                    loadAjList();
                    return false;
                }
                return true;
            }
        });

        selectAj.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                if (ajList != null){
                    // The selected code is the list position written in loadAjList, so choosing
                    // the third case gives "2" and ajList.get(2).
                    SfjzAjListResponse.AjxxlistBean chosen = ajList.get(Integer.parseInt(selectAj.getSelectCode()));
                    // An application id belongs to one case, so a different case starts a new
                    // application.
                    if (chosen != ajxx) {
                        sqid = null;
                    }
                    ajxx = chosen;
                }
            }
        });

        // All three option selectors share one request, and a successful response fills every list
        // it contains, so later taps on the others can open without another fetch.
        selectJzyy.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                if (selectJzyy.getSelectListData() == null || selectJzyy.getSelectListData().size() <= 0){
                    loadJzSelectList(selectJzyy);
                    return false;
                }
                return true;
            }
        });

        selectJzajlx.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                if (selectJzajlx.getSelectListData() == null || selectJzajlx.getSelectListData().size() <= 0){
                    loadJzSelectList(selectJzajlx);
                    return false;
                }
                return true;
            }
        });

        selectJzdx.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                if (selectJzdx.getSelectListData() == null || selectJzdx.getSelectListData().size() <= 0){
                    loadJzSelectList(selectJzdx);
                    return false;
                }
                return true;
            }
        });



    }

    /**
     * 案件选择列表
     */
    private void loadAjList(){
        // Requests page 1 with Integer.MAX_VALUE as the page size, keyed by the value from
        // sps.getZjhm().
        Map<String,Object> params = new HashMap<>();
        params.put("sfzhm",sps.getZjhm());
        params.put("pagenum",Integer.MAX_VALUE);
        params.put("curpage","1");

        // The header data is a JSON copy of these same parameters and is set before the call.
        JSONObject headerJson = new JSONObject(params);
        FkUtil.setHeaderData(headerJson.toJSONString());

        CommonHttp.call(BusinessInit.B_FK_SAFK_URL+"/api/v1/dsrsq/ajxxlist.do", params,
                new CommonHttpRequestCallback<SfjzAjListResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(SfjzAjListResponse response) {
                        if (response == null) return;

                        // Only code "00" counts as success; other codes show the server message,
                        // and a successful but empty list leaves the selector unchanged with no
                        // dialog.
                        if ("00".equals(response.getCode())){
                            if (response.getAjxxlist() != null && response.getAjxxlist().size() > 0){
                                ajList = response.getAjxxlist();

                                List<TsdmResponse.DataBean> rsList = new ArrayList<>();
                                for (SfjzAjListResponse.AjxxlistBean bean : response.getAjxxlist()){
                                    TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                    dataBean.setMc(bean.getAh());
                                    // The item code is the bean's position as a string, which
                                    // onItemSelectFinish parses back into an index into ajList.
                                    dataBean.setCode(response.getAjxxlist().indexOf(bean)+"");
                                    rsList.add(dataBean);
                                }
                                // Fills the selector and opens its dialog, completing the tap that
                                // returned false.
                                selectAj.setSelectList(rsList);
                                selectAj.showSelectDialog();

                            }
                        }else {
                            UiUtils.showToastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int error, String errinfo) {

                    }
                });
    }

    private void loadJzSelectList(final SingleSelectView selectView){

        // No parameters are sent; the empty map still produces the JSON header "{}".
        Map<String,Object> params = new HashMap<>();
        JSONObject headerJson = new JSONObject(params);
        FkUtil.setHeaderData(headerJson.toJSONString());

        CommonHttp.call(BusinessInit.B_FK_SAFK_URL+"/api/v1/dsrsq/sfjz/getsfjz.do", params,
                new CommonHttpRequestCallback<SfjzSqSelectListResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(SfjzSqSelectListResponse response) {
                        if (response == null) return;

                        if ("00".equals(response.getCode())){
                            if (response.getJzlx() != null && response.getJzlx().size() > 0){

                                // Keeps only the reasons under the jzlx entry whose id equals
                                // type; if several match, the last wins, and with no match
                                // selectJzyy stays unfilled.
                                List<SfjzSqSelectListResponse.JzlxBean.JzyyBean> list = null;
                                for (SfjzSqSelectListResponse.JzlxBean bean : response.getJzlx()){
                                    if (bean.getId() != null && bean.getId().equals(type)){
                                        list = bean.getJzyy();
                                    }
                                }

                                if (list != null && list.size() > 0){
                                    List<TsdmResponse.DataBean> rsList = new ArrayList<>();
                                    for (SfjzSqSelectListResponse.JzlxBean.JzyyBean bean : list){
                                        TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                        dataBean.setMc(bean.getValue());
                                        dataBean.setCode(bean.getId());
                                        rsList.add(dataBean);
                                    }
                                    // Always written to selectJzyy, whichever view started the
                                    // request.
                                    selectJzyy.setSelectList(rsList);
                                }
                            }

                            // Case types and targets are not filtered by type; every entry
                            // returned is offered.
                            if (response.getJzajlx() != null && response.getJzajlx().size() > 0){
                                List<TsdmResponse.DataBean> rsList = new ArrayList<>();
                                for (SfjzSqSelectListResponse.JzajlxBean bean : response.getJzajlx()){
                                    TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                    dataBean.setMc(bean.getValue());
                                    dataBean.setCode(bean.getId());
                                    rsList.add(dataBean);
                                }
                                selectJzajlx.setSelectList(rsList);
                            }

                            if (response.getJjdx() != null && response.getJjdx().size() > 0){
                                List<TsdmResponse.DataBean> rsList = new ArrayList<>();
                                for (SfjzSqSelectListResponse.JjdxBean bean : response.getJjdx()){
                                    TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                    dataBean.setMc(bean.getValue());
                                    dataBean.setCode(bean.getId());
                                    rsList.add(dataBean);
                                }
                                selectJzdx.setSelectList(rsList);
                            }

                            // Opens the dialog only on the view that triggered the fetch, even if
                            // its own list received nothing.
                            selectView.showSelectDialog();

                        }else {
                            UiUtils.showToastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int error, String errinfo) {

                    }
                });
    }

    private void doTj(){

        // Both hjje and jjje take the same amount text, and hjrq takes the date selector's text
        // even when that selector is hidden.
        Map<String,Object> params = new HashMap<>();
        params.put("sfzhm",sps.getZjhm());
        params.put("fydm",ajxx.getFydm());
        params.put("ahdm",ajxx.getAhdm());
        params.put("dsrxh",ajxx.getDsrxh());
        params.put("dsr",inputSjzr.getInputText());
        params.put("jzlx",type);
        // Submission time as a 14-digit year-to-second string.
        params.put("sqsj", TimeUtil.getNowTime("yyyyMMddHHmmss"));
        params.put("hjje",inputJe.getInputText());
        params.put("jjje",inputJe.getInputText());
        params.put("hjrq",selectHjrq.getSelectText());
        params.put("ssly",inputSsyly.getInputText());
        params.put("jzyy",selectJzyy.getSelectCode());
        params.put("jzajlx",selectJzajlx.getSelectCode());
        params.put("jjdx",selectJzdx.getSelectCode());
        // An empty string is sent when there is no id yet, so a first submit and a resubmit differ
        // only in this value.
        if (!TextUtils.isEmpty(sqid)){
            params.put("sqid",sqid);
        }else {
            params.put("sqid","");
        }

        // The dialog is shown here and not handed to the callback, so it stays up across both the
        // form request and the upload; each failure path dismisses it.
        mDialog.show();
        FkUtil.setHeaderData(new JSONObject(params).toJSONString());
        CommonHttp.call(BusinessInit.B_FK_SAFK_URL+"/api/v1/dsrsq/sfjz/pushsfjzsq.do", params,
                new CommonHttpRequestCallback<SfjzSqResponse>() {
                    @Override
                    public void onHttpSuccess(SfjzSqResponse response) {
                        if (response == null){
                            UiUtils.showToastShort("申请失败");
                            mDialog.dismiss();
                            return ;
                        }

                        if ("00".equals(response.getCode())){
                            // Stored before the upload starts, so if the upload fails the id stays
                            // set and the next doTj sends it.
                            sqid = response.getSqid();
                            uploadFj();
                        }else {
                            mDialog.dismiss();
                            UiUtils.showToastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int error, String errinfo) {
                        mDialog.dismiss();
                    }
                });
    }

    private void uploadFj(){

        // The application id goes both as a form parameter and as the only header field.
        Map<String,Object> params = new HashMap<>();
        params.put("sqid",sqid);

        Map<String,List<String>> fileMap = new HashMap<>();
        // The lists are sent as stored, including the leading empty entry added in initData.
        fileMap.put("sqs",picMap.get("申请书"));
        fileMap.put("zmcl",picMap.get("证明材料"));


        Map<String,Object> head = new HashMap<>();
        head.put("sqid",sqid);
        FkUtil.setHeaderData(new JSONObject(head).toJSONString());

        CommonHttp.uploadListMore(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/sfjz/sfjzupload.do", fileMap, params,
                new CommonHttpRequestCallback<CommonResponse>() {
                    @Override
                    public void onHttpSuccess(CommonResponse response) {
                        if (response == null) {
                            UiUtils.showToastShort("材料上传失败");
                            mDialog.dismiss();
                            return ;
                        }

                        // Only code "00" ends the flow: a success toast, then the activity closes;
                        // other codes keep the form open with the server message.
                        if ("00".equals(response.getCode())) {
                            UiUtils.showToastShort("申请成功");
                            finish();
                        }else {
                            mDialog.dismiss();
                            UiUtils.showToastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int error, String errinfo) {
                        mDialog.dismiss();
                    }
                });
    }

    private boolean checkEmpty(){

        // Checks run in screen order and stop at the first failure, so the user sees one message
        // at a time.
        if (!selectAj.checkSelectEmpty()){
            return false;
        }

        if (!inputSjzr.checkInputEmpty()){
            return false;
        }

        // An amount is required for deferral and reduction; waiver hides the amount field and
        // skips this check.
        if (TYPE_HJ.equals(type)){
            if (!inputJe.checkInputEmpty("缓交金额不能为空")){
                return false;
            }
        }

        if (TYPE_JJ.equals(type)){
            if (!inputJe.checkInputEmpty("减交金额不能为空")){
                return false;
            }
        }

        // The date is required only for deferral, the only kind that shows the date selector.
        if (TYPE_HJ.equals(type)){
            if (!selectHjrq.checkSelectEmpty()){
                return false;
            }
        }

        if (!selectJzyy.checkSelectEmpty()){
            return false;
        }

        if (!selectJzajlx.checkSelectEmpty()){
            return false;
        }

        if (!selectJzdx.checkSelectEmpty()){
            return false;
        }

        // Both keys are filled in initData, so these lists are present once initData has run.
        List<String> sqs = picMap.get("申请书");
        List<String> zmcl = picMap.get("证明材料");

        // A list holding only the initial empty entry has size 1 and fails this check.
        if (sqs.size() < 2){
            UiUtils.showToastShort("申请书未选择");
            return false;
        }
        if (zmcl.size() < 2){
            UiUtils.showToastShort("证明材料未选择");
            return false;
        }

        return true;
    }

}
