/*
 * Lists the entries available for queue calling and opens PdjhActivity for the one tapped. The
 * list base class calls doCallNet. On the first call the token is empty, so getQyToken logs in,
 * stores the token and calls doCallNet again, which now reaches getListData. Every outcome ends in
 * callNetFinish with "success", "nodata" or "error". Each row shows fymc and reveals tvSelect when
 * sfpd is "1".
 */
package com.lanbenex.ssfw_business.zsjh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.common.QyTokenResponse;
import com.lanbenex.ssfw_business.zsjh.bean.SelectJhFyResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectJhFyActivity extends BaseListRefreshActivity<SelectJhFyResponse.DataBean> {
    /**
     * Assigned only in getTitleText, so getListData depends on the base class calling getTitleText
     * before doCallNet.
     */
    private SharedPreferencesService sps;
    /**
     * Kept for the life of the activity, so once set, later refreshes skip the login request.
     */
    private String token = "";

    @Override
    protected String getTitleText() {
        sps = new SharedPreferencesService(mContext);
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? "掌上叫号" : title;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, SelectJhFyResponse.DataBean data) {
        super.itemClick(parent, view, position, id, data);
        Intent intent = new Intent(mContext, PdjhActivity.class);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("fydm", mListData.get(position).getFydm());
        intent.putExtra("fymc", mListData.get(position).getFymc());
        // Turned into a boolean here: "1" gives true, and anything else, including null, gives
        // false. PdjhActivity reads it with a default of false.
        intent.putExtra("sfpd", "1".equals(mListData.get(position).getSfpd()));
        startActivity(intent);
    }

    @Override
    protected void doCallNet(boolean isLoadMore) {
        // Example: on the first refresh the token is empty, so getQyToken runs. Its success sets
        // the token and calls back in here, which now goes to getListData.
        if (TextUtils.isEmpty(token)) {
            getQyToken(isLoadMore);
        } else {
            getListData(isLoadMore);
        }
    }

    private void getListData(final boolean isLoadMore) {
        Map<String, Object> postParams = new HashMap<>();
        // Sends the stored identity number so the server can return entries for this user.
        postParams.put("sfzh", sps.getZjhm());
        // Rewrites the shared common header each time, because PdjhActivity puts its own token
        // into the same header.
        OkHttpFinal.getInstance().updateCommonHeader("Authorization", "Bearer " + token);
        CommonHttp.call(BusinessInit.B_QYPT_URL + "/v1/sys/cxfy",
                postParams,new CommonHttpRequestCallback<SelectJhFyResponse>(){
                    @Override
                    public void onHttpSuccess(SelectJhFyResponse data) {
                        // A null body is treated the same as a failed request.
                        if (data == null) {
                            callNetFinish(isLoadMore, null, "error", null);
                            return;
                        }
                        if ("0".equals(data.getCode())) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                callNetFinish(isLoadMore, data.getData(), "success", null);
                            } else {
                                callNetFinish(isLoadMore, null, "nodata", null);
                            }
                        } else if ("10004".equals(data.getCode())) {
                            callNetFinish(isLoadMore, null, "nodata", null);
                        } else {
                            callNetFinish(isLoadMore, null, "error", null);
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String info) {
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                });
    }

    private void getQyToken(final boolean isLoadMore) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("clientId", "YOUR_CLIENT_ID");
        postParams.put("clientSecret", "YOUR_CLIENT_SECRET");
        CommonHttp.call(BusinessInit.B_QYPT_URL.replace("/qypt", "") + "/uaa/open/login",
                postParams, new CommonHttpRequestCallback<QyTokenResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(QyTokenResponse data) {
                        if (data != null) {
                            if ("0".equals(data.getCode())) {
                                token = data.getData();
                                // Re-enters doCallNet with the original isLoadMore flag, so the
                                // list request finishes in the same refresh or load-more mode.
                                doCallNet(isLoadMore);
                            } else {
                                UiUtils.showToastShort(data.getMsg());
                                // Every failure path calls callNetFinish, so the base list always
                                // receives a final state even when the login never succeeds.
                                callNetFinish(isLoadMore, null, "error", null);
                            }
                        } else {
                            UiUtils.showToastShort("服务异常");
                            callNetFinish(isLoadMore, null, "error", null);
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String info) {
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates item_jhfy only when there is no recycled row, then caches the two TextViews in
        // the tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jhfy, parent, false);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvSelect = (TextView) convertView.findViewById(R.id.tv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(mListData.get(position).getFymc());
        // Visibility is set in both branches because a recycled row may still carry the previous
        // row's visibility.
        if ("1".equals(mListData.get(position).getSfpd())) {
            viewHolder.tvSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    protected boolean getIsNoLoadMore() {
        // Always returns true to the base class's load-more hook.
        return true;
    }

    /**
     * Static so each holder carries no reference to the activity; it only caches one row's views.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvSelect;
    }
}
