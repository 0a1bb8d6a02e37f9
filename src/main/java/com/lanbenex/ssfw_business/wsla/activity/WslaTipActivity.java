/*
 * Introduction screen shown before WslaActivity, listing four step labels whose order depends on
 * the "isCanOCR" extra. The title comes from the "title" extra, with a fixed default when it is
 * empty. initView binds the views and initData reads the extras and fills the labels, so initThing
 * can forward them. Tapping next starts WslaActivity with type, wslaType, isCanOCR, title and
 * hasPreEnd, then closes this screen.
 */
package com.lanbenex.ssfw_business.wsla.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;

public class WslaTipActivity extends BaseActivity {


    private TextView mTvNext;
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private TextView mTvFour;
    private boolean isCanOCR;
    private int type;
    /**
     * Stored so that the same, possibly null, title is forwarded to WslaActivity.
     */
    private String title;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wsla_tip;
    }

    @Override
    protected void initView() {
        ImageView mIvBack = (ImageView) findViewById(R.id.back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.title);
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title + "流程");
        } else {
            mTvTitle.setText("网上立案流程");
        }

        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvOne = (TextView) findViewById(R.id.tv_type_one);
        mTvTwo = (TextView) findViewById(R.id.tv_type_two);
        mTvThree = (TextView) findViewById(R.id.tv_type_three);
        mTvFour = (TextView) findViewById(R.id.tv_type_four);
    }

    @Override
    protected void initData() {
        // type defaults to 3 when the extra is absent and is only forwarded, never displayed.
        type = getIntent().getIntExtra("type", 3);
        isCanOCR = getIntent().getBooleanExtra("isCanOCR", false);
        // With OCR the materials step comes first; without it, materials is the third step. "确认信息"
        // is last in both cases.
        if (isCanOCR) {
            mTvOne.setText("选择诉讼材料");
            mTvTwo.setText("填写申请人信息");
            mTvThree.setText("填写当事人、代理人信息");
            mTvFour.setText("确认信息");
        } else {
            mTvOne.setText("填写申请人信息");
            mTvTwo.setText("填写当事人、代理人信息");
            mTvThree.setText("选择诉讼材料");
            mTvFour.setText("确认信息");
        }

    }

    @Override
    protected void initThing() {
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WslaActivity.class);
                intent.putExtra("type", type);
                // wslaType and hasPreEnd are read straight from the incoming Intent at click time,
                // defaulting to 21 and false.
                intent.putExtra("wslaType", getIntent().getIntExtra("wslaType", 21));
                intent.putExtra("isCanOCR", isCanOCR);
                intent.putExtra("title", title);
                intent.putExtra("hasPreEnd", getIntent().getBooleanExtra("hasPreEnd", false));
                mContext.startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from
                // WslaActivity skips it.
                mContext.finish();
            }
        });
    }
}
