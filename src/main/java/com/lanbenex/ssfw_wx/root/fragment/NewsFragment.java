/*
 * Builds the news tab. Three rows each open MMPNewsListActivity with a title and a list code, and
 * initData sends one request to BusinessInit.B_NEWS_URL. For each item in a successful reply it
 * inflates a clickable title row into ll_news_sfdt, and tapping a row opens NewDetailActivity with
 * that item. A failed request does nothing, so the list area stays empty.
 */
package com.lanbenex.ssfw_wx.root.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.mmp_news.activity.MMPNewsListActivity;
import com.lanbenex.ssfw_business.mmp_news.activity.NewDetailActivity;
import com.lanbenex.ssfw_business.mmp_news.bean.NewsResponse;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.data.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：新闻资讯；下方列出司法动态接口的最新新闻，点开看正文
 */
public class NewsFragment extends BaseFragment {

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        // These three rows are wired in initView, so initThing has nothing left to do.
        news(R.id.tv_news_fydt, "法院动态", Constants.NEWS_DM_FYDT_LIST);
        news(R.id.tv_news_tpxw, "图片新闻", Constants.NEWS_DM_TPXW_LIST);
        news(R.id.tv_news_xwfbh, "新闻发布会", Constants.NEWS_DM_XWFBH_LIST);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        // Every value is a string because params is a String-to-String map. Here position is "1"
        // and pagerows is "10".
        params.put("position", "1");
        params.put("pagerows", "10");
        CommonHttp.call(BusinessInit.B_NEWS_URL, params, new CommonHttpRequestCallback<NewsResponse>() {
            @Override
            public void onHttpSuccess(NewsResponse resBean) {
                // Only code "0" adds rows. Rows are appended to whatever ll_news_sfdt already
                // holds, and nothing clears it first.
                if (resBean != null && "0".equals(resBean.getCode())) {
                    LinearLayout list = (LinearLayout) rootView.findViewById(R.id.ll_news_sfdt);
                    for (final NewsResponse.Item item : resBean.getData()) {
                        // Inflating with list as the parent but without attaching gives the row
                        // LinearLayout layout params, and addView attaches it afterwards.
                        TextView row = (TextView) mInflater.inflate(R.layout.item_news_sfdt, list, false);
                        row.setText(item.getContent_title());
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, NewDetailActivity.class);
                                // Each listener captures its own final item, so every row opens
                                // its own news item.
                                intent.putExtra(NewDetailActivity.DATA, item);
                                startActivity(intent);
                            }
                        });
                        list.addView(row);
                    }
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
            }
        });
    }

    @Override
    protected void initThing() {

    }

    /**
     * 点击打开该字典代码下的信息列表
     */
    private void news(int id, final String title, final String dm) {
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MMPNewsListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("dm", dm);
                startActivity(intent);
            }
        });
    }
}
