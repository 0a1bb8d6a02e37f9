/*
 * Shows the user's cases as a paged, refreshable list. doCallNet builds the request; its fields,
 * endpoint and filter depend on B_IS_NEW_AJ_API, on the login type and on the "type" extra. It
 * reports each result to callNetFinish as "success", "nodata" or "error". getItemView draws rows
 * from mListData. Tapping a row opens the detail screen with that item, and the bottom button
 * opens the case-binding screen. getTitleText also sets sps and type, so it has to run before
 * doCallNet or getItemView use them.
 */
package com.lanbenex.ssfw_business.wdaj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的案件列表
 */
public class WdajListActivity extends BaseListRefreshActivity<WdajListResponse.DataBean> {
    /**
     * 进入界面状态：所有案件
     */
    public static final int TYPE_ALL = 3;
    /**
     * Filters: 1 sends ajfl "SP" on the new API or ajlb "2" on the old one. 2 sends "ZX" or "8". 4
     * sends ajlxdm "2001", on the new API only. 3 adds no filter.
     */
    public static final int TYPE_ONLY_MS = 1;
    public static final int TYPE_ONLY_ZX = 2;
    public static final int TYPE_ONLY_TJ = 4;

    private int type;
    private SharedPreferencesService sps;

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, WdajListResponse.DataBean item) {
        super.itemClick(parent, view, position, id, item);
        Intent intent = new Intent(mContext, WdajDetailsActivity.class);
        // The item goes in under "data", which WdajDetailsActivity reads back as a Serializable.
        intent.putExtra("data", mListData.get(position));
        startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this sets up sps, type and the bottom button.
        sps = new SharedPreferencesService(mContext);
        // When no "type" extra is given, all cases are listed.
        type = getIntent().getIntExtra("type", TYPE_ALL);
        setBottomBtn("申请关联案件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BindAjActivity.class);
                startActivity(intent);
            }
        });
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? "我的案件" : title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        // The page size is fixed at 20 rows and is sent as a string.
        map.put("pagerows", "20");
        String url;
        if (BusinessInit.B_IS_NEW_AJ_API) {
            map.put("statusType", sps.getStatusType());
            // For statusType "fr" the idNumber is the dwdm value; for any other status type it is
            // the zjhm value.
            if ("fr".equals(sps.getStatusType())) {
                map.put("idNumber", sps.getDwdm());
            } else {
                map.put("idNumber", sps.getZjhm());
            }
            if (sps.isLsLogin()) {//律师登录
                map.put("lawyerNumber", sps.getZyzh());
            }
            if (type == TYPE_ONLY_MS) {
                map.put("ajfl", "SP");
            } else if (type == TYPE_ONLY_ZX) {
                map.put("ajfl", "ZX");
            } else if (type == TYPE_ONLY_TJ) {
                map.put("ajlxdm", "2001");
            }
            // mIntNowPosition comes from the base list class and is sent as the paging position.
            map.put("position", String.valueOf(mIntNowPosition));
            url = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/getUserAjList";
        } else {
            if (type == TYPE_ONLY_MS) {
                map.put("ajlb", "2");
            } else if (type == TYPE_ONLY_ZX) {
                map.put("ajlb", "8");
            }
            if (sps.isLsLogin()) {//律师登录
                map.put("xyyhdm", sps.getXyyhdm());
                map.put("postion", String.valueOf(mIntNowPosition));
            } else {//当事人登录
                map.put("zjhm", sps.getZjhm());
                map.put("position", String.valueOf(mIntNowPosition));
            }
            // The old API uses separate endpoints for lawyer and party logins, in step with the
            // field split above.
            if (sps.isLsLogin()) {//律师登录
                url = BusinessInit.B_SERVICE_URL + "/waj/xyyhglaj";
            } else {
                url = BusinessInit.B_SERVICE_URL + "/app/ssfwyhajqd";
            }
        }
        CommonHttp.call(url, map, new CommonHttpRequestCallback<WdajListResponse>() {
            @Override
            public void onHttpSuccess(WdajListResponse response) {
                if (response == null) {
                    callNetFinish(isLoadMore, null, "error", null);
                } else {
                    // "0" means success. An empty list is signalled by "1" for a party login, by
                    // "101" for a lawyer login, or by "100" on the new API. For example, a lawyer
                    // who gets "1" falls through to error. Other codes report an error with the
                    // server message. A null response or a network failure reports an error with
                    // no message.
                    if ("0".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "success", null);
                    } else if (("1".equals(response.getCode()) && !sps.isLsLogin()) || ("101".equals(response.getCode()) && sps.isLsLogin())
                            || ("100".equals(response.getCode()) && BusinessInit.B_IS_NEW_AJ_API)) {//案件为空
                        callNetFinish(isLoadMore, response.getData(), "nodata", null);
                    } else {//报错
                        callNetFinish(isLoadMore, null, "error", response.getMsg());
                    }
                }
            }

            @Override
            public void onHttpFail(int failState, String errInfo) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no view is recycled; reused rows keep their holder in
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_wdaj, null);
            holder.tvAh = view.findViewById(R.id.tv_top_ah);
            holder.tvZt = view.findViewById(R.id.tv_top_zt);
            holder.tvAy = view.findViewById(R.id.tv_ay);
            holder.tvLarq = view.findViewById(R.id.tv_larq);
            holder.tvJbfy = view.findViewById(R.id.tv_jbfy);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvAh.setText(mListData.get(position).getAh());
        holder.tvZt.setText(mListData.get(position).getZtmc());
        holder.tvAy.setText(mListData.get(position).getAyms());
        holder.tvLarq.setText(mListData.get(position).getLarq());

        // The court text comes from fymc on the new API. On the old API it comes from slfy for a
        // lawyer and from sffydm for a party.
        if (BusinessInit.B_IS_NEW_AJ_API) {
            holder.tvJbfy.setText(mListData.get(position).getFymc());
        } else {
            if (sps.isLsLogin()) {
                holder.tvJbfy.setText(mListData.get(position).getSlfy());
            } else {
                holder.tvJbfy.setText(mListData.get(position).getSffydm());
            }
        }

        return view;
    }

    static class ViewHolder {
        TextView tvAh, tvZt, tvAy, tvLarq, tvJbfy;
    }
}
