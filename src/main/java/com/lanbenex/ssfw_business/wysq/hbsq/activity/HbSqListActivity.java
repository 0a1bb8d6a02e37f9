/*
 * Shows the current user's submitted avoidance applications as a paged, refreshable list. The base
 * class drives paging and calls doCallNet, which posts the stored user code and the current
 * position with 20 rows per page. It reports the outcome to callNetFinish as "success", "nodata"
 * or "error". getItemView binds each record to a recycled row. A bottom button opens HbSqActivity
 * to file a new application, and each row's materials button opens HbClListActivity with that
 * record's id.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbSqListRequest;
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbSqListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

public class HbSqListActivity extends BaseListRefreshActivity<HbSqListResponse.DataBeanX.DataBean> {



    @Override
    protected String getTitleText() {
        // The bottom button is registered here, so it is set up each time the base class asks for
        // the title.
        setBottomBtn("回避申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HbSqActivity.class);
                startActivity(intent);
            }
        });

        String title = getIntent().getStringExtra("title");

        // Falls back to the default title when the starting intent carries no non-empty "title"
        // extra.
        if(TextUtils.isEmpty(title)){
            title="回避信息";
        }
        return title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        SharedPreferencesService sps=new SharedPreferencesService(mContext);
        HbSqListRequest request=new HbSqListRequest();
        HbSqListRequest.ParamBean param=new HbSqListRequest.ParamBean();
        // Filters the list to the logged-in user through the stored getXyyhdm value, the same code
        // HbSqActivity submits as xyyhdm.
        param.setTjrdm(sps.getXyyhdm());
        request.setParam(param);
        // mIntNowPosition is kept by the base class and sent as text, with the page size fixed at
        // "20".
        request.setPosition(String.valueOf(mIntNowPosition));
        request.setPagerows("20");

        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA+"/avoidApply/listAvoided",JSON.toJSONString(request),new CommonHttpRequestCallback<HbSqListResponse>(){


            @Override
            public void onHttpSuccess(HbSqListResponse rsp) {
                if(rsp!=null){
                    // Code "0" needs non-null data to count as success. Code "100" means no
                    // records, any other code is an error carrying the server message, and a null
                    // body or HTTP failure is an error with no message.
                    if("0".equals(rsp.getCode()) && rsp.getData()!=null){
                        callNetFinish(isLoadMore,rsp.getData().getData(),"success",null);
                    }else if("100".equals(rsp.getCode())){
                        callNetFinish(isLoadMore,null,"nodata",null);

                    }else {
                        callNetFinish(isLoadMore,null,"error",rsp.getMsg());
                    }
                }else {
                    callNetFinish(isLoadMore,null,"error",null);
                }

            }

            @Override
            public void onHttpFail(int errorCode, String msg) {
                callNetFinish(isLoadMore,null,"error",null);
            }
        });

    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row inflates the layout and caches its views in a ViewHolder tag. A recycled row
        // reuses that tag instead of calling findViewById again.
        if(convertView==null){
            vh=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_hbsq,null);

            vh.tvAh=convertView.findViewById(R.id.tv_ah);
            vh.tvZt=convertView.findViewById(R.id.tv_zt);
            vh.tvSqr=convertView.findViewById(R.id.tv_sqr);
            vh.tvHbly=convertView.findViewById(R.id.tv_hbly);
            vh.tvHbrq=convertView.findViewById(R.id.tv_hbrq);
            vh.tvHbr=convertView.findViewById(R.id.tv_hbr);
            vh.tvHbrlx=convertView.findViewById(R.id.tv_hbrlx);
            vh.tvDqzt=convertView.findViewById(R.id.tv_dqzt);
            vh.tvScjl=convertView.findViewById(R.id.tv_scjl);
            vh.tvCkcl=convertView.findViewById(R.id.tv_ckcl);

            convertView.setTag(vh);
        }else {
            vh= (ViewHolder) convertView.getTag();
        }

        vh.tvAh.setText(mListData.get(position).getAh());
        // The same status name (getZtmc) fills both tvZt and tvDqzt.
        vh.tvZt.setText(mListData.get(position).getZtmc());
        vh.tvDqzt.setText(mListData.get(position).getZtmc());
        vh.tvSqr.setText(mListData.get(position).getSqrxm());
        vh.tvHbly.setText(mListData.get(position).getHbly());
        vh.tvHbrq.setText(mListData.get(position).getSqrq());
        vh.tvHbr.setText(mListData.get(position).getHbrxm());
        vh.tvHbrlx.setText(mListData.get(position).getHbrlxmc());

        vh.tvScjl.setText(mListData.get(position).getClyj());
        // The listener is replaced on every bind and captures the final position, so a recycled
        // row opens the record it currently shows.
        vh.tvCkcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,HbClListActivity.class);
                intent.putExtra("id",mListData.get(position).getId());
                startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder{
        TextView tvAh;
        TextView tvZt;
        TextView tvSqr;
        TextView tvHbly;
        TextView tvHbrq;
        TextView tvHbr;
        TextView tvHbrlx;
        TextView tvDqzt;
        TextView tvScjl;
        TextView tvCkcl;
    }
}
