/*
 * Shows a paged list of records belonging to the current user and lets the user open the form in
 * FsSqActivity or the FsClListActivity screen. BaseListRefreshActivity drives the flow.
 * getTitleText supplies the title and registers the bottom button. doCallNet requests one page
 * starting at mIntNowPosition and reports each outcome to callNetFinish as a status string.
 * getItemView renders entries of mListData through a cached ViewHolder. Row buttons read mListData
 * by position when clicked, so they act on whatever list the base class holds at that moment.
 */
package com.lanbenex.ssfw_business.wysq.fssq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsListRequest;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

/**
 * 反诉申请列表
 */

public class FsSqListActivity extends BaseListRefreshActivity<FsListResponse.DataBeanX.DataBean> {

    /**
     * Holds the row's TextView lookups so a recycled convertView skips findViewById; it is
     * attached to the row with setTag and read back with getTag.
     */
    static class ViewHolder {
        TextView tvAh, tvZt, tvSqr, tvFsqq, tvSqrq, tvDqzt, tvScjl, tvXg,
                tvFsbdje, tvCkcl;
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this registers the bottom button, which opens FsSqActivity
        // with no extras, unlike the row edit action, which passes ah, ahdm and id.
        setBottomBtn("反诉申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FsSqActivity.class);
                startActivity(intent);
            }
        });
        // The title comes from the launching intent's "title" extra; a null or empty value falls
        // back to the fixed label.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "反诉申请";
        }
        return title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        SharedPreferencesService sharedPreferencesService = new SharedPreferencesService(mContext);
        FsListRequest fsListRequest = new FsListRequest();
        FsListRequest.ParamBean fsListRequestParamBean = new FsListRequest.ParamBean();
        // The server filters rows by createBy, which is set from the stored code returned by
        // getXyyhdm.
        fsListRequestParamBean.setCreateBy(sharedPreferencesService.getXyyhdm());
        fsListRequest.setParam(fsListRequestParamBean);
        // Paging sends both values as strings: the start position from the base class's
        // mIntNowPosition and a fixed page size of "20".
        fsListRequest.setPosition(String.valueOf(mIntNowPosition));
        fsListRequest.setPagerows("20");
        // The request is serialised with fastjson and sent to the WSLA base URL plus the list
        // path; every branch below ends in exactly one callNetFinish call.
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/fssq/listFssqInfo",
                JSON.toJSONString(fsListRequest),
                new CommonHttpRequestCallback<FsListResponse>() {
                    @Override
                    public void onHttpSuccess(FsListResponse response) {
                        // Outcome mapping: code "0" with non-null data gives "success" with the
                        // inner list, and code "100" gives "nodata". Any other code gives "error"
                        // with the server msg. For example, code "0" with null data skips the
                        // first branch, is not "100", and so ends as "error" with msg. A null
                        // response gives "error" with no message.
                        if (response != null) {
                            if ("0".equals(response.getCode()) && response.getData() != null) {
                                callNetFinish(isLoadMore, response.getData().getData(), "success", null);
                            } else {
                                if ("100".equals(response.getCode())) {
                                    callNetFinish(isLoadMore, null, "nodata", null);
                                } else {
                                    callNetFinish(isLoadMore, null, "error", response.getMsg());
                                }
                            }
                        } else {
                            callNetFinish(isLoadMore, null, "error", null);
                        }
                    }

                    @Override
                    public void onHttpFail(int errorNo, String strMsg) {
                        // On a transport failure, errorNo and strMsg are dropped and the base
                        // class gets "error" with no message.
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                });
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // Inflates item_fssq only when there is no recycled view; otherwise the holder is taken
        // back from the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fssq, null);
            viewHolder.tvAh = (TextView) view.findViewById(R.id.tv_ah);
            viewHolder.tvZt = (TextView) view.findViewById(R.id.tv_zt);
            viewHolder.tvSqr = (TextView) view.findViewById(R.id.tv_sqr);
            viewHolder.tvFsqq = (TextView) view.findViewById(R.id.tv_fsqq);
            viewHolder.tvSqrq = (TextView) view.findViewById(R.id.tv_sqrq);
            viewHolder.tvFsbdje = (TextView) view.findViewById(R.id.tv_fsbdje);
            viewHolder.tvDqzt = (TextView) view.findViewById(R.id.tv_dqzt);
            viewHolder.tvScjl = (TextView) view.findViewById(R.id.tv_scjl);
            viewHolder.tvXg = (TextView) view.findViewById(R.id.tv_xg);
            viewHolder.tvCkcl = (TextView) view.findViewById(R.id.tv_ckcl);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvAh.setText(mListData.get(position).getAh());
        viewHolder.tvZt.setText(mListData.get(position).getZtmc());
        viewHolder.tvDqzt.setText(mListData.get(position).getZtmc());
        viewHolder.tvSqr.setText(mListData.get(position).getFsrxm());
        viewHolder.tvFsqq.setText(mListData.get(position).getFsqq());
        viewHolder.tvSqrq.setText(mListData.get(position).getCreateTime());
        viewHolder.tvFsbdje.setText(mListData.get(position).getFsbd());
        viewHolder.tvScjl.setText(mListData.get(position).getQyglScyj());

        // The tvScjl text prefers fzjycljgsm when it is non-null and non-empty; otherwise it shows
        // qyglScyj.
        if (!TextUtils.isEmpty(mListData.get(position).getFzjycljgsm())) {
            viewHolder.tvScjl.setText(mListData.get(position).getFzjycljgsm());
        } else {
            viewHolder.tvScjl.setText(mListData.get(position).getQyglScyj());
        }
        // Listeners are set again on every bind so that a recycled row's buttons use the current
        // position rather than the one they were first bound with.
        viewHolder.tvXg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FsSqActivity.class);
                intent.putExtra("ah", mListData.get(position).getAh());
                intent.putExtra("ahdm", mListData.get(position).getAhdm());
                intent.putExtra("id", mListData.get(position).getId());
                startActivity(intent);
            }
        });
        viewHolder.tvCkcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FsClListActivity.class);
                intent.putExtra("id", mListData.get(position).getId());
                startActivity(intent);
            }
        });
        // The edit button is shown only when ztmc equals the "退补" literal. Both branches set
        // visibility because a recycled row keeps its previous state.
        if ("退补".equals(mListData.get(position).getZtmc())) {
            viewHolder.tvXg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvXg.setVisibility(View.GONE);
        }

        return view;
    }
}
