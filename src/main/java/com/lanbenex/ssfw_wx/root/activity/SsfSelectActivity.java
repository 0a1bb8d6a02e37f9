/*
 * Offers three rows, each starting one list screen: WsjfListActivity, TfSqListActivity and
 * SfjzListActivity. Only the first receives extras, copied from the intent that opened this menu.
 * The menu itself stays open behind whichever screen it starts.
 */
package com.lanbenex.ssfw_wx.root.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.fk.sfjz.activity.SfjzListActivity;
import com.lanbenex.ssfw_business.fk.tfsq.activity.TfSqListActivity;
import com.lanbenex.ssfw_business.wsjf.activity.WsjfListActivity;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_wx.R;

/**
 * @description 诉讼费
 */
public class SsfSelectActivity extends BaseActivity {

    private LinearLayout llWsjf,llSsftf,llSfjz;


    @Override
    protected int getXmlLayout() {
        return R.layout.activity_ssf_select;
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(R.id.back);
        // The back arrow just finishes this menu.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("诉讼费");
        llWsjf = (LinearLayout) findViewById(R.id.ll_wsjf);
        llSsftf = (LinearLayout) findViewById(R.id.ll_ssftf);
        llSfjz = (LinearLayout) findViewById(R.id.ll_sfjz);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initThing() {
        llWsjf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WsjfListActivity.class);
                // title and isHk pass straight through; a missing isHk becomes false and a missing
                // title stays null.
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("isHk", getIntent().getBooleanExtra("isHk", false));
                // Started through mContext without finishing this menu, so going back from the
                // list returns here.
                mContext.startActivity(intent);
            }
        });
        llSsftf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This list and SfjzListActivity get no extras from this menu.
                Intent intent = new Intent(mContext, TfSqListActivity.class);
                mContext.startActivity(intent);
            }
        });
        llSfjz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SfjzListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
