/*
 * Shows three notice views and lets the user continue only after the third is marked as read. On
 * continue it forwards the five incoming flow extras to SddzqrListActivity and finishes. For
 * wslaType 51 the first two notices are hidden and the third shows the execution text from
 * resources.
 */
package com.lanbenex.ssfw_business.wsla_pre.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla_pre.ui.GzsView;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

public class WslaGzsActivity extends BaseActivity {

    private TextView tvNext;
    private GzsView gzsView1, gzsView2, gzsView3;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wsla_gzs;
    }

    @Override
    protected void initView() {
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("告知书");
        tvNext = findViewById(R.id.tv_next);
        gzsView1 = findViewById(R.id.gzs1);
        gzsView2 = findViewById(R.id.gzs2);
        gzsView3 = findViewById(R.id.gzs3);
    }

    @Override
    protected void initData() {
        // The default 21 is the same one that later screens use when reading wslaType.
        int wslaType = getIntent().getIntExtra("wslaType", 21);
        if (51 == wslaType) {//执行
            gzsView1.setVisibility(View.GONE);
            gzsView2.setVisibility(View.GONE);
            gzsView3.setGzsContent(getResources().getString(R.string.gzs_zx_title), getResources().getString(R.string.gzs_zx_content));
        }
    }

    @Override
    protected void initThing() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only gzsView3 is checked, which is the one notice visible in both modes.
                if (gzsView3.checkIsRead()) {
                    // No "isManger" extra is sent, so the address list opens in its plain mode
                    // with the "下一步" button.
                    Intent intent = new Intent(mContext, SddzqrListActivity.class);
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    intent.putExtra("type", getIntent().getIntExtra("type", 3));
                    intent.putExtra("wslaType", getIntent().getIntExtra("wslaType", 21));
                    intent.putExtra("isCanOCR", getIntent().getBooleanExtra("isCanOCR", false));
                    intent.putExtra("hasPreEnd", getIntent().getBooleanExtra("hasPreEnd", false));
                    startActivity(intent);
                    finish();
                } else {
                    UiUtils.showToastShort("请阅读提示并勾选同意");
                }
            }
        });
    }
}
