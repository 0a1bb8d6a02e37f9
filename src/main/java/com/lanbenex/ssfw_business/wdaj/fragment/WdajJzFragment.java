/*
 * Offers a button that opens JzcyListActivity, depending on the isZcslayd flag passed to the
 * constructor. initData chooses the tip text: when the flag is true the tip includes lsh, and
 * otherwise the tip says the case cannot apply and the button is hidden. initThing attaches a
 * click listener to that button, which opens JzcyListActivity with a fixed title.
 */
package com.lanbenex.ssfw_business.wdaj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.jzcy.activity.JzcyListActivity;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;

/**
 * 网上阅卷：案件状态码不小于800时可进入卷宗查阅，申请查阅本案卷宗
 */
@SuppressLint("ValidFragment")
public class WdajJzFragment extends BaseFragment {
    private String lsh;
    private boolean isZcslayd;
    private TextView tvTip;
    private TextView tvSq;

    public WdajJzFragment(String lsh, boolean isZcslayd) {
        this.lsh = lsh;
        this.isZcslayd = isZcslayd;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_wdaj_jz;
    }

    @Override
    protected void initView() {
        tvTip = rootView.findViewById(R.id.tv_jz_tip);
        tvSq = rootView.findViewById(R.id.tv_jz_sq);
    }

    @Override
    protected void initThing() {
        tvSq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries only the title extra; lsh is not passed to the opened list
                // from here.
                Intent intent = new Intent(mContext, JzcyListActivity.class);
                intent.putExtra("title", "网上阅卷");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (isZcslayd) {
            tvTip.setText("本案（流水号 " + lsh + "）可申请网上阅卷。");
        } else {
            tvTip.setText("本案当前状态暂不能申请网上阅卷。");
            // GONE removes the button from the layout. Its click listener stays attached, so
            // hiding the button is the only thing that blocks the action when the flag is false.
            tvSq.setVisibility(View.GONE);
        }
    }
}
