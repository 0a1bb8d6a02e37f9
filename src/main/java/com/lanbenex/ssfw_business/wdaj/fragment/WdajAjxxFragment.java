/*
 * Fragment that shows one case's header values and its hearings, both handed in through the
 * constructor. initView fills six TextViews from ajxx and keeps the hearing container. initData
 * then appends one inflated row per hearing, or a single text line when there are none.
 */
package com.lanbenex.ssfw_business.wdaj.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdaj.bean.WdajDetailsResponse;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;

import java.util.List;

/**
 * 案件信息：案件的基本信息和开庭信息
 */
@SuppressLint("ValidFragment")
public class WdajAjxxFragment extends BaseFragment {
    private WdajDetailsResponse.DataBean.AjxxBean ajxx;
    private List<WdajDetailsResponse.DataBean.KtxxBean> ktxx;
    private LinearLayout llKtxx;

    /**
     * The data comes in through a non-default constructor, which is why the ValidFragment lint
     * check is suppressed. ajxx must not be null, because initView reads it without checking.
     */
    public WdajAjxxFragment(WdajDetailsResponse.DataBean.AjxxBean ajxx, List<WdajDetailsResponse.DataBean.KtxxBean> ktxx) {
        this.ajxx = ajxx;
        this.ktxx = ktxx;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_wdaj_ajxx;
    }

    @Override
    protected void initView() {
        ((TextView) rootView.findViewById(R.id.tv_ah)).setText(ajxx.getAh());
        ((TextView) rootView.findViewById(R.id.tv_ay)).setText(ajxx.getAyms());
        ((TextView) rootView.findViewById(R.id.tv_fymc)).setText(ajxx.getFymc());
        ((TextView) rootView.findViewById(R.id.tv_larq)).setText(ajxx.getLarq());
        ((TextView) rootView.findViewById(R.id.tv_cbr)).setText(ajxx.getCbr());
        ((TextView) rootView.findViewById(R.id.tv_zt)).setText(ajxx.getZt());
        llKtxx = rootView.findViewById(R.id.ll_ktxx);
    }

    @Override
    protected void initThing() {

    }

    @Override
    protected void initData() {
        // A null list and an empty one both show the no-hearing text and return, so no rows are
        // inflated.
        if (ktxx == null || ktxx.size() == 0) {
            TextView tvNone = new TextView(mContext);
            tvNone.setText("暂无开庭信息");
            llKtxx.addView(tvNone);
            return;
        }
        for (WdajDetailsResponse.DataBean.KtxxBean item : ktxx) {
            // Inflated with llKtxx as the parent but not attached to it, so the layout params come
            // from the container and addView attaches the row exactly once.
            View view = mInflater.inflate(R.layout.item_wdaj_ktxx, llKtxx, false);
            ((TextView) view.findViewById(R.id.tv_kssj)).setText(item.getKssj() + " 至 " + item.getJssj());
            ((TextView) view.findViewById(R.id.tv_ktft)).setText(item.getKtft());
            llKtxx.addView(view);
        }
    }
}
