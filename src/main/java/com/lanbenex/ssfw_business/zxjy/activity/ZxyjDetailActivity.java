/*
 * Displays one submission that ZxjyListActivity passes in as the Serializable "data" extra, with
 * no network call. initView binds the views and sets the title, falling back to a default.
 * initData calls GetIntentData, which fills the applicant fields, decodes the Base64 content and
 * shows the ah row only when ah is non-empty. It then calls loadHfxxView, which either hides the
 * reply container or inflates the reply layout into it.
 */
package com.lanbenex.ssfw_business.zxjy.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.zxjy.bean.ZxyjListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;

/**
 * 页面
 * 意见反馈详细
 */
public class ZxyjDetailActivity extends BaseActivity {

    /**
     * 控件
     */
    private TextView mTvSqr;
    private TextView mTvSqrq;
    private TextView mTvLxfs;
    private TextView mTvTjfy;
    private TextView mTvSjah;
    private TextView mTvNr;
    private LinearLayout mLlHfxx;
    private TextView mTvSjahKey;

    /**
     * 数据
     */
    private ZxyjListResponse.DataBean mData;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_zxyj_detail;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZxyjDetailActivity.this.finish();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.title);
        String title = getIntent().getStringExtra("title");
        // This fallback matches the default title used by ZxjyListActivity.
        mTvTitle.setText(TextUtils.isEmpty(title) ? "咨询建议" : title);

        mTvSqr = findViewById(R.id.tv_sqr);
        mTvSqrq = findViewById(R.id.tv_sqrq);
        mTvLxfs = findViewById(R.id.tv_lxfs);
        mTvTjfy = findViewById(R.id.tv_tjfy);
        mTvSjah = findViewById(R.id.tv_sjah);
        mTvSjahKey = findViewById(R.id.tv_sjah_key);
        mTvNr = findViewById(R.id.tv_nr);
        mLlHfxx = findViewById(R.id.ll_hfxx);


    }

    @Override
    protected void initData() {

        GetIntentData();
    }

    @Override
    protected void initThing() {

    }

    /**
     * 获取数据
     */
    private void GetIntentData() {
        // The object arrives through ZxjyListActivity.itemClick, which stores the tapped item
        // under this same "data" key.
        mData = (ZxyjListResponse.DataBean) getIntent().getSerializableExtra("data");

        mTvSqr.setText(mData.getTjrxm());
        mTvSqrq.setText(mData.getTwrq());
        mTvLxfs.setText(mData.getLxfs());
        // tjnr holds the Base64 text produced by Base64Helper.encode on the submission screens, so
        // it is decoded before display.
        mTvNr.setText(Base64Helper.decode(mData.getTjnr()));

        // The ah label and value are made visible only here; when ah is empty they keep the
        // visibility the layout gives them.
        if (!TextUtils.isEmpty(mData.getAh())) {
            mTvSjahKey.setVisibility(View.VISIBLE);
            mTvSjah.setVisibility(View.VISIBLE);
            mTvSjah.setText(mData.getAh());
        }
        /**
         * 回复信息
         */
        loadHfxxView();

    }

    private void loadHfxxView() {
        // An empty hfnr means there is no reply block to show, so the container is removed from
        // the layout and nothing is inflated.
        if (TextUtils.isEmpty(mData.getHfnr())) {
            mLlHfxx.setVisibility(View.GONE);
            return;
        }

        // The reply layout is inflated without a parent and then appended with addView;
        // GetIntentData calls this once, so one block is added.
        RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_zxyj_hfxx, null);

        TextView tvHfr = (TextView) mLayout.findViewById(R.id.tv_hfr);
        TextView tvHfrq = (TextView) mLayout.findViewById(R.id.tv_hfrq);
        TextView tvHfnr = (TextView) mLayout.findViewById(R.id.tv_hfnr);

        tvHfr.setText(mData.getHfrxm());
        tvHfrq.setText(mData.getHfrq());
        // The reply content is Base64-decoded in the same way as tjnr.
        tvHfnr.setText(Base64Helper.decode(mData.getHfnr()));

        mLlHfxx.addView(mLayout);

    }

}
