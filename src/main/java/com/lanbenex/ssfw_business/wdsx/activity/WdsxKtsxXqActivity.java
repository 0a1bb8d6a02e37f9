/*
 * Shows the details of one court hearing. initData sends cid and fydm from BusinessInit, plus the
 * "lsh" and "xh" intent extras, to the ftsyXq endpoint. A successful reply with data fills the
 * five text views. A failed request, an unsuccessful reply or missing data shows one error toast
 * and leaves the views as laid out. The title uses the "title" extra, or a fixed fallback when
 * that is empty.
 */
package com.lanbenex.ssfw_business.wdsx.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdsx.bean.KtsxXqResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 开庭事项详情
 */

public class WdsxKtsxXqActivity extends BaseActivity {

    /**
     * Filled only from a successful detail reply; until then they show the layout's text.
     */
    private TextView tvAh;
    private TextView tvSlfy;
    private TextView tvKtft;
    private TextView tvKtsj;
    private TextView tvJssj;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_ktsx_details;
    }

    @Override
    protected void initView() {
        ImageView ivBackIcon = (ImageView) findViewById(R.id.back);
        ivBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        String titleStr = getIntent().getStringExtra("title");
        title.setText(TextUtils.isEmpty(titleStr) ? "开庭信息" : titleStr);


        tvAh = (TextView) findViewById(R.id.tv_ah);
        tvSlfy = (TextView) findViewById(R.id.tv_slfy);
        tvKtft = (TextView) findViewById(R.id.tv_slft);
        tvKtsj = (TextView) findViewById(R.id.tv_ktsj);
        tvJssj = (TextView) findViewById(R.id.tv_jssj);
    }

    @Override
    protected void initData() {
        loadXqData();
    }

    private void loadXqData() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        // lsh and xh together select the hearing; they are passed as read from the intent, even
        // when missing.
        params.put("lsh", getIntent().getStringExtra("lsh"));
        params.put("xh", getIntent().getStringExtra("xh"));
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/ftsyXq", params, new CommonHttpRequestCallback<KtsxXqResponse>(mDialog) {
            @Override
            public void onHttpSuccess(KtsxXqResponse ktsxXqResponse) {
                // All three conditions must hold before any view is set, so a partial reply never
                // fills some fields and leaves others.
                if (ktsxXqResponse != null && ktsxXqResponse.isSuccessful() && ktsxXqResponse.getData() != null) {
                    tvAh.setText(ktsxXqResponse.getData().getAh());
                    tvSlfy.setText(ktsxXqResponse.getData().getFymc());
                    tvKtft.setText(ktsxXqResponse.getData().getKtft());
                    tvKtsj.setText(ktsxXqResponse.getData().getKssj());
                    tvJssj.setText(ktsxXqResponse.getData().getJssj());
                } else {
                    UiUtils.showToastShort("获取开庭信息失败");
                }
            }

            @Override
            public void onHttpFail(int errCode, String errMsg) {
                UiUtils.showToastShort("获取开庭信息失败");
            }
        });
    }

    @Override
    protected void initThing() {

    }
}
