/*
 * Backs a RecyclerView of the items for one selected date; each row shows a time, the sqnr text
 * and a type label, and a tap is routed by the item's getFwlx value. setData replaces the rows and
 * remembers the date, but it does not notify the RecyclerView, so the caller must refresh the
 * adapter afterwards. Only the GR_FLAG kind is started for result, through the owning
 * WdsxCalendarActivity and its REQUEST_CODE, so the outcome of an edit is delivered back to that
 * activity.
 */
package com.lanbenex.ssfw_business.wdsx.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdsx.bean.WdsxListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中日期的事项列表：个人事项点击后编辑，诉讼服务查看办理进度，开庭查看开庭信息
 */
public class WdsxCalendarAdapter extends RecyclerView.Adapter<WdsxCalendarAdapter.ViewHolder> {

    /**
     * Serves as the Context for inflating rows and building intents, and as the activity that
     * calls startActivityForResult, so results arrive in WdsxCalendarActivity.
     */
    private final WdsxCalendarActivity mActivity;
    /**
     * The adapter owns this list. setData copies entries into it, so later changes to the caller's
     * list do not alter the rows.
     */
    private final List<WdsxListBean.Item> mList = new ArrayList<>();
    /**
     * 事项所在日期 yyyy-MM-dd
     */
    private String mDate;

    public WdsxCalendarAdapter(WdsxCalendarActivity activity) {
        mActivity = activity;
    }

    /**
     * A null list leaves the adapter empty. mDate is replaced even then, so later edit taps carry
     * the new date.
     */
    public void setData(String date, List<WdsxListBean.Item> list) {
        mDate = date;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_wdsx_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WdsxListBean.Item item = mList.get(position);
        // A null or empty getKssj shows the calendar_all_day string instead of a start time.
        holder.tvTime.setText(TextUtils.isEmpty(item.getKssj()) ? mActivity.getString(R.string.calendar_all_day) : item.getKssj());
        // 开庭事项的案号也放在 sqnr 中
        holder.tvContent.setText(item.getSqnr());
        // Any fwlx that is neither GR_FLAG nor FW_FLAG, including null, gets the hearing label.
        // The click handler below, however, opens a screen only for an exact KT_FLAG match.
        if (WdsxListBean.GR_FLAG.equals(item.getFwlx())) {
            holder.tvType.setText("个人事项");
        } else if (WdsxListBean.FW_FLAG.equals(item.getFwlx())) {
            holder.tvType.setText("诉讼服务");
        } else {
            holder.tvType.setText("开庭");
        }
        // The listener is set again on every bind, so a recycled row opens the item currently
        // bound to it. item is final so the anonymous listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (WdsxListBean.GR_FLAG.equals(item.getFwlx())) {
                    intent = new Intent(mActivity, WdsxGrsxAddXqActivity.class);
                    // Opens the editor in edit mode with the Serializable item and the list's date
                    // mDate.
                    intent.putExtra(WdsxGrsxAddXqActivity.TYPE, WdsxGrsxAddXqActivity.TYPE_EDIT);
                    intent.putExtra(WdsxGrsxAddXqActivity.DATA, item);
                    intent.putExtra(WdsxGrsxAddXqActivity.DATE, mDate);
                    // Starting for result with WdsxCalendarActivity.REQUEST_CODE makes the
                    // editor's result come back to that activity.
                    mActivity.startActivityForResult(intent, WdsxCalendarActivity.REQUEST_CODE);
                } else if (WdsxListBean.FW_FLAG.equals(item.getFwlx())) {
                    intent = new Intent(mActivity, WdsxFwsxXqActivity.class);
                    intent.putExtra("fwbh", item.getFwbh());
                    mActivity.startActivity(intent);
                } else if (WdsxListBean.KT_FLAG.equals(item.getFwlx())) {
                    intent = new Intent(mActivity, WdsxKtsxXqActivity.class);
                    intent.putExtra("lsh", item.getLsh());
                    intent.putExtra("xh", item.getXh());
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvContent;
        TextView tvType;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
