/*
 * Shows a screen with a back button, a fixed title string and five tappable rows, and opens a
 * different list activity for each row. initView wires the back button to finish the screen and
 * sets the title. initThing makes this activity the click listener of the five rows, and onClick
 * maps the clicked view's id to a target activity class and starts it with an explicit Intent.
 */
package com.lanbenex.ssfw_business.wysq;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wysq.cssq.activity.CsSqListActivity;
import com.lanbenex.ssfw_business.wysq.fssq.activity.FsSqListActivity;
import com.lanbenex.ssfw_business.wysq.gxyysq.activity.GxyySqListActivity;
import com.lanbenex.ssfw_business.wysq.hbsq.activity.HbSqListActivity;
import com.lanbenex.ssfw_business.wysq.sssq.activity.SsSqListActivity;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

public class WysqActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wysq;
    }

    @Override
    protected void initView() {
        UiUtils.statusBarLightMode(this, false);
        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.title);
        textView.setText("我要申请");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initThing() {
        // All five rows share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.ll_wyss).setOnClickListener(this);
        findViewById(R.id.ll_wyfs).setOnClickListener(this);
        findViewById(R.id.ll_hbsq).setOnClickListener(this);
        findViewById(R.id.ll_cssq).setOnClickListener(this);
        findViewById(R.id.ll_gxyysq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The Intent starts out empty and gets its target class in the id chain below; each of the
        // five rows registered in initThing has its own branch.
        Intent intent=new Intent();
        if (v.getId()==R.id.ll_wyss){
            intent.setClass(mContext, SsSqListActivity.class);
        }
        else if (v.getId()==R.id.ll_wyfs){
            intent.setClass(mContext, FsSqListActivity.class);
        }
        else if (v.getId()==R.id.ll_hbsq) {
            intent.setClass(mContext, HbSqListActivity.class);
        }
        else if (v.getId()==R.id.ll_cssq) {
            intent.setClass(mContext, CsSqListActivity.class);
        }
        else if (v.getId()==R.id.ll_gxyysq) {
            intent.setClass(mContext, GxyySqListActivity.class);
        }
        startActivity(intent);
    }
}
