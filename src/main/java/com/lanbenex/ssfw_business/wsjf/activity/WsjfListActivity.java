/*
 * Shows a refreshable list of fee items fetched from a payment server and spreads them over three
 * tabs chosen by a radio group. On the wj tab the user can tick items and request an order number
 * for them. Each request turns a bean into JSON, Base64-encodes it into form field arg0, and
 * decodes the Base64 reply back into a response bean. The tab state mType decides which of the
 * reply's three lists reaches callNetFinish, how getItemView draws each row, and whether the
 * bottom selection bar is shown, while the isHk intent extra sets mLb and picks which block of the
 * reply is read. Paying opens WsjfQrActivity with the order number, amount, mLb and remaining
 * time, and closeDd removes a row once the server closes its order.
 */
package com.lanbenex.ssfw_business.wsjf.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfCaseinfoRequest;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfCloseDdRequest;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfCloseDdResponse;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfDdhRequest;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfDdhResponse;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfListRequest;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonHttpsWebViewActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.RSAUtils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 第三方支付-列表
 */
public class WsjfListActivity extends BaseListRefreshActivity<WsjfListResponse.SSFINFOSBean.WJLISTBean> {

    /**
     * Tag for the Log.i traces that print each request JSON and each decoded reply.
     */
    private static final String TAG = "WsjfListActivity";

    /**
     * Tab keys held in mType; itemClick, dealHttpsResult and getItemView all compare against them
     * with equals, so a new tab must be handled in all three.
     */
    private static final String TYPE_WJ = "wj";
    private static final String TYPE_DZF = "dzf";
    private static final String TYPE_YJ = "yj";

    /**
     * The two values mLb can take; it is sent as LB in the order request and CXLX in the list
     * request, and passed to WsjfQrActivity as the "lb" extra.
     */
    private static final String LB_ZX = "02";
    private static final String LB_SS = "01";

    /**
     * Starts on wj to match the radio button that getTopView checks first.
     */
    private String mType = TYPE_WJ;
    /**
     * Overwritten in getTitleText from the isHk extra before any request is built.
     */
    private String mLb = LB_SS;

    /**
     * Bottom selection bar; it stays hidden except on the wj tab after a successful load with at
     * least one row.
     */
    private View bottom;
    private TextView mTvLjzf;
    private TextView mTvselectJe;
    private TextView mTvselectNum;
    private CheckBox mCbAll;
    private RadioGroup mRg;
    private View mBottomWj;
    private View mBottomDzf;
    private View mBottomYj;

    /**
     * Created in getTitleText; doCallNet and intentWeb read getZjhm and getYhxm from it, so
     * neither may run before getTitleText.
     */
    private SharedPreferencesService sps;

    @Override
    protected String getTitleText() {
        // Besides the title, this method sets up sps and mLb, so it serves as the activity's setup
        // step for the list requests.
        sps = new SharedPreferencesService(mContext);
        boolean isHk = getIntent().getBooleanExtra("isHk", false);
        if (isHk) {
            mLb = LB_ZX;
        }else {
            mLb = LB_SS;
        }
        // A missing or empty "title" extra falls back to the default title.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "网上缴费";
        }
        return title;
    }

    @Override
    protected View getTopView(ViewGroup parent) {
        // The top view holds the tab radio group and one indicator view under each tab.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wsjf_list_top, parent, false);

        mBottomWj = view.findViewById(R.id.bottom_wj);
        mBottomDzf = view.findViewById(R.id.bottom_dzf);
        mBottomYj = view.findViewById(R.id.bottom_yj);
        mRg = view.findViewById(R.id.rg_wsjf);

        // Initial indicator state and checked button both match the default mType of wj.
        mBottomWj.setVisibility(View.VISIBLE);
        mBottomDzf.setVisibility(View.INVISIBLE);
        mBottomYj.setVisibility(View.INVISIBLE);
        mRg.check(R.id.rb_wj);

        // Each tab switch shows only its own indicator, stores the tab key in mType and calls
        // autoRefresh, so the list is fetched again and dealHttpsResult picks the list for the new
        // tab.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_wj) {
                    mBottomWj.setVisibility(View.VISIBLE);
                    mBottomDzf.setVisibility(View.INVISIBLE);
                    mBottomYj.setVisibility(View.INVISIBLE);
                    mType = TYPE_WJ;
                    autoRefresh();
                } else if (checkedId == R.id.rb_dzf) {
                    mBottomWj.setVisibility(View.INVISIBLE);
                    mBottomDzf.setVisibility(View.VISIBLE);
                    mBottomYj.setVisibility(View.INVISIBLE);
                    mType = TYPE_DZF;
                    autoRefresh();
                } else if (checkedId == R.id.rb_yj) {
                    mBottomWj.setVisibility(View.INVISIBLE);
                    mBottomDzf.setVisibility(View.INVISIBLE);
                    mBottomYj.setVisibility(View.VISIBLE);
                    mType = TYPE_YJ;
                    autoRefresh();
                }
            }
        });

        return view;
    }

    @Override
    protected View getBottomView(ViewGroup parent) {
        // The bar holds the pay button, the select-all box and the selected count and total texts.
        bottom = LayoutInflater.from(mContext).inflate(R.layout.layout_wsjf_list_bottom, parent, false);
        mTvLjzf = bottom.findViewById(R.id.btn_ljzf);
        mTvselectJe = bottom.findViewById(R.id.tv_select_je);
        mTvselectNum = bottom.findViewById(R.id.tv_select_num);
        mCbAll = bottom.findViewById(R.id.cb_all);
        // The ticked items are collected only to check that there is at least one; getDdh scans
        // mListData again itself to build its request.
        mTvLjzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<WsjfListResponse.SSFINFOSBean.WJLISTBean> list = new ArrayList<>();
                for (WsjfListResponse.SSFINFOSBean.WJLISTBean wjlistBean : mListData) {
                    if (wjlistBean.isCheck()) {
                        list.add(wjlistBean);
                    }
                }
                if (list.size() > 0) {
                    getDdh();
                } else {
                    UiUtils.showToastShort("请选择您需要缴费的项目");
                }
            }
        });

        // Sets every row's flag to the box's state, then redraws the rows and the totals. The
        // mCbAll.setChecked(false) in dealHttpsResult also lands here when the box was ticked,
        // which clears the flags of freshly loaded rows.
        mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (WsjfListResponse.SSFINFOSBean.WJLISTBean bean : mListData) {
                    bean.setCheck(isChecked);
                }
                refreshUi();
                changeBottomUi();
            }
        });

        // Fills the count and total texts with zero values before any data arrives; the bar stays
        // hidden until a load shows it.
        changeBottomUi();
        bottom.setVisibility(View.GONE);
        return bottom;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, WsjfListResponse.SSFINFOSBean.WJLISTBean data) {
        // Only wj rows toggle on tap; rows on the other tabs get no selection, since their check
        // icon is hidden.
        super.itemClick(parent, view, position, id, data);
        if (TYPE_WJ.equals(mType)) {
            boolean check = mListData.get(position).isCheck();
            mListData.get(position).setCheck(!check);
            changeBottomUi();
            refreshUi();
        }

    }


    /**
     * 底部view更新
     */
    private void changeBottomUi() {
        // Counts the ticked rows and sums their JE values, then formats the total to two decimals.
        // Example: ticked rows with JE 100.5 and 20 give a count of 2 and a total text ending in
        // 120.50元.
        String tmpSelectNum = "";
        String tmpSelectJe = "";
        int selectNum = 0;
        double selectJe = 0;
        for (WsjfListResponse.SSFINFOSBean.WJLISTBean wjlistBean : mListData) {
            if (wjlistBean.isCheck()) {
                selectNum++;
                selectJe = selectJe + wjlistBean.getJE();
            }
        }
        tmpSelectNum = "已选" + selectNum + "个";
        tmpSelectJe = "应付总金额：¥" + String.format("%.2f", selectJe) + "元";
        // The count text is passed with a null key list and the total text with "." as its key to
        // StringUtil.getGaoLiangText, each with its own colour resource.
        SpannableStringBuilder selectNumBuilder = StringUtil.getGaoLiangText(tmpSelectNum, null, mContext.getResources().getColor(R.color.wsjf_text_num), true);
        List<String> selectJeKeyList = new ArrayList<>();
        selectJeKeyList.add(".");
        SpannableStringBuilder selectJeBuilder = StringUtil.getGaoLiangText(tmpSelectJe, selectJeKeyList, mContext.getResources().getColor(R.color.wsjf_text_je), true);

        mTvselectNum.setText(selectNumBuilder);
        mTvselectJe.setText(selectJeBuilder);
    }


    /**
     * Builds the order request from the ticked rows only, carrying just each row's LSH; BANKID and
     * UID are sent empty and LB comes from mLb.
     */
    private void getDdh() {
        WsjfDdhRequest request = new WsjfDdhRequest();
        request.setFYDM(BusinessInit.B_FYDM);
        request.setCID(BusinessInit.B_CID);
        request.setQD("2");
        request.setBANKID("");
        request.setLB(mLb);
        request.setUID("");

        List<WsjfDdhRequest.WJLISTBean> wjlistBeans = new ArrayList<>();
        for (WsjfListResponse.SSFINFOSBean.WJLISTBean wjlistBean : mListData) {
            if (wjlistBean.isCheck()) {
                WsjfDdhRequest.WJLISTBean wjlistBean1 = new WsjfDdhRequest.WJLISTBean();
                wjlistBean1.setLSH(wjlistBean.getLSH());
                wjlistBeans.add(wjlistBean1);
            }
        }
        request.setWJLIST(wjlistBeans);

        String json = new Gson().toJson(request);
        Log.i(TAG, "GetDdh request = " + json);
        RequestParams params = new RequestParams();
        // JSON is Base64-encoded into the single form field arg0, the same wire format used by
        // closeDd and doCallNet.
        params.addFormDataPart("arg0", Base64Helper.encode(json));

        // The callback is built with mDialog and a fallback message; onHttpFail itself does
        // nothing here.
        CommonHttp.call(BusinessInit.B_FK_WSJF_URL + "/fk/GetDdh", params, new CommonHttpRequestCallback<String>(mDialog, "获取订单号失败，请稍后重试...") {
            @Override
            public void onHttpSuccess(String result) {
                Log.i(TAG, "GetDdh result = " + Base64Helper.decode(result));
                try {
                    String json = Base64Helper.decode(result);
                    WsjfDdhResponse response = new Gson().fromJson(json, WsjfDdhResponse.class);
                    // MSGCODE "0" means success. AMOUNT is parsed and reformatted to two decimals
                    // (for example "35" becomes "35.00") and YXQX is parsed to the int extra
                    // "sysj"; a parse or JSON failure lands in the catch and shows the generic
                    // toast.
                    if ("0".equals(response.getMSGCODE())) {
                        Intent wsjfIntent = new Intent(mContext, WsjfQrActivity.class);
                        wsjfIntent.putExtra("ddh", response.getDDH());
                        wsjfIntent.putExtra("je", String.format("%.2f", Double.parseDouble(response.getAMOUNT())));
                        wsjfIntent.putExtra("lb", mLb);
                        wsjfIntent.putExtra("sysj", Integer.parseInt(response.getYXQX()));
                        startActivity(wsjfIntent);
                    } else {
                        UiUtils.showToastShort(response.getMSG());
                    }
                } catch (Exception e) {
                    UiUtils.showToastShort("获取订单号失败，请稍后重试...");
                }


            }

            @Override
            public void onHttpFail(int errorNo, String strMsg) {

            }
        });
    }


    /**
     * Closes one order by its DDH. The bean is captured as final, so on success the exact object
     * the user acted on is removed from mListData, and the list is redrawn.
     */
    private void closeDd(final WsjfListResponse.SSFINFOSBean.WJLISTBean bean) {
        WsjfCloseDdRequest request = new WsjfCloseDdRequest();
        request.setFYDM(BusinessInit.B_FYDM);
        request.setCID(BusinessInit.B_CID);
        request.setDDH(bean.getDDH());
        request.setQD("2");

        String json = new Gson().toJson(request);
        Log.i(TAG, "DdClose request = " + json);
        RequestParams params = new RequestParams();
        params.addFormDataPart("arg0", Base64Helper.encode(json));

        CommonHttp.call(BusinessInit.B_FK_WSJF_URL + "/app/closeCqDd", params, new CommonHttpRequestCallback<String>(mDialog) {
            @Override
            public void onHttpSuccess(String result) {
                Log.i(TAG, "DdClose result = " + Base64Helper.decode(result));
                try {
                    String json = Base64Helper.decode(result);
                    WsjfCloseDdResponse response = new Gson().fromJson(json, WsjfCloseDdResponse.class);
                    // Any other code shows the server's MSG; a decode or JSON failure shows a
                    // fixed toast instead.
                    if ("0".equals(response.getMSGCODE())) {
                        mListData.remove(bean);
                        refreshUi();
                    } else {
                        UiUtils.showToastShort(response.getMSG());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    UiUtils.showToastShort("关闭订单失败！");
                }
            }

            @Override
            public void onHttpFail(int errorNo, String strMsg) {

            }
        });
    }


    @Override
    protected void doCallNet(boolean isLoadMore) {
        // Every load sends one REQLIST entry with an empty AHDM plus the user's values from sps,
        // with CXLX set to mLb and LB to "0". isLoadMore is only passed through to callNetFinish.
        WsjfListRequest request = new WsjfListRequest();

        List<WsjfListRequest.REQLISTBean> reqList = new ArrayList<>();
        WsjfListRequest.REQLISTBean reqlistBean = new WsjfListRequest.REQLISTBean();
        reqlistBean.setAHDM("");
        reqlistBean.setDSRSFZH(sps.getZjhm());
        reqlistBean.setDSRXM(sps.getYhxm());
        reqList.add(reqlistBean);
        request.setREQLIST(reqList);

        request.setFYDM(BusinessInit.B_FYDM);
        request.setCID(BusinessInit.B_CID);
        request.setQD("2");
        request.setUID("");
        request.setCXLX(mLb);
        request.setLB("0");

        String json = new Gson().toJson(request);
        Log.i(TAG, "GetWjYjDzf request = " + json);
        RequestParams params = new RequestParams();
        params.addFormDataPart("arg0", Base64Helper.encode(json));
        // "https" is tested first because an https URL also starts with "http"; a URL with neither
        // prefix sends no request.
        if (BusinessInit.B_FK_WSJF_URL.startsWith("https")) {
            callDataForHttpsNet(isLoadMore, params);
        } else if (BusinessInit.B_FK_WSJF_URL.startsWith("http")) {
            callDataForHttpNet(isLoadMore, params);
        }
    }

    private void callDataForHttpsNet(final boolean isLoadMore, RequestParams params) {
        // The certificate asset ssfkpay.cer is opened and handed to CommonHttp.callHttps; if
        // opening it throws, the load is reported as an error through callNetFinish.
        InputStream inputStream = null;
        try {
            inputStream = getResources().getAssets().open("ssfkpay.cer");
        } catch (IOException e) {
            e.printStackTrace();
            callNetFinish(isLoadMore, null, "error", null);
        }

        CommonHttp.callHttps(inputStream, BusinessInit.B_FK_WSJF_URL + "/fk/GetWjYjDzf", params, new CommonHttpRequestCallback<String>() {
            @Override
            public void onHttpSuccess(String result) {
                dealHttpsResult(result,isLoadMore);

            }

            @Override
            public void onHttpFail(int errorNo, String strMsg) {
                // Both transport paths handle failure the same way: hide the bottom bar and report
                // an error load.
                bottom.setVisibility(View.GONE);
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    /**
     * Plain HTTP path to the same endpoint; success goes to the same dealHttpsResult as the HTTPS
     * path.
     */
    private void callDataForHttpNet(final boolean isLoadMore, RequestParams params) {
        CommonHttp.call(BusinessInit.B_FK_WSJF_URL + "/fk/GetWjYjDzf", params, new CommonHttpRequestCallback<String>() {
            @Override
            public void onHttpSuccess(String result) {
                dealHttpsResult(result,isLoadMore);

            }

            @Override
            public void onHttpFail(int errorNo, String strMsg) {
                bottom.setVisibility(View.GONE);
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    /**
     * Shared by both transport paths: decodes the Base64 reply and parses it. It reads the
     * ZXKINFOS block when isHk is set and the SSFINFOS block otherwise, then passes the list for
     * the current tab to callNetFinish.
     */
    private void dealHttpsResult(String result,boolean isLoadMore){
        Log.i(TAG, "GetWjYjDzf result = " + Base64Helper.decode(result));
        try {
            String json = Base64Helper.decode(result);
            WsjfListResponse response = new Gson().fromJson(json, WsjfListResponse.class);
            if ("0".equals(response.getMSGCODE())) {
                boolean isHk = getIntent().getBooleanExtra("isHk", false);
                WsjfListResponse.SSFINFOSBean data;
                if (isHk) {
                    data = response.getZXKINFOS();
                } else {
                    data = response.getSSFINFOS();
                }

                if (TYPE_WJ.equals(mType)) {
                    callNetFinish(isLoadMore, data.getWJLIST(), "success", null);
                } else if (TYPE_DZF.equals(mType)) {
                    callNetFinish(isLoadMore, data.getDZFLIST(), "success", null);
                } else if (TYPE_YJ.equals(mType)) {
                    callNetFinish(isLoadMore, data.getYJLIST(), "success", null);
                }

                // Runs after callNetFinish so that mListData already holds the new rows. The bar
                // is hidden on the dzf and yj tabs or when there are no rows; otherwise it is
                // shown, select-all is reset and the totals are recomputed.
                if (TYPE_DZF.equals(mType) || TYPE_YJ.equals(mType) || (mListData == null || mListData.size() == 0)) {
                    bottom.setVisibility(View.GONE);
                } else {
                    bottom.setVisibility(View.VISIBLE);
                    mCbAll.setChecked(false);
                    changeBottomUi();
                }
            } else {
                bottom.setVisibility(View.GONE);
                callNetFinish(isLoadMore, null, "error", null);
            }
        } catch (Exception e) {
            bottom.setVisibility(View.GONE);
            callNetFinish(isLoadMore, null, "error", null);
        }
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        // Row views are recycled through ViewHolder tags and may come from another tab. Each tab
        // branch therefore resets the visibility of the item texts, the check icon and the button
        // row.
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_wsjf, parent, false);
            holder.tvTitle = view.findViewById(R.id.tv_title);
            holder.tvItem1 = view.findViewById(R.id.tv_item1);
            holder.tvItem2 = view.findViewById(R.id.tv_item2);
            holder.tvItem3 = view.findViewById(R.id.tv_item3);
            holder.tvItem4 = view.findViewById(R.id.tv_item4);
            holder.tvItem5 = view.findViewById(R.id.tv_item5);
            holder.ivCheck = view.findViewById(R.id.iv_check);
            holder.llDzfBt = view.findViewById(R.id.ll_dzf_bt);
            holder.tvQzf = view.findViewById(R.id.btn_qzf);
            holder.tvQxdd = view.findViewById(R.id.btn_qxdd);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // wj rows show payer, case number, fee type, due date, amount and a fixed unpaid status,
        // plus the check icon.
        if (TYPE_WJ.equals(mType)) {
            holder.tvTitle.setText("缴费人：" + mListData.get(position).getJFR());
            holder.tvItem1.setVisibility(View.VISIBLE);
            holder.tvItem2.setVisibility(View.VISIBLE);
            holder.tvItem3.setVisibility(View.VISIBLE);
            holder.tvItem4.setVisibility(View.VISIBLE);
            holder.tvItem5.setVisibility(View.VISIBLE);

            String str1 = "案号：" + mListData.get(position).getAH();
            holder.tvItem1.setText(str1);

            String str2 = "费用类型：" + mListData.get(position).getFYLB();
            holder.tvItem2.setText(str2);

            String str3 = "截止日期：" + mListData.get(position).getJZRQ();
            holder.tvItem3.setText(str3);

            // Amount is formatted to two decimals and highlighted with "." and "¥" as keys.
            String str4 = "应缴金额：¥" + String.format("%.2f", mListData.get(position).getJE());

            List<String> keyList = new ArrayList<>();
            keyList.add(".");
            keyList.add("¥");
            SpannableStringBuilder style4 = StringUtil.getGaoLiangText(str4, keyList, mContext.getResources().getColor(R.color.wsjf_text_je), true);
            holder.tvItem4.setText(style4);

            String str5 = "缴纳状态：未缴纳";
            List<String> keyList5 = new ArrayList<>();
            keyList5.add("未缴纳");
            SpannableStringBuilder style5 = StringUtil.getGaoLiangText(str5, keyList5, mContext.getResources().getColor(R.color.wsjf_text_je), false);
            holder.tvItem5.setText(style5);

            holder.llDzfBt.setVisibility(View.GONE);

            holder.ivCheck.setVisibility(View.VISIBLE);
            // The icon mirrors the isCheck flag that itemClick and the select-all box change.
            if (mListData.get(position).isCheck()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_check_true);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_check_false);
            }

        } else if (TYPE_DZF.equals(mType)) {
            // dzf rows show the order number and AMOUNT; the status depends on the remaining time
            // in YXQX.
            holder.tvTitle.setText("订单号：" + mListData.get(position).getDDH());
            holder.tvItem1.setVisibility(View.VISIBLE);
            holder.tvItem2.setVisibility(View.VISIBLE);
            holder.tvItem3.setVisibility(View.GONE);
            holder.tvItem4.setVisibility(View.GONE);
            holder.tvItem5.setVisibility(View.GONE);

            String str1 = "金额：¥" + String.format("%.2f", mListData.get(position).getAMOUNT());
            List<String> keyList = new ArrayList<>();
            keyList.add(".");
            keyList.add("¥");
            SpannableStringBuilder style1 = StringUtil.getGaoLiangText(str1, keyList, mContext.getResources().getColor(R.color.wsjf_text_je), true);
            holder.tvItem1.setText(style1);

            // YXQX is parsed as an int. Zero or less shows the timed-out status and hides the pay
            // button; for example "0" gives timed out and "300" gives pending with the button
            // shown.
            int yxsc = Integer.parseInt(mListData.get(position).getYXQX());
            if (yxsc <= 0) {
                String str2 = "缴纳状态：已超时";
                List<String> keyList2 = new ArrayList<>();
                keyList2.add("已超时");
                SpannableStringBuilder style2 = StringUtil.getGaoLiangText(str2, keyList2, mContext.getResources().getColor(R.color.wsjf_text_cs), false);
                holder.tvItem2.setText(style2);
                holder.tvQzf.setVisibility(View.GONE);
            } else {
                String str2 = "缴纳状态：待支付";
                List<String> keyList2 = new ArrayList<>();
                keyList2.add("待支付");
                SpannableStringBuilder style2 = StringUtil.getGaoLiangText(str2, keyList2, mContext.getResources().getColor(R.color.wsjf_text_je), false);
                holder.tvItem2.setText(style2);
                holder.tvQzf.setVisibility(View.VISIBLE);
            }

            // No selection on this tab; instead the pay and cancel buttons are shown.
            holder.ivCheck.setVisibility(View.GONE);

            holder.llDzfBt.setVisibility(View.VISIBLE);

        } else if (TYPE_YJ.equals(mType)) {

            // yj rows show payer, case number, fee type, paid amount and a fixed paid status;
            // tvItem5 is hidden.
            holder.tvTitle.setText("缴费人：" + mListData.get(position).getJFR());
            holder.tvItem1.setVisibility(View.VISIBLE);
            holder.tvItem2.setVisibility(View.VISIBLE);
            holder.tvItem3.setVisibility(View.VISIBLE);
            holder.tvItem4.setVisibility(View.VISIBLE);
            holder.tvItem5.setVisibility(View.GONE);

            String str1 = "案号：" + mListData.get(position).getAH();
            holder.tvItem1.setText(str1);

            String str2 = "费用类型：" + mListData.get(position).getFYLB();
            holder.tvItem2.setText(str2);

            // JE is joined without String.format, so a value of 12.5 shows as ¥12.5, not ¥12.50.
            String str3 = "已缴金额：¥" + mListData.get(position).getJE();

            List<String> keyList = new ArrayList<>();
            keyList.add(".");
            keyList.add("¥");
            SpannableStringBuilder style3 = StringUtil.getGaoLiangText(str3, keyList, mContext.getResources().getColor(R.color.wsjf_text_num), true);
            holder.tvItem3.setText(style3);

            String str4 = "缴纳状态：已缴纳";
            List<String> keyList5 = new ArrayList<>();
            keyList5.add("已缴纳");
            SpannableStringBuilder style5 = StringUtil.getGaoLiangText(str4, keyList5, mContext.getResources().getColor(R.color.wsjf_text_je), false);
            holder.tvItem4.setText(style5);

            holder.ivCheck.setVisibility(View.GONE);

            holder.llDzfBt.setVisibility(View.GONE);
        }


        // Listeners are set on every bind, whatever the tab, and capture position; they read
        // mListData at click time. The time check is repeated here even though the button is
        // hidden for timed-out rows.
        holder.tvQzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果时间为负数，弹窗提示让他取消,否则直接进订单页面
                int yxsc = Integer.parseInt(mListData.get(position).getYXQX());
                if (yxsc <= 0) {
                    // For a timed-out order the dialog's OK button closes the order through
                    // closeDd, which drops the row once the server confirms.
                    final DialogTip dialogTip = new DialogTip(mContext, "提示", "该订单已超时！\n请重新在未缴列表下选择缴费项目", false);
                    dialogTip.setBtOkConfig("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeDd(mListData.get(position));
                            dialogTip.dismiss();
                        }
                    });

                    dialogTip.show();
                } else {
                    // Opens WsjfQrActivity with the same four extras that getDdh sends, taken from
                    // the row instead of a new order.
                    Intent wsjfIntent = new Intent(mContext, WsjfQrActivity.class);
                    wsjfIntent.putExtra("ddh", mListData.get(position).getDDH());
                    wsjfIntent.putExtra("je", String.format("%.2f", mListData.get(position).getAMOUNT()));
                    wsjfIntent.putExtra("lb", mLb);
                    wsjfIntent.putExtra("sysj", Integer.parseInt(mListData.get(position).getYXQX()));
                    startActivity(wsjfIntent);
                }
            }
        });

        // Cancel asks for confirmation first; "返回" only dismisses the dialog, and "确认" calls
        // closeDd for the row before dismissing it.
        holder.tvQxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogTip dialogTip = new DialogTip(mContext, "提示", "是否确认取消该订单？\n取消订单的缴费项目将回到未缴列表");
                dialogTip.setBtCancelConfig("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTip.dismiss();
                    }
                });
                dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDd(mListData.get(position));
                        dialogTip.dismiss();
                    }
                });

                dialogTip.show();

            }
        });

        return view;
    }

    /**
     * Builds a payment page URL. Each query value is Base64-encoded and then URL-encoded, and cxlx
     * is chosen by isHk the same way mLb is. It then opens CommonHttpsWebViewActivity with that
     * URL and the incoming title, and finishes this activity.
     */
    private void intentWeb() {
        String url = "";
        try {
            StringBuilder queryStr = new StringBuilder();
            queryStr.append(BusinessInit.B_FK_WSJF_WEB_URL);
            queryStr.append("/web/h5/payment");
            queryStr.append("?method=");

            boolean isHk = getIntent().getBooleanExtra("isHk", false);
            if (isHk) {
                queryStr.append("&cxlx=");
                queryStr.append(URLEncoder.encode(Base64Helper.encode(LB_ZX), "UTF-8"));
            }else{
                queryStr.append("&cxlx=");
                queryStr.append(URLEncoder.encode(Base64Helper.encode(LB_SS), "UTF-8"));
            }
            queryStr.append("&casenumber=");
            queryStr.append(URLEncoder.encode(Base64Helper.encode(""), "UTF-8"));
            queryStr.append("&partyname=");
            queryStr.append(URLEncoder.encode(Base64Helper.encode(sps.getYhxm()), "UTF-8"));
            queryStr.append("&idn=");
            queryStr.append(URLEncoder.encode(Base64Helper.encode(sps.getZjhm()), "UTF-8"));
            queryStr.append("&fydm=");
            queryStr.append(URLEncoder.encode(Base64Helper.encode(BusinessInit.B_FYDM), "UTF-8"));
            queryStr.append("&caseinfo=");

            // caseinfo carries a WsjfCaseinfoRequest with empty case fields and the user's values
            // from sps.
            WsjfCaseinfoRequest request = new WsjfCaseinfoRequest();
            request.setCasenumber("");
            request.setCasename("");
            request.setFydm(BusinessInit.B_FYDM);
            request.setPartyname(sps.getYhxm());
            request.setIdn(sps.getZjhm());
            // The public key text is read from the codec-public-key.pem asset and Base64-decoded
            // to bytes for RSAUtils.
            String publicStringKey = RSAUtils.readKey(getResources().getAssets().open("codec-public-key.pem"));
            //公钥加密;Json串分片
            byte[] encryptedData = RSAUtils.encryptByPublicKeyForSpilt(new Gson().toJson(request).getBytes(),
                    Base64Helper.decodeToByte(publicStringKey));
            // The encrypted bytes are Base64-encoded and then URL-encoded, like every other query
            // value.
            queryStr.append(URLEncoder.encode(Base64Helper.encode(encryptedData), "UTF-8"));

            url = queryStr.toString();

        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToastShort("打开支付页面失败");
            finish();
            return;
        }

        Intent intent = new Intent(mContext, CommonHttpsWebViewActivity.class);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * The list request has no paging fields, so each load fetches the full set for the current
     * tab.
     */
    @Override
    protected boolean getIsNoLoadMore() {
        return true;
    }

    @Override
    protected String getAutoRefreshTime() {
        // The string "onStart" is handed to the base class as its auto-refresh setting.
        return "onStart";
    }

    /**
     * Child views of one row, kept as the row view's tag; llDzfBt is toggled as a whole per tab,
     * while tvQzf is also toggled by the remaining time.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvItem1;
        TextView tvItem2;
        TextView tvItem3;
        TextView tvItem4;
        TextView tvItem5;
        ImageView ivCheck;

        LinearLayout llDzfBt;
        TextView tvQzf;
        TextView tvQxdd;
    }
}
