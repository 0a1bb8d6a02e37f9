/*
 * Feeds an adapter view with reply rows. The list given to setContentData is read on every
 * getCount, getItem and getView call, and each row shows a reply's text plus its date, formatted
 * through the lyfg_dfrq string resource. Rows are recycled through convertView, so only new rows
 * inflate the layout.
 */
package com.lanbenex.ssfw_business.lyfg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言法官 -- 往来明细：每行一条答复（答复内容、答复日期）
 */
public class LyfgDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<LyfgDetailData> mData = new ArrayList<>();

    public LyfgDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself and does not call notifyDataSetChanged, so the caller must
     * refresh the view; a null list throws in getCount.
     */
    public void setContentData(List<LyfgDetailData> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with parent but not attached, so the row gets the parent's layout params
            // while the adapter view does the attaching.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_lyfg_detail_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_hfnr)).setText(mData.get(position).getHfnr());
        ((TextView) convertView.findViewById(R.id.tv_hfrq)).setText(mContext.getString(R.string.lyfg_dfrq, mData.get(position).getHfrq()));
        return convertView;
    }

    /**
     * 一条答复
     */
    public static class LyfgDetailData {
        private String hfnr; //答复内容
        private String hfrq; //答复日期

        public String getHfnr() {
            return hfnr;
        }

        public void setHfnr(String hfnr) {
            this.hfnr = hfnr;
        }

        public String getHfrq() {
            return hfrq;
        }

        public void setHfrq(String hfrq) {
            this.hfrq = hfrq;
        }
    }
}
