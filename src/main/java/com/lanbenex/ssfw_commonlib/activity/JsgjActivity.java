/*
 * A fee calculator screen. The user types a disputed amount, and a tap on the calculate button
 * parses it and writes the fee, rounded to two decimals, into the result view. getSlf is static
 * and uses only the band tables, so other code can call it without opening the screen.
 */
package com.lanbenex.ssfw_commonlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

/**
 * 计算工具：按争议金额计算财产案件的案件受理费（《诉讼费用交纳办法》第十三条，分段累计）
 */
public class JsgjActivity extends BaseActivity {

    /**
     * 各段的上限（元）与该段的费率；不超过 1 万元的部分按件交纳 50 元
     */
    private static final double[] LIMITS = {10000, 100000, 200000, 500000, 1000000, 2000000, 5000000, 10000000, 20000000, Double.MAX_VALUE};
    /**
     * Paired with LIMITS by index: RATES[i] applies to the part between LIMITS[i - 1] and
     * LIMITS[i]. RATES[0] is 0 because the first band is the flat 50, so the two arrays must stay
     * the same length.
     */
    private static final double[] RATES = {0, 0.025, 0.02, 0.015, 0.01, 0.009, 0.008, 0.007, 0.006, 0.005};

    private EditText etBde;
    private TextView tvResult;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_jsgj;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(TextUtils.isEmpty(title) ? "计算工具" : title);
        etBde = findViewById(R.id.et_bde);
        tvResult = findViewById(R.id.tv_result);
    }

    @Override
    protected void initThing() {
        findViewById(R.id.tv_js).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
                String bde = etBde.getText().toString().trim();
                if (TextUtils.isEmpty(bde)) {
                    UiUtils.showToastShort("请输入争议金额");
                    return;
                }
                try {
                    // %.2f shows two decimals; for example 150000 gives "案件受理费：3300.00元".
                    tvResult.setText(String.format("案件受理费：%.2f元", getSlf(Double.parseDouble(bde))));
                } catch (NumberFormatException e) {
                    // 小数键盘能输入 "." 等不成数的金额
                    UiUtils.showToastShort("请输入争议金额");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 案件受理费
     */
    public static double getSlf(double bde) {
        // Starts at the flat fee, so any amount of 10000 or less, zero and negative amounts
        // included, returns 50.
        double fee = 50;
        // Stops at the first band whose lower limit is not below the amount. The last limit is
        // Double.MAX_VALUE, so i never passes the end of the arrays.
        for (int i = 1; i < LIMITS.length && bde > LIMITS[i - 1]; i++) {
            // Adds the part of the amount inside band i times that band's rate. For 150000: band 1
            // adds (100000 − 10000) × 0.025 = 2250, band 2 adds (150000 − 100000) × 0.02 = 1000,
            // and the loop ends at band 3 since 150000 is not above 200000, giving 50 + 2250 +
            // 1000 = 3300.
            fee += (Math.min(bde, LIMITS[i]) - LIMITS[i - 1]) * RATES[i];
        }
        return fee;
    }
}
