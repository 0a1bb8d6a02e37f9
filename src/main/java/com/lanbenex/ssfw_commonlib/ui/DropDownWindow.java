/*
 * A PopupWindow whose content is a bare ListView on a white background. The caller supplies its
 * adapter and click listener. Being focusable and outside-touchable with a background set, it
 * closes on a tap outside it. Its width is fixed at each show from the anchor given at
 * construction.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list that drops down under its anchor view, as wide as the anchor.
 */
public class DropDownWindow extends PopupWindow {

    private final ListView lvItems;
    private final View anchor;

    public DropDownWindow(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
        lvItems = new ListView(context);
        setContentView(lvItems);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAdapter(ListAdapter adapter) {
        lvItems.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lvItems.setOnItemClickListener(listener);
    }

    @Override
    public void showAsDropDown(View view) {
        // The width comes from the constructor's anchor, while the view argument only sets the
        // position. Before layout the anchor's width is 0, so the popup falls back to
        // WRAP_CONTENT; a laid-out anchor 300 px wide gives a 300 px list.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        super.showAsDropDown(view);
    }
}
