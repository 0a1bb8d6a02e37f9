/*
 * A single dialog built once in the constructor. A ListView and an inline adapter read the
 * caller's list directly, and a choice mode set from isDuoxuan decides how a selection is made. A
 * row tap (single mode) and the confirm button (multiple mode) both end in deliver. deliver closes
 * the dialog first and then hands the selection to the callback. show() is overridden to refresh
 * the rows from the list each time the dialog opens.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing code-table items by name. In single mode a tap delivers that item; in multiple
 * mode (isDuoxuan) the items are ticked and the confirm button delivers the ticked ones in list
 * order. The dialog closes when it delivers. It shows the caller's list as it is at each show().
 */
public class DialogList extends Dialog {

    /**
     * Held by reference, not copied. The adapter reads it on every draw, so the caller may change
     * it between shows.
     */
    private final List<TsdmResponse.DataBean> mItems;
    private final boolean isDuoxuan;
    private final ItemSelectCallback mCallback;
    private final ListView lvItems;
    private final BaseAdapter mAdapter;

    public DialogList(Context context, String title, final List<TsdmResponse.DataBean> items, final boolean isDuoxuan, ItemSelectCallback callback) {
        super(context, R.style.MyDialog);
        this.mItems = items;
        this.isDuoxuan = isDuoxuan;
        this.mCallback = callback;
        setContentView(R.layout.dialog_list);

        TextView tvTitle = findViewById(R.id.tv_dialog_list_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        lvItems = findViewById(R.id.lv_dialog_list);
        // In multiple mode the ListView itself toggles a row's checked state on each tap, and the
        // confirm handler reads those states back. NONE in single mode leaves taps only to the
        // click listener.
        lvItems.setChoiceMode(isDuoxuan ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // isDuoxuan is fixed for the dialog's life, so a recycled row always has the
                    // right layout. The row layout's root must be a TextView, because of the cast
                    // that follows.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            isDuoxuan ? R.layout.item_dialog_list_check : R.layout.item_dialog_list, parent, false);
                }
                ((TextView) convertView).setText(mItems.get(position).getMc());
                return convertView;
            }
        };
        lvItems.setAdapter(mAdapter);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple mode a tap only toggles the tick, which the ListView does itself, so
                // nothing is delivered here.
                if (!isDuoxuan) {
                    List<TsdmResponse.DataBean> selected = new ArrayList<>();
                    selected.add(mItems.get(position));
                    deliver(selected);
                }
            }
        });

        View tvOk = findViewById(R.id.tv_dialog_list_ok);
        tvOk.setVisibility(isDuoxuan ? View.VISIBLE : View.GONE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TsdmResponse.DataBean> selected = new ArrayList<>();
                // Walks positions 0..size-1, so the result follows list order, not tap order.
                // Ticks are kept per position; if nothing is ticked, an empty list is delivered.
                for (int i = 0; i < mItems.size(); i++) {
                    if (lvItems.isItemChecked(i)) {
                        selected.add(mItems.get(i));
                    }
                }
                deliver(selected);
            }
        });
    }

    private void deliver(List<TsdmResponse.DataBean> selected) {
        // Dismissing first lets the callback open another dialog, or this one again.
        dismiss();
        if (mCallback != null) {
            mCallback.itemSelect(selected);
        }
    }

    @Override
    public void show() {
        // Refreshes the rows from mItems before each show, so changes the caller made to the list
        // since the last show appear.
        mAdapter.notifyDataSetChanged();
        super.show();
    }

    /**
     * An image above the title (ZzlaEditActivity and CpwsListActivity show the court icon).
     */
    public void setTopImage(int resId) {
        // The image is placed above the title text. When the title is empty that view is GONE, so
        // the image does not show either.
        TextView tvTitle = findViewById(R.id.tv_dialog_list_title);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * The list passed in is never null; in multiple mode it may be empty.
     */
    public interface ItemSelectCallback {
        void itemSelect(List<TsdmResponse.DataBean> selected);
    }
}
