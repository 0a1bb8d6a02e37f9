/*
 * Shows a paged list of 撤诉 applications filtered by the creator code stored in
 * SharedPreferencesService, fetched from the /cssq/listCssqInfo endpoint. The base list class
 * calls doCallNet for refresh and load-more, and each callback reports back through callNetFinish
 * with a status of "success", "nodata" or "error". getItemView then binds rows from mListData.
 * getTitleText also installs a bottom button that opens CsSqActivity, and each row's button opens
 * CsClListActivity with that row's id.
 */
package com.lanbenex.ssfw_business.wysq.cssq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.cssq.bean.CsSqListRequest;
import com.lanbenex.ssfw_business.wysq.cssq.bean.CsSqListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

/**
 * <h3>撤诉申请列表</h3>
 */
public class CsSqListActivity extends BaseListRefreshActivity<CsSqListResponse.DataBeanX.DataBean> {
    @Override
    protected String getTitleText() {

        // The bottom button is set up as a side effect of supplying the title, so each call to
        // getTitleText sets its listener again.
        setBottomBtn("撤诉申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CsSqActivity.class);
                startActivity(intent);
            }
        });

        // A missing or empty "title" extra falls back to the fixed title, so callers may leave it
        // out.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            return "撤诉管理";
        }
        return title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        final SharedPreferencesService sharedPreferencesService = new SharedPreferencesService(mContext);
        CsSqListRequest request = new CsSqListRequest();

        CsSqListRequest.ParamBean paramBean = new CsSqListRequest.ParamBean();
        // The creator filter comes from the code read through SharedPreferencesService.getXyyhdm,
        // so the request carries whatever value is stored there.
        paramBean.setCreateBy(sharedPreferencesService.getXyyhdm());
        request.setParam(paramBean);

        // Paging sends the base class's mIntNowPosition as the position and a fixed page size of
        // 20 rows, both as strings.
        request.setPosition(String.valueOf(mIntNowPosition));
        request.setPagerows("20");

        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/cssq/listCssqInfo",
                JSON.toJSONString(request),
                new CommonHttpRequestCallback<CsSqListResponse>() {
                    @Override
                    public void onHttpSuccess(CsSqListResponse response) {
                        if (response != null) {
                            // Code "0" with data is a success, "100" means an empty result, and
                            // any other code is an error carrying the server's message; a null
                            // response is an error with no message.
                            if ("0".equals(response.getCode()) && response.getData() != null) {
                                callNetFinish(isLoadMore, response.getData().getData(), "success", null);
                            } else if ("100".equals(response.getCode())) {
                                // 数据为空
                                callNetFinish(isLoadMore, null, "nodata", null);
                            } else {
                                callNetFinish(isLoadMore, null, "error", response.getMsg());
                            }
                        } else {
                            callNetFinish(isLoadMore, null, "error", null);
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String errorMsg) {
                        // Transport failures drop errorCode and errorMsg, so the base class gets
                        // an error with no message.
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                });
    }


    /**
     * Caches the eight row views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvAh;
        TextView tvZt;
        TextView tvCsr;
        TextView tvCsly;
        TextView tvCsrq;
        TextView tvDqzt;
        TextView tvScjl;
        TextView tvCkcl;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cssq, null);

            holder.tvAh = convertView.findViewById(R.id.tv_ah);
            holder.tvZt = convertView.findViewById(R.id.tv_zt);
            holder.tvCsr = convertView.findViewById(R.id.tv_csr);
            holder.tvCsly = convertView.findViewById(R.id.tv_csly);
            holder.tvCsrq = convertView.findViewById(R.id.tv_csrq);
            holder.tvDqzt = convertView.findViewById(R.id.tv_dqzt);
            holder.tvScjl = convertView.findViewById(R.id.tv_scjl);
            holder.tvCkcl = convertView.findViewById(R.id.tv_ckcl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvAh.setText(mListData.get(position).getAh());
        holder.tvZt.setText(mListData.get(position).getZtmc());
        // The status column and the current-status column both show the same getZtmc value.
        holder.tvDqzt.setText(mListData.get(position).getZtmc());
        holder.tvCsr.setText(mListData.get(position).getCsrxm());
        holder.tvCsly.setText(mListData.get(position).getCsqq());
        holder.tvCsrq.setText(mListData.get(position).getCreateTime());
        // The result text prefers getFzjycljgsm; only when that is null or empty does getQyglScyj
        // show, even if it is empty too.
        if(!TextUtils.isEmpty(mListData.get(position).getFzjycljgsm())){
            holder.tvScjl.setText(mListData.get(position).getFzjycljgsm());
        }else{
            holder.tvScjl.setText(mListData.get(position).getQyglScyj());
        }

        // A new listener is set on every bind, so a recycled row opens the materials of the item
        // at its current position, passed as the "id" extra.
        holder.tvCkcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CsClListActivity.class);
                intent.putExtra("id", mListData.get(position).getId());
                startActivity(intent);
            }
        });

        return convertView;
    }
}
