/*
 * Lists the current user's case-file viewing requests page by page, with a bottom button that
 * opens JzcySqActivity to file a new request. doCallNet sends the user code and page position and
 * passes the result to callNetFinish, which separates success, no data and error. getItemView
 * draws each row with a reused ViewHolder, and tapping a row opens JzcyDetailActivity with that
 * item.
 */
package com.lanbenex.ssfw_business.jzcy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.jzcy.bean.JzcyListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.HashMap;
import java.util.Map;

public class JzcyListActivity extends BaseListRefreshActivity<JzcyListResponse.DataBean> {


    /**
     * Created in getTitleText and read by doCallNet to get the user code sent as the applicant
     * filter.
     */
    private SharedPreferencesService sps;

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, JzcyListResponse.DataBean data) {
        super.itemClick(parent, view, position, id, data);

        Intent intent = new Intent(mContext, JzcyDetailActivity.class);
        // Passes the item from mListData as a Serializable "data" extra, which JzcyDetailActivity
        // requires.
        intent.putExtra("data", mListData.get(position));
        startActivity(intent);

    }

    @Override
    protected String getTitleText() {
        // sps is assigned only here, so doCallNet relies on getTitleText having run before it.
        sps = new SharedPreferencesService(mContext);

        setBottomBtn("卷宗查阅申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JzcySqActivity.class);
                startActivity(intent);
            }
        });

        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default title.
        return TextUtils.isEmpty(title) ? "卷宗查阅" : title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {

        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        // Asks for requests filed by the user given in "sqr"; the key "postion" is sent with this
        // spelling and carries the base class's current paging offset.
        map.put("type", "1");
        map.put("sqr", sps.getXyyhdm());
        map.put("postion", String.valueOf(mIntNowPosition));
        // Each page asks for 20 rows.
        map.put("pagerows", "20");

        String httpUrl = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wsyjcx";
        CommonHttp.call(httpUrl, map, new CommonHttpRequestCallback<JzcyListResponse>() {
            @Override
            public void onHttpSuccess(JzcyListResponse result) {
                if (result != null) {
                    // Code "0" is a normal page and "100" means no data; both hand the data to
                    // callNetFinish, only with different state strings.
                    if ("0".equals(result.getCode())) {
                        callNetFinish(isLoadMore, result.getData(), "success", null);
                    } else if ("100".equals(result.getCode())) {
                        callNetFinish(isLoadMore, result.getData(), "nodata", null);
                    } else {
                        // Any other code is an error that carries the server message; a null
                        // result or a network failure is an error with no message.
                        callNetFinish(isLoadMore, null, "error", result.getMsg());
                    }
                } else {
                    callNetFinish(isLoadMore, null, "error", null);
                }
            }

            @Override
            public void onHttpFail(int code, String errorMsg) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Rows are inflated only when no recycled view is offered; a recycled view carries its
        // ViewHolder in the tag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jzcy, null);

            holder.tvAh = convertView.findViewById(R.id.tv_ah);
            holder.tvSqrq = convertView.findViewById(R.id.tv_sqrq);
            holder.tvZt = convertView.findViewById(R.id.tv_zt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvAh.setText(mListData.get(position).getAh());
        holder.tvSqrq.setText(mListData.get(position).getSqrq());
        // Same status mapping as the detail screen: "2" is 同意, "3" is 不同意, and any other value is
        // 申请.
        String status = mListData.get(position).getZt();
        if ("2".equals(status)) {
            status = "同意";
        } else if ("3".equals(status)) {
            status = "不同意";
        } else {
            status = "申请";
        }
        holder.tvZt.setText(status);
        return convertView;
    }

    static class ViewHolder {
        TextView tvAh;//案号
        TextView tvSqrq;//申请日期
        TextView tvZt;  //状态
    }

}
