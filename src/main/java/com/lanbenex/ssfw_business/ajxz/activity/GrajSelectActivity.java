/*
 * Lets the user pick one case from a paged, refreshable list and returns it to the caller.
 * Settings come from Intent extras read in getTitleText: type picks an extra server filter, and
 * minZt and maxZt bound the rows kept locally by their zt value. doCallNet builds the request for
 * one of two server APIs, chosen by BusinessInit.B_IS_NEW_AJ_API and the stored login kind, and
 * passes each result to the base class through callNetFinish. doCallNet uses sps, which only
 * getTitleText creates, so it depends on getTitleText running first. Tapping a row returns it with
 * RESULT_CODE and closes the screen.
 */
package com.lanbenex.ssfw_business.ajxz.activity;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人案件选择列表
 */

public class GrajSelectActivity extends BaseListRefreshActivity<WdajListResponse.DataBean> {
    private SharedPreferencesService sps;
    private int type;//列表筛选类型，1、2、4 对应不同的查询条件
    /**
     * Exclusive bounds on zt used by screenData; the defaults keep every zt strictly between
     * Integer.MIN_VALUE and Integer.MAX_VALUE.
     */
    private int maxZt, minZt;
    public static final int RESULT_CODE = 100;

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, WdajListResponse.DataBean item) {
        super.itemClick(parent, view, position, id, item);
        Intent it = new Intent();
        // The row is taken from mListData by position and carried back under the key select.
        it.putExtra("select", mListData.get(position));
        setResult(RESULT_CODE, it);
        finish();
    }

    @Override
    protected String getTitleText() {
        sps = new SharedPreferencesService(mContext);
        // When no type extra is given, type is 3, which matches none of the 1, 2 or 4 branches in
        // doCallNet, so no type filter is sent.
        type = getIntent().getIntExtra("type", 3);
        minZt = getIntent().getIntExtra("minZt", Integer.MIN_VALUE);
        maxZt = getIntent().getIntExtra("maxZt", Integer.MAX_VALUE);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            return "案件选择";
        } else {
            return title;
        }
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("pagerows", "20");
        String url;
        // The new API identifies the user by statusType and idNumber and always sends the page as
        // position.
        if (BusinessInit.B_IS_NEW_AJ_API) {
            map.put("statusType", sps.getStatusType());
            if ("fr".equals(sps.getStatusType())) {//法人传单位代码
                map.put("idNumber", sps.getDwdm());
            } else {
                map.put("idNumber", sps.getZjhm());
            }
            // When isLsLogin is true, lawyerNumber is added on top of the idNumber chosen above.
            if(sps.isLsLogin()){
                map.put("lawyerNumber",sps.getZyzh());
            }
            // type 1 sends ajfl SP, type 2 sends ajfl ZX and type 4 sends ajlxdm 2001; any other
            // type adds nothing.
            if (type == 1) {
                map.put("ajfl", "SP");
            } else if (type == 2) {
                map.put("ajfl", "ZX");
            } else if (type == 4) {
                map.put("ajlxdm", "2001");
            }

            map.put("position", String.valueOf(mIntNowPosition));
            url = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/getUserAjList";
        } else {
            // The old API only knows types 1 and 2, so type 4 sends no filter here.
            if (type == 1) {
                map.put("ajlb", "2");
            } else if (type == 2) {
                map.put("ajlb", "8");
            }
            // The isLsLogin path sends xyyhdm with the page under postion; the other path sends
            // zjhm with the page under position.
            if (sps.isLsLogin()) {
                map.put("xyyhdm", sps.getXyyhdm());
                map.put("postion", String.valueOf(mIntNowPosition));
            } else {
                map.put("zjhm", sps.getZjhm());
                map.put("position", String.valueOf(mIntNowPosition));
            }

            //个人：/app/ssfwyhajqd, 律师：/waj/xyyhglaj
            if (sps.isLsLogin()) {
                url = BusinessInit.B_SERVICE_URL + "/waj/xyyhglaj";
            } else {
                url = BusinessInit.B_SERVICE_URL + "/app/ssfwyhajqd";
            }
        }

        CommonHttp.call(url, map, new CommonHttpRequestCallback<WdajListResponse>() {
            @Override
            public void onHttpSuccess(WdajListResponse response) {
                if (null != response) {
                    if ("0".equals(response.getCode())) {
                        // Rows are screened after the server pages them, so a page of 20 can show
                        // fewer rows, or none.
                        List<WdajListResponse.DataBean> mList = screenData(response.getData());
                        callNetFinish(isLoadMore, mList, "success", null);
                    } else if (("1".equals(response.getCode()) && !sps.isLsLogin())//个人
                            || ("101".equals(response.getCode()) && sps.isLsLogin())//律师
                            || ("100".equals(response.getCode()) && BusinessInit.B_IS_NEW_AJ_API)) {//服务返回没有数据
                        // Which code means no data depends on the login kind and the API; the
                        // server's data list is passed on unscreened.
                        callNetFinish(isLoadMore, response.getData(), "nodata", null);
                    } else {
                        callNetFinish(isLoadMore, null, "error", response.getMsg());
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

    /**
     * Keeps rows whose zt parses to an integer strictly between minZt and maxZt; a zt that fails
     * to parse counts as 0. Example: minZt 2 and maxZt 6 keep zt 3, 4 and 5. Null or empty input
     * gives a new empty list.
     */
    private List<WdajListResponse.DataBean> screenData(List<WdajListResponse.DataBean> data) {
        int zt;
        List<WdajListResponse.DataBean> mList = new ArrayList<>();//将符合条件的数据提取出进行展示
        if (null != data && data.size() > 0) {
            for (WdajListResponse.DataBean db : data) {
                zt = 0;
                try {
                    zt = Integer.parseInt(db.getZt());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (zt > minZt && zt < maxZt)
                    mList.add(db);
            }
        }
        return mList;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_graj, null);
            holder.tvTitle = v.findViewById(R.id.tv_item_aj_title);
            holder.top = v.findViewById(R.id.top);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // Only the first row shows its top view; it is reset on every bind because recycled views
        // keep their old visibility.
        if (position == 0) {
            holder.top.setVisibility(View.VISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(mListData.get(position).getAh());
        return v;
    }

    static class ViewHolder {
        View top;
        TextView tvTitle;
    }
}
