/*
 * Notice screen shown before the case list. The Next button opens WdajListActivity only after
 * GzsView reports that the notice has been read and accepted. It forwards the title and type
 * extras unchanged, then closes itself.
 */
package com.lanbenex.ssfw_business.wdaj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla_pre.ui.GzsView;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

/**
 * 进入案件列表前的提示界面
 */
public class WdtjTipActivity extends BaseActivity {
    private TextView tvNext;
    private GzsView gzsView;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wdtj_tip;
    }

    @Override
    protected void initView() {
        ImageView imgBack = findViewById(R.id.back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("温馨提示");

        tvNext = findViewById(R.id.tv_next);
        gzsView = findViewById(R.id.gzs);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initThing() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gzsView.checkIsRead()) {
                    Intent intent = new Intent(mContext, WdajListActivity.class);
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    // The default of 3 equals WdajListActivity.TYPE_ALL, so a missing extra still
                    // lists all cases.
                    intent.putExtra("type", getIntent().getIntExtra("type", 3));
                    startActivity(intent);
                    // Finishing here means going back from the list skips this notice.
                    finish();
                } else {
                    UiUtils.showToastShort("请阅读提示并勾选同意");
                }
            }
        });
    }
}
