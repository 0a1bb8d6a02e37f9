/*
 * Shows appeal application records as a pull-to-refresh list built on BaseListRefreshActivity,
 * which calls doCallNet to load a page and getItemView to bind each row. doCallNet posts a JSON
 * request filtered by the stored xyyhdm value and reports the result through callNetFinish as
 * "success", "nodata" or "error". Rows open SsSqActivity for editing or SsClListActivity for
 * materials, both keyed by the record's id. The bottom button opens SsSqActivity with no extras.
 */
package com.lanbenex.ssfw_business.wysq.sssq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.sssq.bean.YssListRequest;
import com.lanbenex.ssfw_business.wysq.sssq.bean.YssListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

public class SsSqListActivity extends BaseListRefreshActivity<YssListResponse.DataBeanX.DataBean> {
    /**
     * Besides returning the title, this installs the bottom button as a side effect. The title
     * comes from the launching Intent's "title" extra and falls back to the button's own label.
     */
    @Override
    protected String getTitleText() {
        setBottomBtn("上诉申请", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with no extras, unlike the edit link in getItemView, which passes ah,
                // ahdm and id.
                Intent intent = new Intent(mContext, SsSqActivity.class);
                startActivity(intent);
            }
        });
        String title = getIntent().getStringExtra("title");
         // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
         if (TextUtils.isEmpty(title)) {
             title = "上诉申请";
         }
        return title;
    }

    /**
     * Builds one page request and passes the parsed YssListResponse to callNetFinish; isRefresh is
     * forwarded unchanged on every path.
     */
    @Override
    protected void doCallNet(boolean isRefresh) {
        SharedPreferencesService shared = new SharedPreferencesService(mContext);
        YssListRequest request = new YssListRequest();
        YssListRequest.ParamBean param = new YssListRequest.ParamBean();
        // The filter carries only createBy, read from the xyyhdm value held by
        // SharedPreferencesService.
        param.setCreateBy(shared.getXyyhdm());
        request.setParam(param);
        // Paging fields are sent as strings: an mIntNowPosition of 40 goes out as "40", and the
        // page size is fixed at "20".
        request.setPosition(mIntNowPosition+"");
        request.setPagerows("20");
        // The endpoint is appended to the BusinessInit.B_SERVICE_URL_WSLA base. The body is the
        // request bean serialized by fastjson, which takes its keys from the bean's getters.
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA+"/appealApply/v1/ListAppealedApplyInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<YssListResponse>() {
            @Override
            public void onHttpSuccess(YssListResponse data) {
                if (data != null) {
                    // Code "0" with non-null data delivers the inner list. Code "100" maps to
                    // nodata. Any other case, including "0" with null data, falls to the error
                    // branch and carries the server's msg.
                    if ("0".equals(data.getCode()) && data.getData()!=null) {
                        callNetFinish(isRefresh, data.getData().getData(), "success", null);
                    }else if("100".equals(data.getCode())){
                        callNetFinish(isRefresh, null, "nodata", null);
                    } else {
                        callNetFinish(isRefresh, null, "error", data.getMsg());
                    }
                } else {
                    // A null parsed body counts as an error with no message.
                    callNetFinish(isRefresh, null, "error", null);
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                // Transport failures drop errorCode and errorMsg and report a bare error.
                callNetFinish(isRefresh, null, "error", null);
            }
        });
    }

    /**
     * Uses the ViewHolder pattern: a new row is inflated from item_sssq and its views are cached
     * in the tag, while a recycled convertView reuses the cached holder. Every field is then
     * rebound from mListData at position.
     */
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sssq, null);
            holder.tvAh = convertView.findViewById(R.id.tv_ah);
            holder.tvZt = convertView.findViewById(R.id.tv_zt);
            holder.tvSssqr = convertView.findViewById(R.id.tv_sssqr);
            holder.tvSsqq = convertView.findViewById(R.id.tv_ssqq);
            holder.tvSsrq = convertView.findViewById(R.id.tv_ssrq);
            holder.tvSsbdje = convertView.findViewById(R.id.tv_ssbdje);
            holder.tvSsfw = convertView.findViewById(R.id.tv_ssfw);
            holder.tvDqzt = convertView.findViewById(R.id.tv_dqzt);
            holder.tvScjl = convertView.findViewById(R.id.tv_scjl);
            holder.tvXg = convertView.findViewById(R.id.tv_xg);
            holder.tvCkcl = convertView.findViewById(R.id.tv_ckcl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvAh.setText(mListData.get(position).getCaseNo());
        String zt = mListData.get(position).getAppealStatus();
        holder.tvZt.setText(mListData.get(position).getAppealStatusName());
        holder.tvDqzt.setText(mListData.get(position).getAppealStatusName());
        holder.tvSssqr.setText(mListData.get(position).getAppellantName());
        holder.tvSsqq.setText(mListData.get(position).getAppealRequest());
        holder.tvSsrq.setText(mListData.get(position).getCreateTime());
        holder.tvSsbdje.setText(mListData.get(position).getAppealAmount());
        holder.tvSsfw.setText(mListData.get(position).getApealScopeName());
        // Handling opinions take priority, and the review conclusion is shown when they are null
        // or empty. Text is set in both branches, so a recycled row never keeps the previous
        // record's value.
        if (!TextUtils.isEmpty(mListData.get(position).getHandlingOpinions())) {
            holder.tvScjl.setText(mListData.get(position).getHandlingOpinions());
        } else {
            holder.tvScjl.setText(mListData.get(position).getReviewConclusion());
        }
        // Listeners are reassigned on every bind, so a recycled row acts on its current position.
        // The record is looked up in mListData at click time, not at bind time.
        holder.tvXg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SsSqActivity.class);
                intent.putExtra("ah", mListData.get(position).getCaseNo());
                intent.putExtra("ahdm", mListData.get(position).getCaseCode());
                intent.putExtra("id", mListData.get(position).getId());
                startActivity(intent);
            }
        });
        holder.tvCkcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SsClListActivity.class);
                intent.putExtra("id", mListData.get(position).getId());
                startActivity(intent);
            }
        });
        // Edit is offered only when the status name equals "退补". The explicit GONE branch is
        // needed because a recycled row may still be VISIBLE from an earlier record.
        if ("退补".equals(mListData.get(position).getAppealStatusName())) {
            holder.tvXg.setVisibility(View.VISIBLE);
        } else {
            holder.tvXg.setVisibility(View.GONE);
        }
        return convertView;

    }

    /**
     * Caches the eleven TextViews of an item_sssq row, so findViewById runs only once per inflated
     * row.
     */
    static class ViewHolder {
        TextView tvAh;
        TextView tvZt;
        TextView tvSssqr;
        TextView tvSsqq;
        TextView tvSsrq;
        TextView tvSsbdje;
        TextView tvSsfw;
        TextView tvDqzt;
        TextView tvScjl;
        TextView tvXg;
        TextView tvCkcl;
    }
}
