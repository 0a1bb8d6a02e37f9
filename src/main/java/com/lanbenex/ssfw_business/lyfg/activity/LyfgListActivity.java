/*
 * Lists the user's messages to judges on top of BaseListRefreshActivity, with paging,
 * pull-to-refresh and an optional status filter. doCallNet builds the query from constants, the
 * stored user code, the chosen status and the paging position. It reports the outcome to
 * callNetFinish as "success", "nodata" or "error". getItemView renders mListData, a tap opens
 * LyfgDetailActivity with that record, and the bottom button opens LyfgSqActivity. The "hasTab"
 * extra, true when absent, decides both whether tabs are shown and whether the status is sent.
 */
package com.lanbenex.ssfw_business.lyfg.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.lyfg.bean.LyfgCxBean;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.HashMap;
import java.util.Map;

/**
 * 留言法官  --  列表
 */
public class LyfgListActivity extends BaseListRefreshActivity<LyfgCxBean.LyfgCxData> {

    /**
     * 等待回复
     */
    private static final String LYZT_WAIT_REPLY = "1";

    /**
     * 已经回复
     */
    private static final String LYZT_ALREADY_REPLY = "2";

    /**
     * Both getTopView and doCallNet read this key with a default of true, so a caller must pass
     * false to get the list without tabs and without a status filter.
     */
    public static final String KEV_INTENT_HASTAB = "hasTab";

    /**
     * 留言状态
     */
    private String mLyzt = LYZT_WAIT_REPLY;

    /**
     * Created in getTitleText and dereferenced in doCallNet, so doCallNet relies on getTitleText
     * having run first.
     */
    private SharedPreferencesService sps;//查询用户id

    @Override
    protected View getTopView(ViewGroup mListHeaderWrap) {
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.layout_lyfg_top, mListHeaderWrap, false);

        RadioGroup radioGroup = (RadioGroup) tabView.findViewById(R.id.radioGroup);

        // A tab switch stores the matching status code and reloads the list. A checked id that
        // matches neither button leaves mLyzt unchanged but still triggers a refresh.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //等待回复为1   已回复为2
                if (i == R.id.waitReply) {
                    mLyzt = LYZT_WAIT_REPLY;
                } else if (i == R.id.alreadyReply) {
                    mLyzt = LYZT_ALREADY_REPLY;
                }

                //切换选中时自动刷新
                autoRefresh();
            }
        });

        // When hasTab is false the inflated view is dropped and null is returned, so no tab header
        // appears and mLyzt keeps its initial "1".
        boolean hasTab = this.getIntent().getBooleanExtra(KEV_INTENT_HASTAB, true);

        if (hasTab) {
            return tabView;
        } else {
            return null;
        }
    }

    @Override
    protected String getTitleText() {
        String affairName = this.getIntent().getStringExtra("title");
        // The bottom button opens the submission screen and forwards this screen's title extra, so
        // both screens show the same heading.
        setBottomBtn("留言登记", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, LyfgSqActivity.class);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                startActivity(intent);
            }
        });
        sps = new SharedPreferencesService(mContext);
        //未传标题时使用默认名称
        affairName = TextUtils.isEmpty(affairName) ? "留言法官" : affairName;

        return affairName;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, LyfgCxBean.LyfgCxData dataInList) {
        super.itemClick(parent, view, position, id, dataInList);

        Intent intent = new Intent(mContext, LyfgDetailActivity.class);
        // The record goes under "data", the key LyfgDetailActivity reads in initLyContent. No
        // title is forwarded, so the detail screen uses its default title.
        intent.putExtra("data", mListData.get(position));
        mContext.startActivity(intent);
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("cid", BusinessInit.B_CID);
        tempMap.put("fydm",BusinessInit.B_FYDM);
        tempMap.put("sqrdm",sps.getXyyhdm());
        tempMap.put("lx", "1");

        // zt is added only when tabs are enabled, so without tabs the request carries no status
        // field at all.
        if (this.getIntent().getBooleanExtra(KEV_INTENT_HASTAB, true)) {
            tempMap.put("zt", mLyzt);
        }
        // mIntNowPosition is the inherited paging position, sent as a decimal string.
        tempMap.put("position", String.valueOf(mIntNowPosition));
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/service/yyfgcx", tempMap, new CommonHttpRequestCallback<LyfgCxBean>() {
            @Override
            public void onHttpSuccess(LyfgCxBean lyfgCxBean) {

                // Code "0" is success and "101" is treated as no data, and both pass the returned
                // data on. Any other code is an error carrying the server message. A null bean or
                // a failed call is an error with no message.
                if (lyfgCxBean != null) {
                    if ("0".equals(lyfgCxBean.getCode())) {
                        callNetFinish(isLoadMore, lyfgCxBean.getData(), "success", null);
                    } else if ("101".equals(lyfgCxBean.getCode())) {
                        callNetFinish(isLoadMore, lyfgCxBean.getData(), "nodata", null);
                    } else {
                        callNetFinish(isLoadMore, null, "error", lyfgCxBean.getMsg());
                    }
                } else {
                    callNetFinish(isLoadMore, null, "error", null);
                }
            }

            @Override
            public void onHttpFail(int i, String s) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    @Override
    protected View getItemView(int i, View convertView, ViewGroup viewGroup) {
        View itemView = convertView;
        ViewHolder viewHolder;

        // A row is inflated and its four text views cached in the tag only when convertView is
        // null; a recycled row only reads its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_lyfg_list_item, viewGroup, false);
            viewHolder.ahdm = (TextView) itemView.findViewById(R.id.lyfg_ahdm);
            viewHolder.lybt = (TextView) itemView.findViewById(R.id.lyfg_lybt);
            viewHolder.lyr = (TextView) itemView.findViewById(R.id.lyfg_lyr);
            viewHolder.lyrq = (TextView) itemView.findViewById(R.id.lyfg_lyrq);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LyfgCxBean.LyfgCxData lyfgData = mListData.get(i);

        // Visibility is set in both branches because a recycled row may still carry the previous
        // row's GONE or VISIBLE state.
        if (TextUtils.isEmpty(lyfgData.getAh())) {
            viewHolder.ahdm.setVisibility(View.GONE);
        } else {
            viewHolder.ahdm.setVisibility(View.VISIBLE);
            viewHolder.ahdm.setText(lyfgData.getAh());
        }

        viewHolder.lybt.setText(lyfgData.getYynr());
        viewHolder.lyr.setText(mContext.getString(R.string.lyfg_lyr, lyfgData.getDsrmc()));
        viewHolder.lyrq.setText(mContext.getString(R.string.lyfg_lyrq, lyfgData.getSqrq()));

        return itemView;
    }

    static class ViewHolder {
        //案号代码
        TextView ahdm;
        //留言标题
        TextView lybt;
        //留言人
        TextView lyr;
        //留言日期
        TextView lyrq;
    }
}
