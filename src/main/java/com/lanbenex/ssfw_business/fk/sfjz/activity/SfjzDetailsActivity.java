/*
 * Shows one record received as the "data" Intent extra. initView wires up the fields and builds an
 * empty picture area with two groups. initData chooses which amount fields to hide from the
 * record's jzlx, fetches the full record and fills the fields from the response. On success it
 * calls getPicFile for each attachment group. getPicFile downloads each numbered file, adds the
 * saved path to the shared picMap and rebuilds the picture area through initPicView. sps is
 * created in initData before any request, and getPicFile runs only after that, from the success
 * callback.
 */
package com.lanbenex.ssfw_business.fk.sfjz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.fk.FkUtil;
import com.lanbenex.ssfw_business.fk.sfjz.bean.SfjzDetailsResponse;
import com.lanbenex.ssfw_business.fk.sfjz.bean.SfjzListBean;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.ItemSsclLayout;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司法救助详情
 */
public class SfjzDetailsActivity extends BaseActivity {

    /**
     * initData compares jzlx with these three values using exact equals. Any other non-empty value
     * makes it return before any request, which leaves every field blank.
     */
    public static final String TYPE_HJ = "缓交";
    public static final String TYPE_JJ = "减交";
    public static final String TYPE_MJ = "免交";

    private TextView tvTop;//根据类型标题

    private SharedPreferencesService sps;
    private SingleInputView inputAh;
    private SingleInputView inputSjzr;
    private SingleInputView inputHjJe;
    private SingleInputView inputJjJe;
    private SingleInputView inputHjrq;
    private SingleInputView inputSsyly;
    private SingleInputView inputJzyy;
    private SingleInputView inputJzajlx;
    private SingleInputView inputJzdx;
    private SingleInputView inputSqsj;

    private LinearLayout llClRoot;//图片附件
    /**
     * Maps each group title to the file paths downloaded so far. The lists start empty in initView
     * and grow in the download callbacks. picTitle fixes the order in which the groups are drawn.
     */
    private Map<String, List<String>> picMap = new HashMap<>();
    private List<String> picTitle = new ArrayList<>();

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_sfjz_details;
    }

    @Override
    protected void initView() {
        ImageView mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView mTitle = findViewById(R.id.title);
        mTitle.setText("司法救助详情");

        inputAh = findViewById(R.id.input_ah);
        inputSjzr = findViewById(R.id.input_sjzr);
        inputHjJe = findViewById(R.id.input_hjje);
        inputJjJe = findViewById(R.id.input_jjje);
        inputHjrq = findViewById(R.id.input_hjrq);
        inputSsyly = findViewById(R.id.input_ssyly);
        inputJzyy = findViewById(R.id.input_jzyy);
        inputJzajlx = findViewById(R.id.input_jzajlx);
        inputJzdx = findViewById(R.id.input_jzdx);
        inputSqsj = findViewById(R.id.input_sqsj);

        llClRoot = findViewById(R.id.ll_cl_root);

        tvTop = findViewById(R.id.tv_top_name);

        //申请书
        List<String> listSqs = new ArrayList<>();
        // These keys must match the literals used in downSuccess exactly. Otherwise picMap.get
        // returns null there and the add call throws.
        picMap.put("申请书", listSqs);
        picTitle.add("申请书");
        //证明材料
        List<String> listZmcl = new ArrayList<>();
        picMap.put("证明材料", listZmcl);
        picTitle.add("证明材料");

        initPicView();
    }


    /**
     * Removes and recreates every group view each time it runs. This lets a newly added path
     * appear: downSuccess appends to the shared lists and then calls this method again.
     */
    private void initPicView() {
        llClRoot.removeAllViews();
        for (String key : picTitle) {
            ItemSsclLayout item = new ItemSsclLayout(this, key, picMap, false);
            item.setPicList(picMap.get(key));
            llClRoot.addView(item);
        }
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // If the extra is missing, the cast yields null and the screen stays as built by initView,
        // with no request sent.
        final SfjzListBean.DsrtfsqlistBean listBean = (SfjzListBean.DsrtfsqlistBean) intent.getSerializableExtra("data");
        if (listBean == null) {
            return;
        }
        if (TextUtils.isEmpty(listBean.getJzlx())) {
            return;
        }
        // The hidden fields depend on jzlx. 缓交 hides only jjje. 减交 hides hjje and hjrq. 免交 hides
        // both amounts and hjrq.
        if (listBean.getJzlx().equals(TYPE_HJ)) {
            tvTop.setText("诉讼费缓交");
            inputJjJe.setVisibility(View.GONE);
        } else if (listBean.getJzlx().equals(TYPE_JJ)) {
            tvTop.setText("诉讼费减交");
            inputHjJe.setVisibility(View.GONE);
            inputHjrq.setVisibility(View.GONE);
        } else if (listBean.getJzlx().equals(TYPE_MJ)) {
            tvTop.setText("诉讼费免交");
            inputJjJe.setVisibility(View.GONE);
            inputHjJe.setVisibility(View.GONE);
            inputHjrq.setVisibility(View.GONE);
        } else {
            return;
        }

        sps = new SharedPreferencesService(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("sfzhm", sps.getZjhm());
        params.put("fydm", listBean.getFydm());
        params.put("ahdm", listBean.getAhdm());
        params.put("sqid", listBean.getSqid());
        // The header data is built from the same parameter map that is posted, so any parameter
        // added to the map also ends up in the header JSON.
        JSONObject jo = new JSONObject(params);
        FkUtil.setHeaderData(jo.toJSONString());

        CommonHttp.call(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/sfjz/getsfjzsq.do", params, new CommonHttpRequestCallback<SfjzDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(SfjzDetailsResponse response) {
                if (response != null) {
                    // Only code "00" fills the page. Any other code shows the server's msg as a
                    // toast, and a null response or an HTTP failure shows a fixed failure toast.
                    if ("00".equals(response.getCode())) { // 成功
                        //初始化页面
                        inputAh.setInputText(response.getAh());
                        inputSjzr.setInputText(response.getDsr());
                        inputHjJe.setInputText(response.getHjje());
                        inputJjJe.setInputText(response.getJjje());
                        inputHjrq.setInputText(response.getHjrq());
                        inputSsyly.setInputText(response.getSsly());
                        inputJzyy.setInputText(response.getJzyy());
                        inputJzajlx.setInputText(response.getJzajlx());
                        inputJzdx.setInputText(response.getJjdx());
                        // The server time is parsed as a 14-digit
                        // year-month-day-hour-minute-second string and rewritten with dashes and
                        // colons for display.
                        long sqsj = TimeUtil.parseStrTimeToLong(response.getSqsj(), "yyyyMMddHHmmss");
                        String sqsjStr = TimeUtil.parseLongTimeToStr(sqsj, "yyyy-MM-dd HH:mm:ss");
                        inputSqsj.setInputText(sqsjStr);
                        //获取申请书和证明材料
                        getPicFile(response.getSqsxh(), response.getFydm(), response.getAhdm(), "", "sqs");
                        getPicFile(response.getZmclxh(), response.getFydm(), response.getAhdm(), "", "zmcl");
                    } else {//其他异常
                        UiUtils.showToastShort(response.getMsg());
                    }
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }
            }

            @Override
            public void onHttpFail(int returnCode, String message) {
                UiUtils.showToastShort("获取数据失败");
            }
        });
    }


    /**
     * xh may hold several numbers separated by commas. For example, "3,5" produces two downloads,
     * with jzxh "3" and jzxh "5". A null or empty xh returns without any request.
     */
    private void getPicFile(String xh, final String fydm, String ahdm, String dsrxh, final String wjlx) {
        if (TextUtils.isEmpty(xh)) {
            return;
        }
        List<String> listXh = new ArrayList<>();
        if (xh.contains(",")) {
            String[] xhs = xh.split(",");
            listXh.addAll(Arrays.asList(xhs));
        } else {
            listXh.add(xh);
        }
        for (String xhItem : listXh) {
            Map<String, Object> paramsReq = new HashMap<>();
            paramsReq.put("sfzhm", sps.getZjhm());
            // Unlike the details request, the download request sends sqid as an empty string.
            paramsReq.put("sqid", "");
            paramsReq.put("fydm", fydm);
            paramsReq.put("ahdm", ahdm);
            paramsReq.put("dsrxh", dsrxh);

            paramsReq.put("jzxh", xhItem);
            paramsReq.put("wjlx", wjlx);

            // The file name is the four values concatenated, so fydm "A", ahdm "B", xhItem "3" and
            // wjlx "sqs" give "AB3sqs.png". The same attachment therefore always maps to the same
            // name under tdh/temp.
            final String saveName = fydm + ahdm + xhItem + wjlx + ".png";
            JSONObject jo = new JSONObject(paramsReq);
            String jsonString = jo.toJSONString();
            String requestUrl = BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/downloadwj.do";
            DownloadManager manager = new DownloadManager(mContext, requestUrl, saveName, false);
            manager.setIsNotShowAnyThing(true);
            // The header map and the posted body both come from the same jsonString, so they
            // always describe the same request.
            manager.setHeaderMap(FkUtil.getHeaderMap(jsonString));
            manager.setSavePathName("tdh/temp");
            manager.setOnDownSuccessCallback(new DownloadManager.OnDownSuccessCallback() {
                @Override
                public void downSuccess(String filepath) {
                    // Each download finishes on its own. Every success appends one path and
                    // rebuilds the whole area, so paths within a group appear in the order their
                    // callbacks arrive.
                    if ("sqs".equals(wjlx)) {
                        picMap.get("申请书").add(filepath);
                    } else if ("zmcl".equals(wjlx)) {
                        picMap.get("证明材料").add(filepath);
                    }
                    initPicView();
                }
            });
            manager.showDownloadDialogForJson(jsonString);
        }
    }

    @Override
    protected void initThing() {
    }
}
