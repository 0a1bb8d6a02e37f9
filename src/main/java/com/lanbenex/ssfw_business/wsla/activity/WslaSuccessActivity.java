/*
 * Confirmation screen with a fixed title and nothing to load. The back view and tv_finish share
 * one listener that finishes the activity.
 */
package com.lanbenex.ssfw_business.wsla.activity;

import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;

/**
 * 网上立案提交成功。
 */
public class WslaSuccessActivity extends BaseActivity {

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wsla_success;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("提交成功");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initThing() {
        // A single listener instance is attached to both views, so back and finish behave
        // identically.
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.back).setOnClickListener(finish);
        findViewById(R.id.tv_finish).setOnClickListener(finish);
    }
}
