/*
 * Shows a paged, refreshable list of progress query results from the server, filtered by two
 * search fields. getTopView builds the search header, fills both fields from
 * SharedPreferencesService and keeps mstrXm and mstrSfzh equal to their text. doCallNet sends
 * those two strings with the paging position to the wslacx endpoint and hands the outcome to
 * callNetFinish with a status string. getItemView draws each entry of mListData. On an eligible
 * row the edit icon returns that row's lsh with RESULT_CODE_EDIT, sets WslaCache.wslaType and
 * closes the screen.
 */
package com.lanbenex.ssfw_business.wsla.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.bean.JzcxResponse;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.HashMap;
import java.util.Map;

public class WslaCxListActivity extends BaseListRefreshActivity<JzcxResponse.DataBean> {

    /**
     * Created in getTopView, and read only there, to pre-fill the two search fields.
     */
    private SharedPreferencesService sps;
    private EditText mEtsearchXm;
    private ImageView mIvSearchXm;
    /**
     * Text of the first search field, sent as "account"; it starts empty, is loaded from
     * preferences in getTopView, then follows every edit.
     */
    private String mstrXm = "";
    private EditText mEtSearchSfzh;
    private ImageView mIvSearchSfzh;
    /**
     * Text of the second search field, sent as "passwd"; it is kept in step with the field the
     * same way as mstrXm.
     */
    private String mstrSfzh = "";

    @Override
    protected String getTitleText() {
        return "进展查询";
    }

    /**
     * Result code passed to setResult when a row's edit icon is tapped; the returned Intent
     * carries that row's "lsh".
     */
    public static final int RESULT_CODE_EDIT = 100;

    @Override
    protected View getTopView(ViewGroup parent) {
        sps = new SharedPreferencesService(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_wslacx_top, parent, false);
        mEtsearchXm = (EditText) inflate.findViewById(R.id.et_search_top);
        mIvSearchXm = (ImageView) inflate.findViewById(R.id.iv_search);
        mEtSearchSfzh = (EditText) inflate.findViewById(R.id.et_search_top_sfzh);
        mIvSearchSfzh = (ImageView) inflate.findViewById(R.id.iv_search_sfzh);
        // The text watchers are attached only after these setText calls, so the mirror strings
        // must be assigned by hand here; without it the first request would send empty values even
        // though the fields show text.
        mEtsearchXm.setText(sps.getYhxm());
        mstrXm = sps.getYhxm();
        mEtSearchSfzh.setText(sps.getZjhm());
        mstrSfzh = sps.getZjhm();
        mEtsearchXm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field on every change, so doCallNet always sends what is
                // currently typed.
                mstrXm = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mIvSearchXm.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Both icons trigger the same refresh, and each request sends both fields
                // together.
                autoRefresh();
            }
        });

        mEtSearchSfzh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mstrSfzh = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mIvSearchSfzh.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        return inflate;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        // isLoadMore is not used to build the request; it is passed unchanged to callNetFinish in
        // every branch.
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("type", "4");
        params.put("account", mstrXm);
        params.put("passwd", mstrSfzh);
        // mIntNowPosition comes from the base class and is sent as the paging position, with pages
        // of 20 rows.
        params.put("postion", String.valueOf(mIntNowPosition));
        params.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wslacx", params, new CommonHttpRequestCallback<JzcxResponse>() {

            @Override
            public void onHttpSuccess(JzcxResponse response) {
                if (response != null) {
                    // Code "0" passes the data as "success" and "100" passes it as "nodata". Any
                    // other code reports "error" with the server's msg, and a null response
                    // reports "error" with no message.
                    if ("0".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "success", null);
                    } else if ("100".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "nodata", null);
                    } else {
                        callNetFinish(isLoadMore, null, "error", response.getMsg());
                    }
                } else {
                    callNetFinish(isLoadMore, null, "error", null);
                }
            }

            @Override
            public void onHttpFail(int errorType, String errorContent) {
                // errorType and errorContent are dropped, so a transport failure looks the same as
                // a null response.
                callNetFinish(isLoadMore, null, "error", null);
            }

        });
    }


    @Override
    protected View getItemView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_jzcx, null);
            viewHolder.tvAy = (TextView) view.findViewById(R.id.tv_ay);
            viewHolder.tvSlfy = (TextView) view.findViewById(R.id.tv_slfy);
            viewHolder.tvSqrq = (TextView) view.findViewById(R.id.tv_sqrq);
            viewHolder.tvSsbd = (TextView) view.findViewById(R.id.tv_ssbd);
            viewHolder.tvSsqq = (TextView) view.findViewById(R.id.tv_ssqq);
            viewHolder.tvZt = (TextView) view.findViewById(R.id.tv_zt);
            viewHolder.tvZtKey = (TextView) view.findViewById(R.id.tv_zt_key);
            viewHolder.tvScyj = (TextView) view.findViewById(R.id.tv_scyj);
            viewHolder.tvScyjly = (TextView) view.findViewById(R.id.tv_scyjly);
            viewHolder.tvScyjKey = (TextView) view.findViewById(R.id.tv_scyj_key);
            viewHolder.tvScyjlyKey = (TextView) view.findViewById(R.id.tv_scyjly_key);
            viewHolder.ivEdit = (ImageView) view.findViewById(R.id.iv_cx_edit);

            // The holder is stored in the tag so a recycled row can skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvAy.setText(mListData.get(position).getAjxx().getAyms());
        viewHolder.tvSlfy.setText(mListData.get(position).getAjxx().getFydm());
        viewHolder.tvSqrq.setText(mListData.get(position).getAjxx().getSqrq());
        // ssbd is shown with "元" appended; a null value would display as "null元".
        viewHolder.tvSsbd.setText(mListData.get(position).getAjxx().getSsbd() + "元");
        viewHolder.tvSsqq.setText(mListData.get(position).getAjxx().getSsqq());

        // Only the first scxx entry is displayed. A null or empty list, or a null first entry,
        // hides all four views. Rows are recycled, so both branches must set visibility
        // explicitly.
        if (mListData.get(position).getScxx() != null && mListData.get(position).getScxx().size() > 0 && mListData.get(position).getScxx().get(0) != null) {
            viewHolder.tvScyj.setVisibility(View.VISIBLE);
            viewHolder.tvScyjly.setVisibility(View.VISIBLE);
            viewHolder.tvScyjKey.setVisibility(View.VISIBLE);
            viewHolder.tvScyjlyKey.setVisibility(View.VISIBLE);
            viewHolder.tvScyj.setText(mListData.get(position).getScxx().get(0).getScyj());
            viewHolder.tvScyjly.setText(mListData.get(position).getScxx().get(0).getScyjly());
        } else {
            viewHolder.tvScyj.setVisibility(View.GONE);
            viewHolder.tvScyjly.setVisibility(View.GONE);
            viewHolder.tvScyjKey.setVisibility(View.GONE);
            viewHolder.tvScyjlyKey.setVisibility(View.GONE);
        }
        // Hidden by default so a recycled row never keeps a VISIBLE icon from an earlier item;
        // only the eligible branch below shows it again.
        viewHolder.ivEdit.setVisibility(View.GONE);

        // An empty ztmc hides the status label and value, and the edit icon stays hidden.
        if (TextUtils.isEmpty(mListData.get(position).getAjxx().getZtmc())) {
            viewHolder.tvZtKey.setVisibility(View.GONE);
            viewHolder.tvZt.setVisibility(View.GONE);
        } else {
            viewHolder.tvZtKey.setVisibility(View.VISIBLE);
            viewHolder.tvZt.setVisibility(View.VISIBLE);
            viewHolder.tvZt.setText(mListData.get(position).getAjxx().getZtmc());

            // Editing is offered for status 120 or "退", except for case type 24
            if ("120".equals(mListData.get(position).getAjxx().getZt()) || "退".equals(mListData.get(position).getAjxx().getZtmc())) {
                // xtajlx is a string, so 24 is compared as "24".
                if (String.valueOf(24).equals(mListData.get(position).getAjxx().getXtajlx())) {
                    viewHolder.ivEdit.setVisibility(View.GONE);
                } else {
                    viewHolder.ivEdit.setVisibility(View.VISIBLE);
                    // The listener is set only when the icon is shown; it reads mListData at click
                    // time using the captured position.
                    viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("lsh", mListData.get(position).getAjxx().getLsh());
                            setResult(RESULT_CODE_EDIT, intent);
                            // For example, xtajlx "51" sets wslaType 51, while "21" or any other
                            // value, including null, sets 21.
                            if (String.valueOf(51).equals(mListData.get(position).getAjxx().getXtajlx())) {
                                WslaCache.wslaType = 51;
                            } else {
                                WslaCache.wslaType = 21;
                            }
                            // setResult is called before finish so the caller receives
                            // RESULT_CODE_EDIT and the lsh extra.
                            finish();
                        }
                    });
                }
            } else {
                viewHolder.ivEdit.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Caches the views of one row layout so recycled rows are rebound without new lookups.
     */
    static class ViewHolder {
        TextView tvAy;
        TextView tvSlfy;
        TextView tvSqrq;
        TextView tvSsbd;
        TextView tvSsqq;
        TextView tvZt;
        TextView tvZtKey;
        TextView tvScyj;
        TextView tvScyjly;
        TextView tvScyjKey;
        TextView tvScyjlyKey;
        ImageView ivEdit;
    }
}
