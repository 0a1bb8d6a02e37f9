/*
 * Shows a refreshable, paged list of entries for one category taken from the launching intent, and
 * opens a tapped entry's detail page in CommonWebViewActivity. getTitleText reads the title and
 * category from the intent. doCallNet then requests 20 rows at a time from the jxlist endpoint,
 * starting at the base class's current position, and the result code of each response picks
 * success, no-data or error. Rows show title, date, summary and a labelled registrant, with a
 * header view on the first row only.
 */
package com.lanbenex.ssfw_business.jianxun.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.jianxun.bean.JianXunListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class JianXunListActivity extends BaseListRefreshActivity<JianXunListResponse.DataBean> {

    /**
     * Both are set only in getTitleText. If the base class fetched data before asking for the
     * title, the request would carry a null category, and a tapped entry would open with a null
     * title.
     */
    private String mstrTitle;
    private String mstrLb;

    @Override
    protected int getRootBackground() {
        return R.color.white;
    }

    @Override
    protected void itemClick(AdapterView<?> adapterView, View view, int i, long l, JianXunListResponse.DataBean dataBean) {
        super.itemClick(adapterView, view, i, l, dataBean);
        // The detail URL is built by plain concatenation, so an lsh of 123 gives the service URL
        // followed by /ssfw_app/app/jxxqNew?lsh=123, with no encoding applied to the value.
        String strUrl = BusinessInit.B_SERVICE_URL
                + "/ssfw_app/app/jxxqNew?lsh="+mListData.get(i).getLsh();
        Intent intent = new Intent(mContext,CommonWebViewActivity.class);
        // The list's own title is reused as the web page title, passed under the key "title" next
        // to the "url" extra.
        intent.putExtra("title",mstrTitle);
        intent.putExtra("url",strUrl);
        startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        Intent intent = getIntent();
        mstrTitle = intent.getStringExtra("title");
        mstrLb = intent.getStringExtra("lb");
        return mstrTitle;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String,String> params = new HashMap<>();
        params.put("cid",BusinessInit.B_CID);
        params.put("fydm",BusinessInit.B_FYDM);
        // The configured court code is sent twice, under fydm and jxfydm, so both refer to the
        // same court.
        params.put("jxfydm",BusinessInit.B_FYDM);
        params.put("lb",mstrLb);
        // Each request asks for 20 rows at the base class's current position, sent under the key
        // postion.
        params.put("postion",String.valueOf(mIntNowPosition));
        params.put("pagerows","20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/jxlist", params, new CommonHttpRequestCallback<JianXunListResponse>() {
            @Override
            public void onHttpSuccess(JianXunListResponse resBean) {
                if (resBean != null){
                    // Code "0" ends as success and "100" as nodata, and both pass along whatever
                    // data came back. Any other code ends in error with the server's message, and
                    // a null response ends in error with no message.
                    if ("0".equals(resBean.getCode())){
                        callNetFinish(isLoadMore,resBean.getData(),"success",null);
                    }else if ("100".equals(resBean.getCode())){
                        callNetFinish(isLoadMore,resBean.getData(),"nodata",null);
                    }else {
                        callNetFinish(isLoadMore,null,"error",resBean.getMsg());
                    }
                }else {
                    callNetFinish(isLoadMore,null,"error",null);
                }
            }

            @Override
            public void onHttpFail(int iCode, String strMsg) {
                // A transport failure ends the load in the error state with no message to show.
                callNetFinish(isLoadMore,null,"error",null);
            }
        });
    }

    @Override
    protected View getItemView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jianxun,null);
            holder.tvTitle = convertView.findViewById(R.id.tv_item_jianxun_title);
            holder.tvSj = convertView.findViewById(R.id.tv_item_jianxun_fbsj);
            holder.tvZy = convertView.findViewById(R.id.tv_item_jianxun_zy);
            holder.tvDjr = convertView.findViewById(R.id.tv_item_jianxun_djr);
            holder.top = convertView.findViewById(R.id.top);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep their old header visibility, so the else branch must reset it.
        // Without it, a reused row would still show the header.
        if (i == 0){
            holder.top.setVisibility(View.VISIBLE);
        }else {
            holder.top.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(mListData.get(i).getBt());
        holder.tvSj.setText(mListData.get(i).getFbrq());
        holder.tvZy.setText(mListData.get(i).getZy());
        // A fixed label is prepended to the registrant value before it is shown.
        holder.tvDjr.setText("登记人："+mListData.get(i).getDjr());
        return convertView;
    }

    @Override
    protected String getAutoRefreshTime() {
        // Passes the marker string "onCreate" to the base class, which decides from it when the
        // automatic refresh runs.
        return "onCreate";
    }

    /**
     * Caches the five looked-up views on each recycled row through setTag, so findViewById runs
     * only when a row is first inflated.
     */
    static class ViewHolder{
        View top;
        TextView tvTitle;
        TextView tvSj;
        TextView tvZy;
        TextView tvDjr;
    }
}
