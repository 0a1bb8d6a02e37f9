/*
 * Pages through material records from the /service/clzjcx endpoint and lists them, using the
 * refresh-and-load-more flow of BaseListRefreshActivity. getTitleText reads the "type" extra and
 * sets up the bottom button. doCallNet turns that type into query filters, pages by
 * mIntNowPosition in steps of 20 rows, and maps the response code onto callNetFinish. getItemView
 * binds each row, and itemClick hands the tapped record to DjclDetailActivity. doCallNet relies on
 * sps and type, which are only set in getTitleText, so the base class must ask for the title
 * before the first network call.
 */
package com.lanbenex.ssfw_business.djcl.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.djcl.bean.DjclListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.HashMap;
import java.util.Map;

/**
 * 递交材料列表 Activity
 */
public class DjclListActivity extends BaseListRefreshActivity<DjclListResponse.DataBean> {

    private SharedPreferencesService sps;
    /**
     * The values 1, 2 and 4 each pick both a button label and a query filter; 3 (the default) or
     * any other value gets the generic label and no filter.
     */
    private int type;
    /**
     * Never reassigned here, so every request sends lx "1".
     */
    private String lx = "1";

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, DjclListResponse.DataBean data) {
        super.itemClick(parent, view, position, id, data);
        Intent mIntent = new Intent(mContext, DjclDetailActivity.class);
        // The element is passed as an extra under "data", matching getSerializableExtra("data") in
        // DjclDetailActivity.
        mIntent.putExtra("data", mListData.get(position));
        startActivity(mIntent);
    }

    @Override
    protected String getTitleText() {
        sps = new SharedPreferencesService(mContext);
        type = getIntent().getIntExtra("type", 3);
        // The same type value is forwarded to DjclSqActivity, so the submit screen sees the filter
        // this list was opened with.
        setBottomBtn(type == 2 ? "递交执行材料" : type == 1 ? "递交诉讼材料" : type == 4 ? "递交调解材料" : "递交材料", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, DjclSqActivity.class);
                mIntent.putExtra("type", type);
                startActivity(mIntent);
            }
        });
        String title = getIntent().getStringExtra("title");
        // An absent or empty "title" extra falls back to the generic label.
        return TextUtils.isEmpty(title) ? "递交材料" : title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("zt", "");
        map.put("tjr", sps.getXyyhdm());
        map.put("lx", lx);
        // For example, type 2 adds ajfl "ZX", type 4 adds ajlxdm "2001" instead of ajfl, and type
        // 3 sends neither.
        if (type == 1) {
            map.put("ajfl", "SP");
        } else if (type == 2) {
            map.put("ajfl", "ZX");
        } else if (type == 4) {
            map.put("ajlxdm", "2001");
        }
        map.put("position", String.valueOf(mIntNowPosition));
        map.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/service/clzjcx", map, new CommonHttpRequestCallback<DjclListResponse>() {
            @Override
            public void onHttpSuccess(DjclListResponse data) {

                if (data != null) {
                    // Codes "0" and "100" both hand data.getData() to the base class, tagged
                    // "success" and "nodata". Any other code passes null with the server msg, and
                    // a null response or a transport failure passes null with no message.
                    if ("0".equals(data.getCode())) {
                        callNetFinish(isLoadMore, data.getData(), "success", null);
                    } else if ("100".equals(data.getCode())) {
                        callNetFinish(isLoadMore, data.getData(), "nodata", null);
                    } else {
                        callNetFinish(isLoadMore, null, "error", data.getMsg());
                    }
                } else {
                    callNetFinish(isLoadMore, null, "error", null);
                }
            }


            @Override
            public void onHttpFail(int code, String msg) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Rows reuse the item_ajcx layout, so the field names differ from the ids: tvZt is
            // bound to tv_ay and tvTjrq to tv_larq.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ajcx, null);
            mViewHolder.tvAh = (TextView) convertView.findViewById(R.id.tv_ah);
            mViewHolder.tvSlfy = (TextView) convertView.findViewById(R.id.tv_slfy);
            mViewHolder.tvZt = (TextView) convertView.findViewById(R.id.tv_ay);
            mViewHolder.tvTjrq = (TextView) convertView.findViewById(R.id.tv_larq);
            mViewHolder.tvDsr = (TextView) convertView.findViewById(R.id.tv_dsr);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row keeps its ViewHolder in the tag, so the five findViewById calls run
            // once per created row rather than on every bind.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvAh.setText(mListData.get(position).getAh());
        mViewHolder.tvSlfy.setText(mListData.get(position).getFydm());
        mViewHolder.tvTjrq.setText(mListData.get(position).getTjrq());
        mViewHolder.tvDsr.setText(mListData.get(position).getDsrmc());
        mViewHolder.tvZt.setText(mListData.get(position).getZt());
        return convertView;
    }

    static class ViewHolder {
        TextView tvAh;
        TextView tvSlfy;
        TextView tvZt;
        TextView tvTjrq;
        TextView tvDsr;
    }


}
