package com.lanbenex.ssfw_wx.root.fragment;

import android.content.Intent;
import android.view.View;

import com.lanbenex.ssfw_business.mmp_news.activity.MMPNewsListActivity;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.data.Constants;

/**
 * 功能：新闻资讯
 */
public class NewsFragment extends BaseFragment {

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        news(R.id.tv_news_fydt, "法院动态", Constants.NEWS_DM_FYDT_LIST);
        news(R.id.tv_news_tpxw, "图片新闻", Constants.NEWS_DM_TPXW_LIST);
        news(R.id.tv_news_xwfbh, "新闻发布会", Constants.NEWS_DM_XWFBH_LIST);
    }

    @Override
    protected void initData() {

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
