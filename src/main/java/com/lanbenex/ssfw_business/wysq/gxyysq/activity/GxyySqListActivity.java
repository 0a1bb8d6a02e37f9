/*
 * Shows a paged list of the current user's records from the /gxyy/listGxyyInfo service and lets
 * the user start a new application or open a record's materials. The base list class drives it: it
 * calls doCallNet to fetch a page, which reports back through callNetFinish, and it calls
 * getItemView to draw each row from mListData. Requests are filtered by the createBy value read
 * from SharedPreferencesService and paged by the inherited mIntNowPosition, 20 rows at a time. The
 * bottom button opens GxyySqActivity, and each row's link opens GxyyClListActivity with that row's
 * id.
 */
package com.lanbenex.ssfw_business.wysq.gxyysq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.gxyysq.bean.GxyySqListRequest;
import com.lanbenex.ssfw_business.wysq.gxyysq.bean.GxyySqListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

/**
 * 管辖异议申请
 */
public class GxyySqListActivity  extends BaseListRefreshActivity<GxyySqListResponse.DataBeanX.DataBean> {
    /**
     * Besides returning the title, this sets the bottom button that opens GxyySqActivity. The
     * title comes from the "title" extra, or the default text when that extra is missing or empty.
     */
    @Override
    protected String getTitleText() {
        setBottomBtn("管辖异议申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent=new Intent(mContext,GxyySqActivity.class);
               startActivity(intent);
            }
        });
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? "管辖异议管理" : title;
    }

    /**
     * Builds one page request and maps the reply to callNetFinish. Code "0" with non-null data
     * gives "success" with the inner list, and code "100" gives "nodata". Any other reply gives
     * "error" with the server's message, while a null reply or a transport failure gives "error"
     * with no message.
     */
    @Override
    protected void doCallNet(final boolean isLoadMore) {
        SharedPreferencesService service = new SharedPreferencesService(mContext);
        GxyySqListRequest request=new GxyySqListRequest();
        GxyySqListRequest.ParamBean p =new GxyySqListRequest.ParamBean();
        p.setCreateBy(service.getXyyhdm());
        request.setParam(p);
        // Position is sent as a string from the inherited mIntNowPosition, and the page size is
        // fixed at 20 rows.
        request.setPosition(String.valueOf(mIntNowPosition));
        request.setPagerows("20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA+ "/gxyy/listGxyyInfo",
                JSON.toJSONString(request),
                new CommonHttpRequestCallback<GxyySqListResponse>() {

                    @Override
                    public void onHttpSuccess(GxyySqListResponse response) {
                        if (response != null) {
                            // A code of "0" with null data matches neither this test nor the "100"
                            // test, so it ends in the error branch with response.getMsg().
                            if ("0".equals(response.getCode()) && response.getData() != null) {
                                callNetFinish(isLoadMore, response.getData().getData(), "success", null);
                            } else if ("100".equals(response.getCode())) {
                                callNetFinish(isLoadMore, null, "nodata", null);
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
     * Reuses convertView when one is given. The first inflation finds the eight TextViews once and
     * stores them in a ViewHolder tag, and later calls read that tag back.
     */
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_gxyysq, null);
            viewHolder.tvAh = (TextView) view.findViewById(R.id.tv_ah);
            viewHolder.tvZt = (TextView) view.findViewById(R.id.tv_zt);
            viewHolder.tvSqr = (TextView) view.findViewById(R.id.tv_sqr);
            viewHolder.tvSqly = (TextView) view.findViewById(R.id.tv_sqly);
            viewHolder.tvSqrq = (TextView) view.findViewById(R.id.tv_sqrq);
            viewHolder.tvDqzt = (TextView) view.findViewById(R.id.tv_dqzt);
            viewHolder.tvScjl = (TextView) view.findViewById(R.id.tv_scjl);
            viewHolder.tvCkcl = (TextView) view.findViewById(R.id.tv_ckcl);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvAh.setText(mListData.get(position).getAh());
        viewHolder.tvZt.setText(mListData.get(position).getZtmc());
        // tvZt and tvDqzt both show the same getZtmc value.
        viewHolder.tvDqzt.setText(mListData.get(position).getZtmc());
        viewHolder.tvSqr.setText(mListData.get(position).getGxyysqrxm());
        viewHolder.tvSqly.setText(mListData.get(position).getGxyysqqq());
        viewHolder.tvSqrq.setText(mListData.get(position).getCreateTime());
        viewHolder.tvScjl.setText(mListData.get(position).getQyglScyj());
        // tvScjl shows getFzjycljgsm when it is non-empty and otherwise falls back to getQyglScyj;
        // a null or "" first value shows the second.
        if (!TextUtils.isEmpty(mListData.get(position).getFzjycljgsm())) {
            viewHolder.tvScjl.setText(mListData.get(position).getFzjycljgsm());
        } else {
            viewHolder.tvScjl.setText(mListData.get(position).getQyglScyj());
        }


        // The listener is set again on every bind, so a recycled row opens the record at its
        // current position rather than the one it was first built for.
        viewHolder.tvCkcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GxyyClListActivity.class);
                intent.putExtra("id", mListData.get(position).getId());
                startActivity(intent);
            }
        });
        return view;
    }



    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    static class ViewHolder {

        TextView tvAh;
        TextView tvZt;
        TextView tvSqr;
        TextView tvSqly;
        TextView tvSqrq;
        TextView tvDqzt;
        TextView tvScjl;
        TextView tvCkcl;
    }

}
