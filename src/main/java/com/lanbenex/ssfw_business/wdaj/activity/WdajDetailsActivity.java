/*
 * Shows the details of one case. The header texts are first filled from a list item passed in the
 * intent, when there is one, and then filled again from a detail request. That request also builds
 * four tabbed pages from its response. The case's serial number comes from the list item when it
 * is present, and otherwise from a plain "lsh" string extra. The tab strip is styled with dp sizes
 * and spread evenly across the screen width.
 */
package com.lanbenex.ssfw_business.wdaj.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajDetailsResponse;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_business.wdaj.fragment.WdajAjxxFragment;
import com.lanbenex.ssfw_business.wdaj.fragment.WdajBajdFragment;
import com.lanbenex.ssfw_business.wdaj.fragment.WdajDsrFragment;
import com.lanbenex.ssfw_business.wdaj.fragment.WdajJzFragment;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.DimensionUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yangfan.widget.CustomFragmentPagerAdapter;
import com.yangfan.widget.ModifyTabLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的案件详情界面
 */
public class WdajDetailsActivity extends BaseActivity {
    /**
     * 指标文字大小
     */
    private static final int INDEX_TEXT_SIZE = 16;
    /**
     * 指标View高
     */
    private static final int INDEX_VIEW_HEIGHT = 40;
    /**
     * 指标下划线的高和宽
     */
    private static final int INDEX_BOTTOM_LINE_HEIGHT = 4, INDEX_BOTTOM_LINE_WIDTH = 20;

    private TextView mTvZt, mTvAh, mTvZy;
    private ViewPager mVpSlaj;
    private ModifyTabLayout mTlIndex;
    /**
     * This is null when the screen is opened with only the "lsh" extra; later code has to allow
     * for that.
     */
    private WdajListResponse.DataBean data;//列表界面传回来的数据
    private String lsh;// 获取案件流水号

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wdaj_details;
    }

    @Override
    protected void initData() {
        data = (WdajListResponse.DataBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            // Empty fields are skipped, so the layout's default texts stay until the detail
            // response arrives.
            if (!TextUtils.isEmpty(data.getZt())) mTvZt.setText(data.getZt());
            if (!TextUtils.isEmpty(data.getAh())) mTvAh.setText(data.getAh());
            if (!TextUtils.isEmpty(data.getAyms())) mTvZy.setText(data.getAyms());
        }
        lsh = getIntent().getStringExtra("lsh");
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("type", "3");
        // The list item's serial number takes priority; the extra is used only when no item was
        // passed.
        map.put("lsh", data == null ? lsh : data.getLsh());
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wajajxx", map, new CommonHttpRequestCallback<WdajDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(WdajDetailsResponse response) {
                // Only code "0" counts as success; any other code shows the server message and
                // builds no tabs.
                if ("0".equals(response.getCode())) {
                    dealLoadSuccess(response);
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int failState, String errInfo) {
                UiUtils.showToastShort("获取数据失败");
            }
        });
    }

    /**
     * This assumes the response carries data and an ajxx block; the header texts are overwritten
     * with the server's values.
     */
    private void dealLoadSuccess(WdajDetailsResponse response) {
        mTvZt.setText(response.getData().getAjxx().getZt());
        mTvAh.setText(response.getData().getAjxx().getAh());
        mTvZy.setText(response.getData().getAjxx().getAyms());

        FragmentManager fm = getSupportFragmentManager();
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(fm);
        adapter.addFrag(new WdajAjxxFragment(response.getData().getAjxx(), response.getData().getKtxx()), "案件信息");
        adapter.addFrag(new WdajDsrFragment(response.getData().getDsr()), "当事人信息");
        // The progress tab gets true only when the case number is non-empty and contains "执"; an
        // empty or missing number gives false.
        adapter.addFrag(new WdajBajdFragment(response.getData().getLcjd(), !TextUtils.isEmpty(response.getData().getAjxx().getAh()) && response.getData().getAjxx().getAh().contains("执")), "节点灯");
        boolean isZcslayd = false;
        // The status is read from the list item, not from the response. For example, "800" gives
        // true and "799" gives false. If no item was passed, or the status is not an integer, the
        // exception is caught and the flag stays false.
        try {
            isZcslayd = Integer.parseInt(data.getZt()) >= 800;
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.addFrag(new WdajJzFragment(response.getData().getAjxx().getLsh(), isZcslayd), "网上阅卷");// 状态码不小于800时为true
        // The limit equals the page count (four), so every page stays alive once it has been
        // created.
        mVpSlaj.setOffscreenPageLimit(adapter.getCount());
        mVpSlaj.setAdapter(adapter);

        mTlIndex.setViewHeight(DimensionUtil.dip2px(mContext, INDEX_VIEW_HEIGHT));
        mTlIndex.setBottomLineWidth(DimensionUtil.dip2px(mContext, INDEX_BOTTOM_LINE_WIDTH));
        mTlIndex.setBottomLineHeight(DimensionUtil.dip2px(mContext, INDEX_BOTTOM_LINE_HEIGHT));
        mTlIndex.setBottomLineHeightBgResId(R.color.colorMain);
        mTlIndex.setmTextColorSelect(ContextCompat.getColor(mContext, R.color.black));
        mTlIndex.setmTextColorUnSelect(ContextCompat.getColor(mContext, R.color.input_hint));
        mTlIndex.setTextSize(INDEX_TEXT_SIZE);
        int scrennWidth = getResources().getDisplayMetrics().widthPixels;
        // Tab widths are made equal by sharing out the full screen width in pixels.
        mTlIndex.setNeedEqual(true, scrennWidth);
        // The tab strip is linked to the pager last, after the adapter and all styling are in
        // place.
        mTlIndex.setupWithViewPager(mVpSlaj);
    }

    @Override
    protected void initView() {
        UiUtils.statusBarLightMode(mContext, false);
        ImageView imgBack = findViewById(R.id.back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvZt = findViewById(R.id.tv_top_zt);
        mTvAh = findViewById(R.id.tv_top_title);
        mTvZy = findViewById(R.id.tv_top_name);

        mTlIndex = findViewById(R.id.tl_index_ajxq);
        mVpSlaj = findViewById(R.id.vp_slaj);
    }

    @Override
    protected void initThing() {

    }
}
