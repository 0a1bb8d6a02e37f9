/*
 * Shows the detail of one item picked in XsjbListActivity. initData takes the item passed under
 * the "data" extra, and loadData posts its xslsh and xh to the zxxsxq endpoint. On a "0" code,
 * dealLoadSuccess fills the header fields and loadClxxView builds one inflated row per clxx entry
 * inside mLlClxx. Both the passed list item and the fetched response are needed, because the
 * header fields mix values from each.
 */
package com.lanbenex.ssfw_business.xsjb.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.xsjb.bean.XsjbDetailsResponse;
import com.lanbenex.ssfw_business.xsjb.bean.XsjbListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 线索举报详情页面
 */
public class XsjbDetailActivity extends BaseActivity {

    private TextView mTvAh;
    private TextView mTvXslsh;
    private TextView mTvXsly;
    private TextView mTvTgnr;
    private LinearLayout mLlClxx;

    /**
     * List item received from the intent; it is set in initData before loadData reads its xslsh
     * and xh, and dealLoadSuccess later reads its ah.
     */
    private XsjbListResponse.DataBean mData;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_xsjb_details;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("线索详情");
        mTvAh = ((TextView) findViewById(R.id.tv_ah));
        mTvXslsh = ((TextView) findViewById(R.id.tv_xslsh));
        mTvXsly = ((TextView) findViewById(R.id.tv_xsly));
        mTvTgnr = ((TextView) findViewById(R.id.tv_nr));
        mLlClxx = ((LinearLayout) findViewById(R.id.ll_clxx));
    }

    @Override
    protected void initData() {
        // Must run before loadData, which dereferences mData; XsjbListActivity supplies this extra
        // as a Serializable DataBean.
        mData = (XsjbListResponse.DataBean) getIntent().getSerializableExtra("data");
        loadData();
    }

    @Override
    protected void initThing() {

    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("xslsh", mData.getXslsh());
        params.put("xsxh", mData.getXh());
        // cid and fydm come from BusinessInit. Only a "0" code counts as success; any other code
        // shows the server msg as a toast and leaves the fields blank.
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/zxxsxq", params, new CommonHttpRequestCallback<XsjbDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(XsjbDetailsResponse response) {
                if ("0".equals(response.getCode())) {
                    dealLoadSuccess(response);
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                UiUtils.showToastShort(errorMsg);
            }
        });
    }

    /**
     * 处理加载成功数据
     *
     * @param response
     */
    private void dealLoadSuccess(XsjbDetailsResponse response) {
        // ah and xslsh are shown from the list item rather than from the response, while xsly and
        // tgnr come from the response.
        mTvAh.setText(mData.getAh());
        mTvXslsh.setText(mData.getXslsh());
        mTvXsly.setText(response.getXsly());
        mTvTgnr.setText(response.getTgnr());
        List<XsjbDetailsResponse.ClxxBean> clxx = response.getClxx();
        loadClxxView(clxx);
    }

    private void loadClxxView(List<XsjbDetailsResponse.ClxxBean> clxxs) {
        // A null or empty clxx list hides the whole container, so a response with no clxx entries
        // shows only the four header fields.
        if (clxxs != null && clxxs.size() > 0) {
            for (XsjbDetailsResponse.ClxxBean clxx : clxxs) {
                // Each entry gets its own inflated row, appended to mLlClxx in list order. Rows
                // are never removed, and initData runs the load once, so each entry appears once.
                LinearLayout llClxx = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_xsjb_clxx, null);
                TextView tvXsbh = (TextView) llClxx.findViewById(R.id.tv_xsbh);
                TextView tvXszt = (TextView) llClxx.findViewById(R.id.tv_xszt);
                TextView tvGxzt = (TextView) llClxx.findViewById(R.id.tv_gxzt);
                TextView tvHfnr = (TextView) llClxx.findViewById(R.id.tv_hfnr);
                TextView tvClrxm = (TextView) llClxx.findViewById(R.id.tv_clrxm);
                TextView tvClrq = (TextView) llClxx.findViewById(R.id.tv_clrq);

                tvXsbh.setText(clxx.getXsbh());
                tvXszt.setText(clxx.getXszt());
                tvGxzt.setText(clxx.getGxxxzt());
                tvHfnr.setText(clxx.getHfnr());
                tvClrxm.setText(clxx.getClrxm());
                tvClrq.setText(clxx.getClrq());

                mLlClxx.addView(llClxx);
            }
        } else {
            // 无处理信息显示，则隐藏父控件
            mLlClxx.setVisibility(View.GONE);
        }
    }
}
