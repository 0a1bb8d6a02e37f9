/*
 * Lists the user's refund requests through the BaseListRefreshActivity hooks doCallNet,
 * getItemView and itemClick. doCallNet asks for 20 rows of type DSRTF at page mIntNowPosition,
 * using the ID number from SharedPreferencesService. It reports back through callNetFinish with a
 * status of "success", "nodata" or "error". Tapping a row passes that row to TfSqDetailsActivity,
 * and the bottom button opens TfSqSqActivity. Header data is set through FkUtil before each
 * request and is cleared only when this screen is destroyed.
 */
package com.lanbenex.ssfw_business.fk.tfsq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.fk.FkUtil;
import com.lanbenex.ssfw_business.fk.tfsq.bean.TfSqListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.HashMap;
import java.util.Map;

public class TfSqListActivity extends BaseListRefreshActivity<TfSqListResponse.DsrtfsqlistBean> {


    @Override
    protected String getTitleText() {
        // The bottom button is set up each time the title is requested; the title falls back to a
        // fixed text when the "title" extra is missing or empty.
        setBottomBtn("退费申请", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TfSqSqActivity.class);
                startActivity(intent);
            }
        });
        String title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)){
            title = "诉讼费退费";
        }
        return title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here also drops the header data left by TfSqDetailsActivity, which sets it but
        // never clears it.
        FkUtil.cleanHeaderData();
    }

    @Override
    protected View getTopView(ViewGroup parent) {
        // attachToRoot is false, so the inflated view is returned unattached for the caller to
        // place.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_tfsq_top, parent, false);
    }



    @Override
    protected void doCallNet(boolean isLoadMore) {
        SharedPreferencesService sharedPreferencesService = new
                SharedPreferencesService(mContext);

        //请求参数
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("sfzhm", sharedPreferencesService.getZjhm());
        mapParam.put("sqlx", "DSRTF");
        // sqzt is sent as an empty string and pagenum as the string "20"; curpage is
        // mIntNowPosition as text, so a value of 3 is sent as "3".
        mapParam.put("sqzt", "");
        mapParam.put("pagenum", "20");
        mapParam.put("curpage", String.valueOf(mIntNowPosition));
        FkUtil.setHeaderData(new JSONObject(mapParam).toJSONString());
        CommonHttp.call(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/dsrtflist.do", mapParam,
                new CommonHttpRequestCallback<TfSqListResponse>() {
                    @Override
                    public void onHttpSuccess(TfSqListResponse response) {
                        if (response != null) {
                            if ("00".equals(response.getCode())) {
                                //响应成功
                                if(response.getDsrtfsqlist()!=null&&response.getDsrtfsqlist().size()>0){
                                    callNetFinish(isLoadMore, response.getDsrtfsqlist(), "success", null);
                                }else {
                                    callNetFinish(isLoadMore, null, "nodata", null);
                                }
                            }else {
                                //响应失败
                                callNetFinish(isLoadMore,null,"error",response.getMsg());
                            }
                        } else {
                            callNetFinish(isLoadMore,null,"error",null);
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String message) {
                        //网络失败
                        callNetFinish(isLoadMore,null,"error",null);
                    }
                }
        );
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, TfSqListResponse.DsrtfsqlistBean bean) {
        super.itemClick(parent, view, position, id, bean);
        Intent intent = new Intent(mContext, TfSqDetailsActivity.class);
        // TfSqDetailsActivity reads this back with getSerializableExtra under the same key.
        intent.putExtra("data",bean);
        startActivity(intent);
    }

    /**
     * Caches the three row TextViews in the row view's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView tvZt;
        TextView tvAh;
        TextView tvSqrq;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tfsq, parent, false);
            holder.tvZt = (TextView) view.findViewById(R.id.tv_zt);
            holder.tvAh = (TextView) view.findViewById(R.id.tv_ah);
            holder.tvSqrq =(TextView) view.findViewById(R.id.tv_sqrq);
            view.setTag(holder);
        }else {
            // A recycled row already holds its ViewHolder in its tag, set when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The texts are set on every call, fresh or recycled, so a reused row never shows the
        // previous position's values.
        holder.tvZt.setText(mListData.get(position).getSqzt());
        holder.tvAh.setText(mListData.get(position).getAh());
        holder.tvSqrq.setText(mListData.get(position).getSqsj());
        return view;
    }


}
