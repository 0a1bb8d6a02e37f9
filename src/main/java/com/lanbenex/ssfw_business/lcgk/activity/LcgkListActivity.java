/*
 * Shows a paged, searchable list of cases and opens LcgkDetailsActivity for a tapped row, passing
 * its lsh and the screen title. The filters live in the mstrDsr, mstrSlfy, mstrNd and mstrDz
 * fields plus the xh text box. doCallNet turns them into request parameters for
 * /ssfw_app/app/wajjbxx, filling defaults for empty ones, and hands the reply to callNetFinish as
 * "success", "nodata" or "error". The search popup is built once. On their first tap, its three
 * pickers fill their option lists, then replay the tap with performClick so the dialog opens. Both
 * search buttons copy the keyword and call autoRefresh. The type field is assigned only in
 * getTitleText, and doCallNet and the dz picker use whatever value that call left there.
 */
package com.lanbenex.ssfw_business.lcgk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajcx.bean.AjcxListResponse;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LcgkListActivity extends BaseListRefreshActivity<AjcxListResponse.DataBean> {

    /**
     * An empty filter value means "use the default" in doCallNet. The pickers and search buttons
     * set these, and the clear button empties them.
     */
    private String mstrDsr = "";//当事人
    private String mstrSlfy = "";//审理法院
    private String mstrNd = "";//年度
    private String mstrDz = "";//代字
    /**
     * Set in getTitleText and passed on as the details screen's title.
     */
    private String mstrTitle;
    private EditText mEtsearch;
    private EditText mEtSearchXh;
    private TextView mTvSearch;
    private ImageView mIvSearchMore;
    private TextView mTvSearchSlfy;
    private PopupWindow searchPopWindow;
    private DialogList mNdDialog;
    private DialogList mDzDialog;
    private DialogList mSlfyDialog;
    private List<TsdmResponse.DataBean> mNdList;
    private List<TsdmResponse.DataBean> mDzList;
    private List<TsdmResponse.DataBean> mSlfyList;
    /**
     * If the current year is Y, the year picker lists Y-30 through Y+50, which is 81 entries.
     */
    private static final int YEAR_NUM_UP = 50;//设置显示的年度上限(往后偏移)
    private static final int YEAR_NUM_DOWN = 30;//设置显示的年度下限(往前偏移)
    /**
     * Used as Y when the current year cannot be parsed.
     */
    private static final int NOW_YEAR_2019 = 2019;//避免时间获取失败
    /**
     * May become null once read from the intent. Every check on it uses TextUtils.isEmpty, so null
     * and "" behave alike.
     */
    private String type = "";

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, AjcxListResponse.DataBean item) {
        // The lsh comes from mListData at the tapped position.
        super.itemClick(parent, view, position, id, item);
        Intent intent = new Intent(mContext, LcgkDetailsActivity.class);
        intent.putExtra("lsh", mListData.get(position).getLsh());
        intent.putExtra("title", mstrTitle);
        startActivity(intent);
    }

    @Override
    protected View getTopView(ViewGroup parent) {
        View topView = LayoutInflater.from(mContext).inflate(R.layout.layout_lcgk_top, parent, false);
        mEtsearch = (EditText) topView.findViewById(R.id.et_search_top);
        mTvSearch = ((TextView) topView.findViewById(R.id.tv_search));
        mIvSearchMore = ((ImageView) topView.findViewById(R.id.iv_search_more));
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is taken from the box only on this tap; typing alone does not change
                // the filter until a search is started.
                mstrDsr = mEtsearch.getText().toString();
                autoRefresh();
            }
        });
        mIvSearchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPop(mIvSearchMore);
            }
        });
        return topView;
    }

    @Override
    protected int getRootBackground() {
        return R.color.white;
    }

    @Override
    protected String getTitleText() {
        // type is read here together with the title. A missing title falls back to "流程公开".
        type = getIntent().getStringExtra("type");
        mstrTitle = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(mstrTitle)) {
            mstrTitle = "流程公开";
        }
        return mstrTitle;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        // With no court picked, slfy repeats B_FYDM.
        params.put("slfy", TextUtils.isEmpty(mstrSlfy) ? BusinessInit.B_FYDM : mstrSlfy);
        params.put("xm", mstrDsr);
        String ajlx;
        // An empty or null type, or "zx", gives ajlx "8"; any other type gives "1,2,6,7,9". A
        // picked dz code then replaces this with a single code; for example, choosing "民" sends
        // "2".
        if (TextUtils.isEmpty(type) || "zx".equals(type)) {
            ajlx = "8";
        } else {
            ajlx = "1,2,6,7,9";
        }
        params.put("ajlx", TextUtils.isEmpty(mstrDz) ? ajlx : mstrDz);
        // With no year picked, nd is the current year from TimeUtil formatted as "yyyy".
        params.put("nd", TextUtils.isEmpty(mstrNd) ? TimeUtil.getNowTime("yyyy") : mstrNd);
        // The xh box exists only after the popup has been built, so before that xh is sent empty.
        params.put("xh", mEtSearchXh != null ? mEtSearchXh.getText().toString() : "");
        // The key is sent as written. Paging starts from mIntNowPosition, with 20 rows per page.
        params.put("postion", String.valueOf(mIntNowPosition));
        params.put("pagerows", "20");

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wajjbxx", params, new CommonHttpRequestCallback<AjcxListResponse>() {
            @Override
            public void onHttpSuccess(AjcxListResponse result) {
                if (result != null) {
                    // Code "0" passes the data as "success". "100" also passes the data, as
                    // "nodata". Any other code passes null with the server's message as "error". A
                    // null reply or a transport failure reports "error" with no message.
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
            public void onHttpFail(int code, String msg) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    private void showSearchPop(View anchorView) {
        // The popup and its listeners are created on the first tap only. Later taps just show it
        // again, so the picked labels and the xh text persist between openings.
        if (searchPopWindow == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.pop_lcgk_search, null);
            //创建弹出框，并设置宽度，高度
            searchPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //获取控件
            mTvSearchSlfy = (TextView) popupView.findViewById(R.id.tv_lcgk_fydm_select);
            TextView tvSearchNd = (TextView) popupView.findViewById(R.id.tv_lcgk_nd_select);
            TextView tvSearchDz = (TextView) popupView.findViewById(R.id.tv_lcgk_dz_select);
            mEtSearchXh = ((EditText) popupView.findViewById(R.id.et_lcgk_xh_select));
            TextView clearButton = ((TextView) popupView.findViewById(R.id.tv_lcgk_clean_select));
            TextView searchButton = ((TextView) popupView.findViewById(R.id.tv_lcgk_search_select));

            //让弹出框里的点击事件、获取焦点、外部点击，起作用
            searchPopWindow.setFocusable(true);
            searchPopWindow.setOutsideTouchable(true);
            searchPopWindow.setBackgroundDrawable(new BitmapDrawable());


            mTvSearchSlfy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the first tap the court list is not loaded yet. loadSlfy fetches it and
                    // replays this click, and the dialog is then built once and reused. The
                    // selection takes the first checked item's name for the label and its code for
                    // the filter.
                    if (mSlfyList == null) {
                        loadSlfy();
                    } else {
                        if (mSlfyDialog == null) {
                            mSlfyDialog = new DialogList(mContext, "选择审理法院", mSlfyList, false,
                                    new DialogList.ItemSelectCallback() {
                                        @Override
                                        public void itemSelect(List<TsdmResponse.DataBean> checkedItems) {
                                            mTvSearchSlfy.setText(checkedItems.get(0).getMc());
                                            mstrSlfy = checkedItems.get(0).getCode();
                                        }
                                    });
                        }
                        mSlfyDialog.show();
                    }

                }
            });

            tvSearchNd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year list is built locally rather than fetched. The loading dialog is
                    // shown and dismissed around the build, then performClick re-enters this
                    // handler, which now takes the else branch and opens the dialog.
                    if (mNdList == null) {
                        mDialog.show();
                        mNdList = new ArrayList<>();
                        int nowTime;
                        try {
                            nowTime = Integer.valueOf(TimeUtil.getNowTime("yyyy"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            nowTime = NOW_YEAR_2019;
                        }
                        for (int i = nowTime - YEAR_NUM_DOWN; i <= nowTime + YEAR_NUM_UP; i++) {
                            TsdmResponse.DataBean item = new TsdmResponse.DataBean();
                            item.setCode(String.valueOf(i));
                            item.setMc(String.valueOf(i));
                            mNdList.add(item);
                        }
                        mDialog.dismiss();
                        tvSearchNd.performClick();

                    } else {
                        if (mNdDialog == null) {
                            mNdDialog = new DialogList(mContext, "选择年度", mNdList, false, new DialogList.ItemSelectCallback() {
                                @Override
                                public void itemSelect(List<TsdmResponse.DataBean> checkedItems) {
                                    tvSearchNd.setText(checkedItems.get(0).getMc());
                                    mstrNd = checkedItems.get(0).getCode();
                                }
                            });
                        }
                        mNdDialog.show();
                    }

                }
            });

            tvSearchDz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dz options are built once, from the type value at the first tap, and the
                    // tap is then replayed like the year picker's.
                    if (mDzList == null) {
                        mDzList = new ArrayList<>();
                        // These codes match the ajlx defaults in doCallNet: "8" alone, or "1",
                        // "2", "6", "7" and "9" as separate choices.
                        if (TextUtils.isEmpty(type) || "zx".equals(type)) {
                            TsdmResponse.DataBean item = new TsdmResponse.DataBean();
                            item.setMc("执");
                            item.setCode("8");
                            mDzList.add(item);
                        } else {
                            TsdmResponse.DataBean item1 = new TsdmResponse.DataBean();
                            item1.setMc("刑");
                            item1.setCode("1");
                            mDzList.add(item1);
                            TsdmResponse.DataBean item2 = new TsdmResponse.DataBean();
                            item2.setMc("民");
                            item2.setCode("2");
                            mDzList.add(item2);
                            TsdmResponse.DataBean item3 = new TsdmResponse.DataBean();
                            item3.setMc("行");
                            item3.setCode("6");
                            mDzList.add(item3);
                            TsdmResponse.DataBean item4 = new TsdmResponse.DataBean();
                            item4.setMc("赔");
                            item4.setCode("7");
                            mDzList.add(item4);
                            TsdmResponse.DataBean item5 = new TsdmResponse.DataBean();
                            item5.setMc("其他");
                            item5.setCode("9");
                            mDzList.add(item5);
                        }
                        tvSearchDz.performClick();
                    } else {
                        if (mDzDialog == null) {
                            mDzDialog = new DialogList(mContext, "选择代字", mDzList, false, new DialogList.ItemSelectCallback() {
                                @Override
                                public void itemSelect(List<TsdmResponse.DataBean> checkedItems) {
                                    tvSearchDz.setText(checkedItems.get(0).getMc());
                                    mstrDz = checkedItems.get(0).getCode();
                                }
                            });
                        }
                        mDzDialog.show();
                    }
                }
            });

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup's search also re-reads the top keyword box, so the keyword and the
                    // popup filters go out together. It closes the popup first, then refreshes.
                    mstrDsr = mEtsearch.getText().toString();
                    if (searchPopWindow.isShowing()) {
                        searchPopWindow.dismiss();
                    }
                    autoRefresh();
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the filter values and labels but does not refresh, so the next search
                    // uses the defaults again. The loaded option lists and dialogs are kept.
                    mstrSlfy = "";
                    mstrNd = "";
                    mstrDz = "";
                    mstrDsr = "";
                    mEtsearch.setText("");
                    mEtSearchXh.setText("");
                    mTvSearchSlfy.setText("请选择");
                    tvSearchNd.setText("请选择");
                    tvSearchDz.setText("请选择");
                }
            });
        }
        //显示PopupWindow，其中：第一个参数是PopupWindow的锚点（附着点），第二和第三个参数分别是PopupWindow相对锚点的x、y偏移
        searchPopWindow.showAsDropDown(anchorView, 0, 0);
    }


    /**
     * Fetches the court list with jb "2". The first entry is the court from getZy(), followed by
     * each entry of its getJcfy() list, each mapped to a name and code. On code "0" it stores the
     * list and replays the picker tap so the dialog opens. Any other code shows the server's
     * message and leaves mSlfyList null, so the next tap tries again. On failure the toast falls
     * back to "加载失败" when the message is empty.
     */
    private void loadSlfy() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", BusinessInit.B_CID);
        paramMap.put("fydm", BusinessInit.B_FYDM);
        paramMap.put("jb", "2");
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/fydm", paramMap, new CommonHttpRequestCallback<Fylb2Response>(mDialog) {
            @Override
            public void onHttpSuccess(Fylb2Response result) {
                if ("0".equals(result.getCode())) {
                    List<TsdmResponse.DataBean> list = new ArrayList<>();
                    TsdmResponse.DataBean item0 = new TsdmResponse.DataBean();
                    item0.setMc(result.getData().getZy().getFymc());
                    item0.setCode(result.getData().getZy().getFydm());
                    list.add(item0);

                    for (Fylb2Response.DataBean.ZyBean.JcfyBean item : result.getData().getZy().getJcfy()) {
                        TsdmResponse.DataBean item2 = new TsdmResponse.DataBean();
                        item2.setMc(item.getFymc());
                        item2.setCode(item.getFydm());
                        list.add(item2);
                    }
                    mSlfyList = list;
                    // mSlfyList is set just before this call, so the replayed click goes straight
                    // to the dialog branch instead of loading again.
                    mTvSearchSlfy.performClick();
                } else {
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                UiUtils.showToastShort(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Recycles row views in the same way as the details screen. Each row shows the case's ah,
        // dsrc, zt, larq and ayms fields from mListData.
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lcgk, null);
            vh.tvAh = ((TextView) convertView.findViewById(R.id.tv_ah));
            vh.tvDsr = ((TextView) convertView.findViewById(R.id.tv_dsr));
            vh.tvZt = (TextView) convertView.findViewById(R.id.tv_zt);
            vh.tvLarq = (TextView) convertView.findViewById(R.id.tv_larq);
            vh.tvAy = (TextView) convertView.findViewById(R.id.tv_ay);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tvAh.setText(mListData.get(position).getAh());
        vh.tvDsr.setText(mListData.get(position).getDsrc());
        vh.tvZt.setText(mListData.get(position).getZt());
        vh.tvLarq.setText(mListData.get(position).getLarq());
        vh.tvAy.setText(mListData.get(position).getAyms());
        return convertView;
    }

    @Override
    protected String getAutoRefreshTime() {
        return "onCreate";
    }

    /**
     * A static holder for the five text views of one case row, stored in the row's tag.
     */
    static class ViewHolder {
        TextView tvAh;
        TextView tvDsr;
        TextView tvZt;
        TextView tvLarq;
        TextView tvAy;
    }
}
