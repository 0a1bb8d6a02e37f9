/*
 * Presents a court picker. It fetches the court list from the fydm endpoint, builds a single list
 * with the configured court first and its subordinate courts after it, and renders them with a
 * header view shown on the first row only. Tapping a row returns that court to the calling screen
 * under the extra "select". The back button returns the same result code with no intent, so the
 * caller tells a choice from a cancel by whether the extra is present. Paging is turned off, so
 * each load replaces the list with one full response.
 */
package com.lanbenex.ssfw_business.fyxz.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FyxzListActivity extends BaseListRefreshActivity<Fylb2Response.DataBean.ZyBean.JcfyBean> {

    /**
     * Both constants are 101, and both back and selection return it, so the result code alone
     * never shows whether a court was chosen.
     */
    public static final int CODE_RESULT_SELECT_FY = 101;
    public static final int CODE_REQUEST_SELECT_FY = 101;

    @Override
    protected String getTitleText() {
        return "法院选择";
    }

    @Override
    protected View.OnClickListener getBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No data intent is set here, so the caller receives no "select" extra on back.
                setResult(CODE_RESULT_SELECT_FY);
                finish();
            }
        };
    }

    @Override
    protected void itemClick(AdapterView<?> adapterView, View view, int i, long l, Fylb2Response.DataBean.ZyBean.JcfyBean jcfyBean) {
        super.itemClick(adapterView, view, i, l, jcfyBean);
        Intent intent = new Intent();
        // The bean is passed through putExtra, so it has to stay Serializable or Parcelable. Row 0
        // returns the configured court itself.
        intent.putExtra("select", mListData.get(i));
        setResult(CODE_RESULT_SELECT_FY, intent);
        finish();
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // The court code and client id come from the static values in BusinessInit, so the list
        // follows whichever court is configured there. No position or page size is sent.
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("jb", "2");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/fydm", params, new CommonHttpRequestCallback<Fylb2Response>(mDialog) {

            @Override
            public void onHttpSuccess(Fylb2Response resBean) {
                // Only code "0" counts as success. Any other code toasts the server message and
                // ends the load in the error state with an empty result.
                if ("0".equals(resBean.getCode())){
                    // the court itself is listed first, followed by its subordinate courts
                    List<Fylb2Response.DataBean.ZyBean.JcfyBean> listReturn = new ArrayList<>();
                    // The list holds JcfyBean items only, so the top-level court's fields are
                    // copied one by one into a new JcfyBean. A field added to both types needs its
                    // own line here, or the first row will not carry it. For example, three
                    // subordinate courts give four rows, with the configured court at index 0.
                    Fylb2Response.DataBean.ZyBean.JcfyBean toppedBean = new Fylb2Response.DataBean.ZyBean.JcfyBean();
                    toppedBean.setFydc(resBean.getData().getZy().getFydc());
                    toppedBean.setJcymc(resBean.getData().getZy().getJcymc());
                    toppedBean.setFjm(resBean.getData().getZy().getFjm());
                    toppedBean.setFymc(resBean.getData().getZy().getFymc());
                    toppedBean.setDm(resBean.getData().getZy().getDm());
                    toppedBean.setFydm(resBean.getData().getZy().getFydm());
                    toppedBean.setFyjc(resBean.getData().getZy().getFyjc());
                    toppedBean.setFdm(resBean.getData().getZy().getFdm());
                    listReturn.add(toppedBean);
                    listReturn.addAll(resBean.getData().getZy().getJcfy());
                    callNetFinish(isLoadMore,listReturn,"success",null);
                }else {
                    UiUtils.showToastShort(resBean.getMsg());
                    callNetFinish(isLoadMore,null,"error",null);
                }
            }

            @Override
            public void onHttpFail(int iCode, String strMsg) {
                // A network failure shows no toast and only ends the load in the error state.
                callNetFinish(isLoadMore,null,"error",null);
            }
        });
    }

    @Override
    protected View getItemView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fyxz,null);
            holder.tvTitle = convertView.findViewById(R.id.tv_item_fy_title);
            holder.top = convertView.findViewById(R.id.top);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep their old visibility, so the else branch must hide the header again.
        // Without it, a row reused at a later position would still show the header.
        if (i == 0){
            holder.top.setVisibility(View.VISIBLE);
        }else {
            holder.top.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(mListData.get(i).getFymc());
        return convertView;
    }

    @Override
    protected boolean getIsNoLoadMore() {
        // The whole court list arrives in one response and the request carries no paging
        // parameters, so load-more is disabled.
        return true;
    }

    /**
     * Caches the looked-up views on each recycled row through setTag, so findViewById runs only
     * when a row is first inflated.
     */
    static class ViewHolder{
        View top;
        TextView tvTitle;
    }
}
