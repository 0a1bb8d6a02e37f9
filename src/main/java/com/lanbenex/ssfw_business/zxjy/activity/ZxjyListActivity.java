/*
 * Lists the user's submissions from the yjjycx service, page by page, through the
 * BaseListRefreshActivity hooks. A radio group in the header switches sfhf between "0" and "1" and
 * calls autoRefresh, and doCallNet then sends the current sfhf together with lb (default "05"),
 * the ID number from sps and the paging position. The reply is mapped to "success", "nodata" or
 * "error" for callNetFinish. getTitleText also installs the bottom button that opens one of three
 * submission screens and creates sps, which doCallNet and nothing else reads. Rows take their
 * status label from the shared sfhf, not from each item.
 */
package com.lanbenex.ssfw_business.zxjy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.zxjy.bean.ZxyjListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面
 * 意见列表
 */
public class ZxjyListActivity extends BaseListRefreshActivity<ZxyjListResponse.DataBean> {

    private SharedPreferencesService sps;

    /**
     * sfhf is shared by the header listener, the request and the row renderer; it starts as "0",
     * which matches the waitReply button checked in getTopView.
     */
    private String sfhf = "0";

    @Override
    protected View getTopView(ViewGroup parent) {
        View topView = LayoutInflater.from(mContext).inflate(R.layout.layout_zxyj_top, parent, false);
        RadioGroup radioGroup = topView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Only alreadyReply maps to "1"; waitReply and any other id map to "0".
                if (i == R.id.alreadyReply) {
                    sfhf = "1";
                } else {
                    sfhf = "0";
                }
                // The list reloads on every switch so the rows shown always match the selected
                // filter.
                autoRefresh();
            }
        });

        // The listener is attached first, so when this check changes the checked button, Android's
        // RadioGroup calls it, which sets sfhf to "0" and calls autoRefresh.
        radioGroup.check(R.id.waitReply);

        return topView;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, ZxyjListResponse.DataBean dataBean) {
        super.itemClick(parent, view, position, id, dataBean);
        // The tapped item goes as the Serializable "data" extra and the screen title is forwarded;
        // ZxyjDetailActivity reads both.
        Intent mIntent = new Intent(mContext, ZxyjDetailActivity.class);
        mIntent.putExtra("data", dataBean);
        mIntent.putExtra("title", getIntent().getStringExtra("title"));
        startActivity(mIntent);
    }

    @Override
    protected String getTitleText() {
        boolean isSimple = getIntent().getBooleanExtra("isSimpleSq", false);
        String title = getIntent().getStringExtra("title");
        setBottomBtn("投诉监督", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent;
                // The court code "320500" takes precedence over isSimpleSq. For example, fydm
                // "320500" with isSimpleSq true still opens ZxyjSqActivity_sz; any other fydm with
                // isSimpleSq true opens SimpleZxjySqActivity.
                if ("320500".equals(BusinessInit.B_FYDM)) {
                    mIntent = new Intent(mContext, ZxyjSqActivity_sz.class);
                } else if (isSimple) {
                    mIntent = new Intent(mContext, SimpleZxjySqActivity.class);
                } else {
                    mIntent = new Intent(mContext, ZxyjSqActivity.class);
                }
                // The same "05" fallback as in doCallNet is used, so a new submission carries the
                // category this list queries.
                String lb = getIntent().getStringExtra("lb");
                if (TextUtils.isEmpty(lb)) {
                    mIntent.putExtra("lb", "05");
                } else {
                    mIntent.putExtra("lb", lb);
                }
                startActivity(mIntent);
            }
        });
        sps = new SharedPreferencesService(mContext);
        // A missing or empty title extra falls back to the default text, the same fallback
        // ZxyjDetailActivity uses.
        return TextUtils.isEmpty(title) ? "咨询建议" : title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);

        String lb = getIntent().getStringExtra("lb");
        if (TextUtils.isEmpty(lb)) {
            params.put("lb", "05");
        } else {
            params.put("lb", lb);
        }

        params.put("sfhf", sfhf);
        params.put("sfzhm", sps.getZjhm());
        // The base class's mIntNowPosition is sent as position, with a fixed page size of 20 rows.
        params.put("position", String.valueOf(mIntNowPosition));
        params.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/service/yjjycx", params, new CommonHttpRequestCallback<ZxyjListResponse>() {
            @Override
            public void onHttpSuccess(ZxyjListResponse response) {
                // Code "0" maps to success and "101" to nodata, and both still hand over getData.
                // Any other code maps to error with the server msg. A null response or a transport
                // failure maps to error with no message.
                if (response != null) {
                    /**
                     * 成功
                     */
                    if ("0".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "success", null);
                    }
                    /**
                     * 无数据
                     */
                    else if ("101".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "nodata", null);
                    }
                    /**
                     * 失败
                     */
                    else {
                        callNetFinish(isLoadMore, null, "error", response.getMsg());
                    }

                } else {
                    callNetFinish(isLoadMore, null, "error", null);
                }

            }

            @Override
            public void onHttpFail(int errorCode, String msg) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Standard holder recycling: a row layout is inflated and its views looked up only once,
        // then the holder stored in the tag is reused when Android passes the view back.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zxyj, null);

            mHolder.tvTjr = convertView.findViewById(R.id.tv_tcr);
            mHolder.tvTjsj = convertView.findViewById(R.id.tv_tcsj);
            mHolder.tvZt = convertView.findViewById(R.id.tv_zt);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tvTjr.setText(mListData.get(position).getTjrxm());
        mHolder.tvTjsj.setText(mListData.get(position).getTwrq());

        // All rows of one load come from the same sfhf filter, so the activity field, not the
        // item, decides the label and its colour.
        if ("1".equals(sfhf)) {
            mHolder.tvZt.setText("已回复");
            mHolder.tvZt.setTextColor(getResources().getColor(R.color.blue_light));
        } else {
            mHolder.tvZt.setText("待回复");
            mHolder.tvZt.setTextColor(getResources().getColor(R.color.red));
        }

        return convertView;
    }

    /**
     * Caches the three row TextViews so getItemView avoids repeated findViewById calls on recycled
     * rows.
     */
    static class ViewHolder {
        TextView tvTjr;
        TextView tvTjsj;
        TextView tvZt;
    }
}
