/*
 * Replacement written for this project: the com.yangfan.widget library is not served by any
 * registry. Only the members that the app calls are here.
 */
package com.yangfan.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. The selected
 * tab shows its text in the select colour and a line under it; tapping a tab shows its page.
 */
public class ModifyTabLayout extends LinearLayout {
    private int viewHeight = LayoutParams.WRAP_CONTENT;
    private int bottomLineWidth = LayoutParams.MATCH_PARENT;
    private int bottomLineHeight = 4;
    private int bottomLineBgResId = android.R.color.black;
    private int textColorSelect = 0xFF000000;
    private int textColorUnSelect = 0xFF999999;
    private int textSize = 14;
    private boolean needEqual;
    private int equalWidth;

    public ModifyTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ModifyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setBottomLineWidth(int bottomLineWidth) {
        this.bottomLineWidth = bottomLineWidth;
    }

    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
    }

    public void setBottomLineHeightBgResId(int resId) {
        this.bottomLineBgResId = resId;
    }

    public void setmTextColorSelect(int color) {
        this.textColorSelect = color;
    }

    public void setmTextColorUnSelect(int color) {
        this.textColorUnSelect = color;
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    /**
     * When needEqual is true the tabs share totalWidth equally; otherwise each is as wide as its
     * text.
     */
    public void setNeedEqual(boolean needEqual, int totalWidth) {
        this.needEqual = needEqual;
        this.equalWidth = totalWidth;
    }

    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView tv = new TextView(getContext());
            tv.setText(adapter.getPageTitle(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
            View line = new View(getContext());
            line.setBackgroundResource(bottomLineBgResId);
            tab.addView(line, new LayoutParams(bottomLineWidth, bottomLineHeight));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            int width = needEqual && count > 0 ? equalWidth / count : LayoutParams.WRAP_CONTENT;
            addView(tab, new LayoutParams(width, viewHeight));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ((TextView) tab.getChildAt(0)).setTextColor(i == position ? textColorSelect : textColorUnSelect);
            tab.getChildAt(1).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }
}
