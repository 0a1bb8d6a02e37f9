/*
 * The about screen, filled with fixed texts, a launcher icon and the version name stored at
 * application start; the back arrow finishes the activity.
 */
package com.lanbenex.ssfw_wx.root.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.SSFWApplication;

/**
 * desc   : 关于界面
 */
public class GuanYuActivity extends BaseActivity {


    /**
     * All views are filled here, once, when the screen is built. The data and event hooks below
     * stay empty.
     */
    @Override
    protected void initView() {
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("版本信息");
        ImageView mIv = (ImageView) findViewById(R.id.iv_fy);
        TextView mTvFy = (TextView) findViewById(R.id.tv_fy);
        TextView mDw = (TextView) findViewById(R.id.zbdw);
        TextView mWhdw = (TextView) findViewById(R.id.whdw);
        TextView mVersion = (TextView) findViewById(R.id.version);

        mDw.setText("样例机构");
        mTvFy.setText("示例应用");
        mIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher_wx));
        mWhdw.setText("示例公司");
        // Shows the value read in SSFWApplication.onCreate. It is blank if that lookup failed and
        // left the field null.
        mVersion.setText(SSFWApplication.getLocalVersion());

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initThing() {

    }

    @Override
    protected int getXmlLayout() {
        // Supplies the layout that BaseActivity inflates; the view ids used in initView must exist
        // in it.
        return R.layout.activity_guanyu;
    }
}
