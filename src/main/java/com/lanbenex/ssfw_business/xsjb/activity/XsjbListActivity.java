/*
 * Shows a paged list of the current user's items, loaded 20 per request from the zxxscx endpoint,
 * and links to the detail and submit screens. The base class drives loading through doCallNet and
 * rendering through getItemView over mListData. callNetFinish receives each page with a status
 * string of "success", "nodata" or "error". Tapping a row passes that row's DataBean to
 * XsjbDetailActivity, and the bottom button opens XsjbSqActivity.
 */
package com.lanbenex.ssfw_business.xsjb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.xsjb.bean.XsjbListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 线索举报列表页面
 */

public class XsjbListActivity extends BaseListRefreshActivity<XsjbListResponse.DataBean> {

    /**
     * Created in getTitleText and read by doCallNet for the djr user code, so the request relies
     * on getTitleText having run first.
     */
    private SharedPreferencesService sps;

    @Override
    protected void itemClick(AdapterView<?> adapterView, View view, int i, long l, XsjbListResponse.DataBean dataBean) {
        super.itemClick(adapterView, view, i, l, dataBean);
        Intent intent = new Intent(mContext, XsjbDetailActivity.class);
        // Sends the DataBean at position i as a Serializable extra, which XsjbDetailActivity reads
        // back under the same "data" key.
        intent.putExtra("data", mListData.get(i));
        startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this sets up sps and the bottom button. A caller-supplied
        // "title" extra wins, and a missing or empty one falls back to the default.
        sps = new SharedPreferencesService(mContext);
        setBottomBtn("新线索举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, XsjbSqActivity.class);
                startActivity(intent);
            }
        });

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "线索举报";
        }
        return title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("djr", sps.getXyyhdm());
        // mIntNowPosition from the base class sets the page offset, paired with a fixed page size
        // of 20.
        params.put("position", String.valueOf(mIntNowPosition));
        params.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/zxxscx", params, new CommonHttpRequestCallback<XsjbListResponse>() {
            @Override
            public void onHttpSuccess(XsjbListResponse response) {
                if (response != null) {
                    // Codes "0" and "101" both hand over getData and differ only in the status
                    // string. Any other code is an error carrying the server msg, while a null
                    // response or an HTTP failure is an error with no message.
                    if ("0".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "success", null);
                    } else if ("101".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "nodata", null);
                    } else {
                        callNetFinish(isLoadMore, null, "error", response.getMsg());
                    }
                } else {
                    callNetFinish(isLoadMore, null, "error", null);
                }
            }

            @Override
            public void onHttpFail(int errorCode, String sourceData) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        // Reuses the ViewHolder stored in the recycled view's tag, so findViewById runs only when
        // a new row is inflated.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_xsjb, null);
            holder.tvAh = (TextView) view.findViewById(R.id.tv_ah);
            holder.tvXslsh = (TextView) view.findViewById(R.id.tv_xslsh);
            holder.tvZt = (TextView) view.findViewById(R.id.tv_zt);
            holder.tvGxzt = (TextView) view.findViewById(R.id.tv_gxzt);
            holder.tvTgrq = (TextView) view.findViewById(R.id.tv_tgrq);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvAh.setText(mListData.get(i).getAh());
        holder.tvXslsh.setText(mListData.get(i).getXslsh());
        // An empty or null xszt shows 登记 in both status views; otherwise both show the same xszt
        // value.
        if (TextUtils.isEmpty(mListData.get(i).getXszt())) {
            // 没有线索状态，默认显示为登记
            holder.tvZt.setText("登记");
            holder.tvGxzt.setText("登记");
        } else {
            holder.tvZt.setText(mListData.get(i).getXszt());
            holder.tvGxzt.setText(mListData.get(i).getXszt());
        }
        holder.tvTgrq.setText(mListData.get(i).getTgrq());
        return view;
    }

    static class ViewHolder {
        public TextView tvAh;
        public TextView tvXslsh;
        public TextView tvZt;
        public TextView tvGxzt;
        public TextView tvTgrq;
    }
}
