/*
 * Shows a paged list of hearing-notice records under a search bar, with a drop-down pop-up for
 * date-range and court filters. The search bar, the pop-up and doCallNet share filter state
 * through the four mstr* fields. Listeners write these fields and then call autoRefresh from the
 * base list class, which leads to doCallNet; doCallNet reads the fields, posts to the ktgg
 * endpoint and passes the outcome to callNetFinish. The court list is fetched lazily by loadSlfy
 * on the first tap of the court selector, and getItemView binds each record through a reused
 * ViewHolder.
 */
package com.lanbenex.ssfw_business.ktgg.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.ktgg.bean.KtggListResponse;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.DialogDateTimeSelect;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.bottom.CustomDatePicker;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开庭公告
 */

public class KtggListActivity extends BaseListRefreshActivity<KtggListResponse.DataBean>{

    /**
     * Built once in showSearchPop and kept for the activity's lifetime, so its listeners and the
     * filter labels they update persist between openings.
     */
    private PopupWindow searchPopWindow;
    private DialogList mKtfyDialog;
    private TextView tvSearchKtfy;
    /**
     * Null until loadSlfy succeeds. The court selector's listener treats null as the signal to
     * fetch the list first.
     */
    private List<TsdmResponse.DataBean> mKtfyList;
    private EditText mEtsearch;
    private TextView mTvSearch;
    private ImageView mIvSearchMore;

    /**
     * Filter state read by doCallNet. An empty value means "use the default": an empty court
     * becomes B_FYDM and an empty start date becomes today. The keyword and end date are sent as
     * they are, even when empty.
     */
    private String mstrAh = "";
    private String mstrKsrq = "";
    private String mstrJsrq = "";
    private String mstrKtfy = "";

    @Override
    protected View getTopView(ViewGroup parent) {
        View viewTopSearch = LayoutInflater.from(mContext).inflate(R.layout.layout_ktgg_top,
                parent, false);
        mEtsearch = viewTopSearch.findViewById(R.id.et_search_top);
        mTvSearch = viewTopSearch.findViewById(R.id.tv_search);
        mIvSearchMore = viewTopSearch.findViewById(R.id.iv_search_more);

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the keyword is taken from the box here. The date and court filters keep
                // whatever the pop-up last set.
                mstrAh = mEtsearch.getText().toString();
                autoRefresh();
            }
        });

        mIvSearchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPop(mIvSearchMore);
            }
        });

        return viewTopSearch;
    }

    @Override
    protected int getRootBackground() {
        return R.color.white;
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        // Falls back to the fixed title when the launching intent has no "title" extra or an empty
        // one.
        return TextUtils.isEmpty(title) ? "开庭公告" : title;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        // ktfydm falls back to the app's own court code, so the list shows that court until
        // another is picked.
        params.put("ktfydm", TextUtils.isEmpty(mstrKtfy) ? BusinessInit.B_FYDM : mstrKtfy);
        params.put("ah", mstrAh);
        // Both dates are sent as yyyyMMdd digits. The default uses that pattern, and picked dates
        // have their hyphens stripped in the pop-up.
        params.put("ktrq1", TextUtils.isEmpty(mstrKsrq) ? TimeUtil.getNowTime("yyyyMMdd") : mstrKsrq);
        params.put("ktrq2", mstrJsrq);
        // mIntNowPosition is maintained by the base class. Together with the fixed page size of
        // 20, it selects which slice the server returns.
        params.put("postion", String.valueOf(mIntNowPosition));
        params.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/ktgg", params,
                new CommonHttpRequestCallback<KtggListResponse>() {
                    @Override
                    public void onHttpSuccess(KtggListResponse result) {
                        // A code of "0" is success and "100" is reported as "nodata" but still
                        // passes the data along. Any other code is an error carrying the server
                        // message, and a null result is an error with no message.
                        if (result != null) {
                            if ("0".equals(result.getCode())) {
                                callNetFinish(isLoadMore, result.getData(), "success", null);
                            } else if ("100".equals(result.getCode())) {
                                callNetFinish(isLoadMore, result.getData(), "nodata", null);
                            } else {
                                callNetFinish(isLoadMore, null, "error", result.getMsg());
                            }
                        } else {
                            callNetFinish(isLoadMore, null, "error", null);
                        }
                    }

                    @Override
                    public void onHttpFail(int responseCode, String msg) {
                        // Transport failures are reported without the HTTP code or message.
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                });
    }

    private void showSearchPop(View viewParent) {
        // Only the first call inflates and wires the pop-up. Later calls just show it again, so
        // picked dates and court labels survive dismissal.
        if (searchPopWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewPop = layoutInflater.inflate(R.layout.pop_ktgg_search, null);

            searchPopWindow = new PopupWindow(
                    viewPop,//View contentView,
                    ViewGroup.LayoutParams.FILL_PARENT,//int width,
                    ViewGroup.LayoutParams.WRAP_CONTENT//int height
            );

            final TextView tvSearchTqrqStart = viewPop.findViewById(R.id.tv_ktgg_kssj_select);
            final TextView tvSearchTqrqEnd = viewPop.findViewById(R.id.tv_ktgg_jssj_select);
            tvSearchKtfy = viewPop.findViewById(R.id.tv_ktgg_ktfy_select);

            TextView searchButton = viewPop.findViewById(R.id.tv_ktgg_search_select);
            TextView cleanButton = viewPop.findViewById(R.id.tv_ktgg_clean_select);
            // Focusable and outside-touchable, together with a non-null background drawable, let a
            // tap outside the window dismiss it.
            searchPopWindow.setFocusable(true);
            searchPopWindow.setOutsideTouchable(true);
            searchPopWindow.setBackgroundDrawable(new BitmapDrawable());

            tvSearchTqrqStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogDateTimeSelect.showDateSelectDialogOnlyDate(KtggListActivity.this,
                            new CustomDatePicker.ResultHandler() {
                                @Override
                                public void handle(String time) {
                                    tvSearchTqrqStart.setText(time);
                                    // Stores the digits-only form for the request, while the label
                                    // keeps the picker's text.
                                    mstrKsrq = time.replace("-","");
                                }
                            });
                }
            });

            tvSearchTqrqEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogDateTimeSelect.showDateSelectDialogOnlyDate(KtggListActivity.this,
                            new CustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            tvSearchTqrqEnd.setText(time);
                            mstrJsrq = time.replace("-","");
                        }
                    });
                }
            });

            tvSearchKtfy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap only starts the fetch. loadSlfy calls performClick on success,
                    // which re-enters this listener with the list present and opens the dialog.
                    if (mKtfyList == null) {
                        loadSlfy();
                    } else {
                        // The dialog is created once with the list as it was then. Because
                        // mKtfyList is never reset, later shows reuse that same list.
                        if (mKtfyDialog == null) {
                            mKtfyDialog = new DialogList(mContext, "选择审理法院",
                                    mKtfyList, false, new DialogList.ItemSelectCallback() {
                                @Override
                                public void itemSelect(List<TsdmResponse.DataBean> selectBeanList) {
                                    // Only the first entry of the selection is used: its name goes
                                    // on the label and its code becomes the court filter.
                                    tvSearchKtfy.setText(selectBeanList.get(0).getMc());
                                    mstrKtfy = selectBeanList.get(0).getCode();
                                }
                            });
                        }
                        mKtfyDialog.show();
                    }
                }
            });

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the keyword box, so the search applies the current keyword together
                    // with the pop-up's date and court filters.
                    mstrAh = mEtsearch.getText().toString();
                    autoRefresh();
                    if (searchPopWindow.isShowing()) {
                        searchPopWindow.dismiss();
                    }
                }
            });

            cleanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears state and labels but neither refreshes the list nor closes the
                    // pop-up. The next search then runs with the defaults described in doCallNet.
                    mstrAh = "";
                    mstrKsrq = "";
                    mstrJsrq = "";
                    mstrKtfy = "";
                    tvSearchTqrqStart.setText("请选择");
                    tvSearchTqrqEnd.setText("请选择");
                    tvSearchKtfy.setText("请选择");
                    mEtsearch.setText("");
                }
            });


        }
        searchPopWindow.showAsDropDown(viewParent, 0, 0);
    }

    /**
     * Fetches courts with jb "2". It builds a list whose first entry is the zy court and whose
     * remaining entries are its jcfy courts in server order, converting each into a
     * TsdmResponse.DataBean carrying name and code.
     */
    private void loadSlfy() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("jb", "2");
        // The tip is set on mDialog, which is also handed to the callback below.
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/fydm", params,
                new CommonHttpRequestCallback<Fylb2Response>(mDialog) {
                    @Override
                    public void onHttpSuccess(Fylb2Response result) {
                        if ("0".equals(result.getCode())) {
                            List<TsdmResponse.DataBean> list = new ArrayList<>();
                            TsdmResponse.DataBean dataBeanZy = new TsdmResponse.DataBean();
                            dataBeanZy.setMc(result.getData().getZy().getFymc());
                            dataBeanZy.setCode(result.getData().getZy().getFydm());
                            list.add(dataBeanZy);
                            for (Fylb2Response.DataBean.ZyBean.JcfyBean bean : result.getData().getZy().getJcfy()) {
                                TsdmResponse.DataBean dataBeanJc = new TsdmResponse.DataBean();
                                dataBeanJc.setMc(bean.getFymc());
                                dataBeanJc.setCode(bean.getFydm());
                                list.add(dataBeanJc);
                            }
                            mKtfyList = list;

                            // Simulates the user's tap so that the selection dialog opens right
                            // after loading.
                            tvSearchKtfy.performClick();
                        } else {
                            UiUtils.showToastShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int responseCode, String msg) {
                        // Shows the server message when there is one, otherwise a fixed
                        // load-failure text.
                        UiUtils.showToastShort(TextUtils.isEmpty(msg) ? "加载失败" : msg);
                    }
                });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View viewUsual;
        // A new row view and holder are made only when no recycled view is offered. A recycled
        // view already carries its holder as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewUsual = LayoutInflater.from(mContext).inflate(R.layout.item_ktgg, null);

            viewHolder.tvAh = viewUsual.findViewById(R.id.tv_ah);
            viewHolder.tvKtsj = viewUsual.findViewById(R.id.tv_ktsj);
            viewHolder.tvAy = viewUsual.findViewById(R.id.tv_ay);
            viewHolder.tvZsfg = viewUsual.findViewById(R.id.tv_zsfg);
            viewHolder.tvSlft = viewUsual.findViewById(R.id.tv_slft);
            viewHolder.tvFymc = viewUsual.findViewById(R.id.tv_slfy);

            viewUsual.setTag(viewHolder);
        } else {
            viewUsual = convertView;
            viewHolder = (ViewHolder) viewUsual.getTag();
        }

        // position indexes mListData, the record list kept by the base class.
        viewHolder.tvAh.setText(mListData.get(position).getAh());
        viewHolder.tvKtsj.setText(mListData.get(position).getKtrq());
        viewHolder.tvAy.setText(mListData.get(position).getAy());
        viewHolder.tvZsfg.setText(mListData.get(position).getSpz());
        viewHolder.tvSlft.setText(mListData.get(position).getKtft());
        viewHolder.tvFymc.setText(mListData.get(position).getFymc());

        return viewUsual;
    }


    /**
     * Caches the six TextViews of a row so binding avoids repeated findViewById calls.
     */
    static class ViewHolder {
        TextView tvAh;
        TextView tvKtsj;
        TextView tvAy;
        TextView tvZsfg;
        TextView tvSlft;
        TextView tvFymc;
    }
}
