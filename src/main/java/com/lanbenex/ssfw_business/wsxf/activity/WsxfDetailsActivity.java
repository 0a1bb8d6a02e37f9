/*
 * Shows one entry picked on the list screen and then fills in its details from the server.
 * initData reads the XfxxBean passed under the key data and calls loadData, which posts cid, fydm
 * and that entry's lsh to the wsxfcxmx endpoint. On code "0", dealLoadSuccess fills the header
 * from the passed bean and the content from the response, and builds one row for each case entry
 * and each reply entry; any other code or a failed call only shows a toast.
 */
package com.lanbenex.ssfw_business.wsxf.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsxf.bean.WsxfDetailsResponse;
import com.lanbenex.ssfw_business.wsxf.bean.WsxfListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WsxfDetailsActivity extends BaseActivity {

    private TextView    mTvLsh;
    private TextView    mTvXfzt;
    private TextView    mTvSqr;
    private TextView    mTvSqrq;
    private TextView    mTvXfsy;
    private TextView    mTvXfnr;
    private LinearLayout mLlAjxx;
    private LinearLayout mLlHfxx;
    /**
     * Set from the Intent in initData; loadData and the header texts depend on it, so this screen
     * needs its caller to have put a bean under the key data.
     */
    private WsxfListResponse.XfxxBean data;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wsxf_details;
    }

    @Override
    protected void initData() {
        data = (WsxfListResponse.XfxxBean) getIntent().getSerializableExtra("data");

        loadData();
    }

    private static final String TAG = "WsxfDetailsActivity";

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
        title.setText("网上信访");

        mTvLsh      = (TextView) findViewById(R.id.tv_top_lsh);
        mTvXfzt     = (TextView) findViewById(R.id.tv_top_xfzt);
        mTvSqr      = (TextView) findViewById(R.id.tv_sqr);
        mTvSqrq     = (TextView) findViewById(R.id.tv_sqrq);
        mTvXfsy     = (TextView) findViewById(R.id.tv_xfsy);
        mTvXfnr     = (TextView) findViewById(R.id.tv_xfnr);
        mLlAjxx     = (LinearLayout) findViewById(R.id.ll_ajxx);
        mLlHfxx     = (LinearLayout) findViewById(R.id.ll_hfxx);
    }



    /**
     * The lsh sent comes from the bean passed in, so the details requested match the entry tapped
     * in the list. The callback receives mDialog, which the list screen's request does not pass.
     */
    private void loadData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cid", BusinessInit.B_CID);
        paramsMap.put("fydm", BusinessInit.B_FYDM);
        paramsMap.put("lsh", data.getLsh());

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wsxfcxmx", paramsMap, new CommonHttpRequestCallback<WsxfDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(WsxfDetailsResponse data) {
                if ("0".equals(data.getCode())){
                    dealLoadSuccess(data);
                }else {
                    UiUtils.showToastShort(data.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorInfo) {
                UiUtils.showToastShort(errorInfo);

            }
        });
    }

    /**
     * Here too the parameter data is the response, while this.data is the bean from the Intent:
     * lsh, xfzt, xm, sqrq and xfsy come from the bean, and only xfnr comes from the response. The
     * view fields set in initView must already be assigned when this runs.
     */
    private void dealLoadSuccess(WsxfDetailsResponse data) {
        mTvLsh.setText(this.data.getLsh());
        // Only "90" maps to "回复"; every other value, including any the list screen shows as "处理中",
        // is shown here as "登记".
        if("90".equals(this.data.getXfzt())){
            mTvXfzt.setText("回复");
        }else{
            mTvXfzt.setText("登记");
        }
        mTvSqr.setText(this.data.getXm());
        mTvSqrq.setText(this.data.getSqrq());
        mTvXfsy.setText(this.data.getXfsy());
        mTvXfnr.setText(data.getData().getXfxx().getXfnr());

        loadAjxxView(data.getData().getAjxx());
        loadHfxxView(data.getData().getHfxx());
    }

    /**
     * Each entry inflates layout_wsxf_ajxx and is appended, so the rows keep the response order; a
     * null or empty list hides the whole block instead. Rows are appended and never cleared, so
     * calling this twice would show every entry twice.
     */
    private void loadAjxxView(List<WsxfDetailsResponse.DataBean.AjxxBean> list) {
        if (list != null && list.size() > 0){
            for (WsxfDetailsResponse.DataBean.AjxxBean bean : list){
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_wsxf_ajxx, null);
                TextView tv_ah = (TextView) layout.findViewById(R.id.tv_ah);
                TextView tv_jbfy = (TextView) layout.findViewById(R.id.tv_jbfy);
                tv_ah.setText(bean.getAh());
                tv_jbfy.setText(bean.getJbfy());
                mLlAjxx.addView(layout);
            }
        }else {
            mLlAjxx.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern as loadAjxxView: clrq goes to the date text and hfnr to the content
     * text, and a null or empty list hides the reply block.
     */
    private void loadHfxxView(List<WsxfDetailsResponse.DataBean.HfxxBean> list) {
        if (list != null && list.size() > 0){
            for (WsxfDetailsResponse.DataBean.HfxxBean bean : list){
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_wsxf_hfxx, null);
                TextView hfrq = (TextView) layout.findViewById(R.id.tv_hfrq);
                TextView hfnr = (TextView) layout.findViewById(R.id.tv_hfnr);
                hfrq.setText(bean.getClrq());
                hfnr.setText(bean.getHfnr());
                mLlHfxx.addView(layout);
            }
        }else {
            mLlHfxx.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initThing() {

    }
}
