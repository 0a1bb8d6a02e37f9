/*
 * Shows a paged, searchable list of records from the "/ssfw_app/app/bgt" endpoint on top of the
 * base refresh list activity. Search terms are kept in three string fields: the top search button
 * updates only ah, while the drop-down popup updates all three. Either path calls autoRefresh,
 * which makes the base class call doCallNet. doCallNet sends the terms with the court constants,
 * the current position and a page size of 20, then maps the response code to a callNetFinish
 * state. getItemView binds each DataBean to a recycled row through a view holder.
 */
package com.lanbenex.ssfw_business.sxbg.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.sxbg.bean.ZxggListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class SxbgListActivity extends BaseListRefreshActivity<ZxggListResponse.DataBean> {

    private EditText mEtsearchAh;

    private TextView mTvSearchAh;

    private ImageView mIvSearchMore;

    private EditText mEtSearchBzxr;

    private EditText mEtSearchZjhm;

    /**
     * Built on the first showSearchPop call and reused afterwards, so its fields keep their text
     * between openings.
     */
    private PopupWindow searchPopWindow;

    /**
     * Empty strings mean no filter, and they are still sent as parameters.
     */
    private String mstrAh = "";
    private String mstrBzxr = "";
    private String mstrZjhm = "";

    @Override
    protected View getTopView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sxbg_top, parent, false);
        mEtsearchAh = view.findViewById(R.id.et_search_top);
        mTvSearchAh = view.findViewById(R.id.tv_search);
        mIvSearchMore = view.findViewById(R.id.iv_search_more);
        mTvSearchAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mstrAh = mEtsearchAh.getText().toString();
                // Only ah is refreshed here; the name and ID number keep whatever the last popup
                // search set.
                autoRefresh();
            }
        });
        mIvSearchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPop(mIvSearchMore);
            }
        });
        return view;
    }

    @Override
    protected int getRootBackground() {
        return R.color.white;
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the intent carries no title or an empty one.
        return TextUtils.isEmpty(title)?"失信曝光":title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("cid", BusinessInit.B_CID);
        mapParam.put("fydm", BusinessInit.B_FYDM);
        // slfy gets the same court code as fydm.
        mapParam.put("slfy", BusinessInit.B_FYDM);
        mapParam.put("ah", mstrAh);
        mapParam.put("xm", mstrBzxr);
        mapParam.put("zjhm", mstrZjhm);
        // Paging comes from the base class's mIntNowPosition, with 20 rows asked for per page.
        mapParam.put("postion", String.valueOf(mIntNowPosition));
        mapParam.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/bgt", mapParam, new CommonHttpRequestCallback<ZxggListResponse>() {
            @Override
            public void onHttpSuccess(ZxggListResponse response) {
                if(response != null){
                    // Code "0" passes the data as success, and "100" passes it as nodata. Any
                    // other code is an error carrying the server message.
                    if ("0".equals(response.getCode())){
                        callNetFinish(isLoadMore,response.getData(),"success",null);
                    }else if("100".equals(response.getCode())){
                        callNetFinish(isLoadMore,response.getData(),"nodata",null);
                    }else{
                        callNetFinish(isLoadMore,null,"error",response.getMsg());
                    }
                }else{
                    // A null response or a network failure is reported as an error with no
                    // message.
                    callNetFinish(isLoadMore,null,"error",null);
                }
            }

            @Override
            public void onHttpFail(int statusCode, String errorMsg) {
                callNetFinish(isLoadMore,null,"error",null);
            }
        });
    }

    private void showSearchPop(final View anchorView) {

        if (searchPopWindow == null) {

            //加载布局文件
            LayoutInflater layoutInflater
                    = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View popupView = layoutInflater.inflate(R.layout.pop_sxbg_search, null);
            //设置弹出层的宽度和高度
            searchPopWindow = new PopupWindow(
                    popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            //设置点击窗口外边窗口消失
            searchPopWindow.setOutsideTouchable(true);

            //设置获得焦点
            searchPopWindow.setFocusable(true);
            mEtSearchBzxr = popupView.findViewById(R.id.et_bzxrmc);
            mEtSearchZjhm = popupView.findViewById(R.id.et_zjhm);
            TextView tvClean = popupView.findViewById(R.id.tv_clean_select);
            TextView tvSearch = popupView.findViewById(R.id.tv_search_select);

            // A background drawable is set so that touches outside the window can dismiss it.
            searchPopWindow.setBackgroundDrawable(new BitmapDrawable());
            tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The top ah field is also read again, so a search from the popup always uses
                    // what is typed in both places.
                    mstrAh = mEtsearchAh.getText().toString();
                    mstrBzxr = mEtSearchBzxr.getText().toString();
                    mstrZjhm = mEtSearchZjhm.getText().toString();
                    if (searchPopWindow.isShowing()){
                        searchPopWindow.dismiss();
                    }
                    // Dismiss first, then reload with the new popup filters plus the ah in the top
                    // field.
                    autoRefresh();
                }
            });
            tvClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing only resets the fields and filters; the list is not reloaded until
                    // a search is run.
                    mEtsearchAh.setText("");
                    mEtSearchBzxr.setText("");
                    mEtSearchZjhm.setText("");
                    mstrAh = "";
                    mstrBzxr = "";
                    mstrZjhm = "";
                }
            });
        }
        // Shown directly below the anchor on every call, whether the window was just built or
        // reused.
        searchPopWindow.showAsDropDown(anchorView,0,0);
    }

    class ViewHolder{
        TextView tvAh;
        TextView tvFymc;
        TextView tvBzxr;
        TextView tvZjlx;
        TextView tvZjhm;
        TextView tvLarq;
        TextView tvZxyjzw;
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only for new rows.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_zxgg, null);
            viewHolder.tvAh = view.findViewById(R.id.tv_ah);
            viewHolder.tvFymc = view.findViewById(R.id.tv_fymc);
            viewHolder.tvBzxr = view.findViewById(R.id.tv_bzxr);
            viewHolder.tvZjlx = view.findViewById(R.id.tv_zjlx);
            viewHolder.tvZjhm = view.findViewById(R.id.tv_zjhm);
            viewHolder.tvLarq = view.findViewById(R.id.tv_larq);
            viewHolder.tvZxyjzw = view.findViewById(R.id.tv_zxyjzw);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvAh.setText(mListData.get(i).getAh());
        viewHolder.tvFymc.setText(mListData.get(i).getFymc());
        viewHolder.tvBzxr.setText(mListData.get(i).getXm());
        viewHolder.tvZjlx.setText(mListData.get(i).getZjzl());
        viewHolder.tvZjhm.setText(mListData.get(i).getZjhm());
        viewHolder.tvLarq.setText(mListData.get(i).getLarq());
        viewHolder.tvZxyjzw.setText(mListData.get(i).getZxyjzw());
        return view;
    }

    @Override
    protected String getAutoRefreshTime() {
        // Passed to the base class as its auto-refresh trigger setting.
        return "onCreate";
    }



}
