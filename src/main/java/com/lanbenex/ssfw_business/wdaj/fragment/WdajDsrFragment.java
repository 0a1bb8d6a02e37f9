/*
 * Shows a list of DsrBean entries in a ListView, one row per entry, with each row showing that
 * entry's getXinm and getSsdw text. The list comes in through the constructor. initView finds the
 * ListView in rootView, and initData then attaches an anonymous BaseAdapter that reads the stored
 * list directly, so initData relies on lvDsr having been set by initView.
 */
package com.lanbenex.ssfw_business.wdaj.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdaj.bean.WdajDetailsResponse;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 当事人信息：案件的当事人及其诉讼地位
 */
@SuppressLint("ValidFragment")
public class WdajDsrFragment extends BaseFragment {
    private List<WdajDetailsResponse.DataBean.DsrBean> dsr;
    private ListView lvDsr;

    public WdajDsrFragment(List<WdajDetailsResponse.DataBean.DsrBean> dsr) {
        // A null argument becomes an empty list, so getCount returns 0 and the adapter never
        // dereferences null. A non-null list is kept by reference, not copied, so the adapter sees
        // later changes the caller makes to it.
        this.dsr = dsr == null ? new ArrayList<WdajDetailsResponse.DataBean.DsrBean>() : dsr;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_wdaj_dsr;
    }

    @Override
    protected void initView() {
        lvDsr = rootView.findViewById(R.id.lv_dsr);
    }

    @Override
    protected void initThing() {

    }

    @Override
    protected void initData() {
        // lvDsr must already hold the view found in initView, or this call throws
        // NullPointerException.
        lvDsr.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return dsr.size();
            }

            @Override
            public Object getItem(int position) {
                return dsr.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row position doubles as the item id, so ids change whenever entries are
                // inserted or removed ahead of a row.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a view is inflated only when the ListView offers none to
                // reuse. Both text fields are overwritten on every call, so a reused row never
                // keeps the previous entry's values. mInflater comes from BaseFragment.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_wdaj_dsr, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tv_xinm)).setText(dsr.get(position).getXinm());
                ((TextView) convertView.findViewById(R.id.tv_ssdw)).setText(dsr.get(position).getSsdw());
                return convertView;
            }
        });
    }
}
