/*
 * Builds its layout in code around a GestureLockView and routes each finished pattern by mode. In
 * check mode it compares the pattern string with the one stored through SharedPreferencesService
 * and finishes with RESULT_CHECK_OK on a match. In set mode it asks for the same pattern twice,
 * with firstPattern holding the first draw between them, then stores it and sets the check type to
 * shoushi. Errors are shown in red on the hint line, and the user redraws.
 */
package com.lanbenex.biometricprompt.shoushiprint.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

/**
 * 手势密码：设置（绘制两次，一致后保存并开启手势登录）或验证（与保存的手势比对）
 * <p>
 * extras: isCheckMode 验证模式；isShowChange 显示“切换登录方式”；isShowBack 允许返回；isXhMmMode 修改手势前验证原手势
 */
public class ShoushiPrintActivity extends Activity {

    /**
     * 验证通过
     */
    public static final int RESULT_CHECK_OK = 101;
    /**
     * 设置完成
     */
    public static final int RESULT_SET_OK = 102;
    /**
     * 切换登录方式
     */
    public static final int RESULT_CHANGE_TYPE = 103;

    /**
     * Each dot adds one digit to the pattern string, so its length is the number of dots joined.
     */
    private static final int MIN_POINTS = 4;

    private SharedPreferencesService sps;
    private TextView tvHint;
    private boolean isCheckMode;
    private boolean isShowBack;
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sps = new SharedPreferencesService(this);
        isCheckMode = getIntent().getBooleanExtra("isCheckMode", false);
        // Defaults to true; false hides the back text and makes onBackPressed ignore the key.
        isShowBack = getIntent().getBooleanExtra("isShowBack", true);
        boolean isShowChange = getIntent().getBooleanExtra("isShowChange", false);
        boolean isXhMmMode = getIntent().getBooleanExtra("isXhMmMode", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // 24 dp converted to pixels, for example 48 px at density 2.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView tvBack = addText(root, "返回");
        tvBack.setGravity(Gravity.LEFT);
        // INVISIBLE rather than GONE keeps the row's space, so the title does not shift.
        tvBack.setVisibility(isShowBack ? View.VISIBLE : View.INVISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addText(root, "手势密码").setTextSize(20);
        if (isCheckMode) {
            tvHint = addText(root, isXhMmMode ? "请绘制原手势密码" : "请绘制手势密码");
        } else {
            tvHint = addText(root, "请绘制手势密码，至少连接" + MIN_POINTS + "个点");
        }

        GestureLockView lockView = new GestureLockView(this);
        // Height 0 with weight 1 gives the grid all the space left after the text rows; the view
        // then squares itself to the smaller side.
        root.addView(lockView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        lockView.setOnPatternListener(new GestureLockView.OnPatternListener() {
            @Override
            public void onPatternComplete(String pattern) {
                if (isCheckMode) {
                    checkPattern(pattern);
                } else {
                    setPattern(pattern);
                }
            }
        });

        TextView tvChange = addText(root, "切换其他登录方式");
        tvChange.setTextColor(Color.parseColor("#1E6FD9"));
        tvChange.setVisibility(isShowChange ? View.VISIBLE : View.GONE);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CHANGE_TYPE);
                finish();
            }
        });
        setContentView(root);
    }

    private TextView addText(LinearLayout root, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        root.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void checkPattern(String pattern) {
        // There is no minimum length in check mode: only an exact match of the stored string
        // passes, and a wrong draw can be retried without limit.
        if (pattern.equals(sps.getShoushiPassword())) {
            setResult(RESULT_CHECK_OK);
            finish();
        } else {
            showError("手势密码错误，请重新绘制");
        }
    }

    private void setPattern(String pattern) {
        // Checked before the step logic, so a short second draw keeps firstPattern; for example
        // "012" is rejected and "0125" is accepted.
        if (pattern.length() < MIN_POINTS) {
            showError("至少连接" + MIN_POINTS + "个点，请重新绘制");
        } else if (firstPattern == null) {
            firstPattern = pattern;
            tvHint.setTextColor(Color.GRAY);
            tvHint.setText("请再次绘制手势密码");
        } else if (firstPattern.equals(pattern)) {
            sps.setShoushiPassword(pattern);
            sps.setCheckType("shoushi");
            Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_SET_OK);
            finish();
        } else {
            // A mismatch discards the first draw, so the next pattern starts the pair over.
            firstPattern = null;
            showError("两次绘制不一致，请重新绘制");
        }
    }

    private void showError(String tip) {
        tvHint.setTextColor(Color.RED);
        tvHint.setText(tip);
    }

    @Override
    public void onBackPressed() {
        // Without super, the key does nothing when isShowBack is false.
        if (isShowBack) {
            super.onBackPressed();
        }
    }
}
