/*
 * Confirmation screen: it sets its title, hides the back control and closes itself when the finish
 * button is tapped.
 */
package com.lanbenex.ssfw_business.signature.activity;

import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;

/**
 * 登录、注册时完成签名后的认证成功页面
 */
public class RzSuccessActivity extends BaseActivity {

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_rz_success;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("认证成功");
        // INVISIBLE rather than GONE keeps the space in the title bar while removing the way back.
        findViewById(R.id.back).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initThing() {
        findViewById(R.id.btn_rz_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the back control is hidden, this button is the screen's own way out; it
                // returns to the screen below it.
                finish();
            }
        });
    }
}
