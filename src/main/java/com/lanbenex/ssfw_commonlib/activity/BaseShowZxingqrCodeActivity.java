/*
 * Shows a QR code built from intent extras. initView binds the four views and initThing points the
 * back button at finish. initData runs last, so every view it fills is already bound when it sets
 * the three texts and draws the code.
 */
package com.lanbenex.ssfw_commonlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.util.DimensionUtil;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * Shows the QR code of the extra "data" under the title "title", named "qrCodeName", with the
 * text "tip" beneath.
 */
public class BaseShowZxingqrCodeActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvName;
    private ImageView ivQrCode;
    private TextView tvTip;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_base_show_qr_code;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_base_title);
        tvName = findViewById(R.id.tv_qr_code_name);
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvTip = findViewById(R.id.tv_qr_code_tip);
    }

    @Override
    protected void initThing() {
        // The layout's own back view closes the screen; nothing else is kept or returned.
        findViewById(R.id.tv_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra gives null, and TextView shows an empty text for null.
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvName.setText(getIntent().getStringExtra("qrCodeName"));
        tvTip.setText(getIntent().getStringExtra("tip"));
        // The same size goes in as both width and height, so the code is square: 240 dp, converted
        // to pixels by dip2px.
        int size = DimensionUtil.dip2px(mContext, 240);
        ivQrCode.setImageBitmap(CodeCreator.createQRCode(getIntent().getStringExtra("data"), size, size, null));
    }
}
