/*
 * Feeds an ExpandableListView from a list of ScytDetailResponse.Question: each Question is one
 * group whose header shows getZlbbt(), and the Answer entries in its getWdlist() become child rows
 * showing getWtnr() and getHdnr(). Counts, items and views are all read directly from the list
 * given to the constructor, and the adapter keeps a reference to that list rather than a copy.
 */
package com.lanbenex.ssfw_business.scyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.scyt.bean.ScytDetailResponse;

import java.util.List;

/**
 * 约谈详情：每组为一类问题（zlbbt），组内每行为一个问题（wtnr）和回答（hdnr）
 */
public class ScytDetailAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ScytDetailResponse.Question> mList;

    public ScytDetailAdapter(Context context, List<ScytDetailResponse.Question> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ScytDetailResponse.Answer> answers = mList.get(groupPosition).getWdlist();
        // A null wdlist counts as zero children, so the list never asks getChild or getChildView
        // for a row in that group.
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getWdlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat from one group to the next; hasStableIds returns false, so the list
        // does not treat them as identities.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only otherwise; the text is set on
        // every call, so a reused row never keeps old content.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scyt_detail_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_scyt_group)).setText(mList.get(groupPosition).getZlbbt());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scyt_detail_child, parent, false);
        }
        ScytDetailResponse.Answer answer = mList.get(groupPosition).getWdlist().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_scyt_question)).setText(answer.getWtnr());
        ((TextView) convertView.findViewById(R.id.tv_scyt_answer)).setText(answer.getHdnr());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows only display text, so child rows cannot be selected.
        return false;
    }
}
