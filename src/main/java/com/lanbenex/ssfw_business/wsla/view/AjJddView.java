/*
 * Shows one node of a horizontal step indicator: a name, an icon, a time label and connector lines
 * on both sides. The constructor reads the node's settings from XML attributes, then builds the
 * views and applies the first/last flags. It must read the attributes first, because the layout
 * choice and the default icon depend on them. setOpen marks the node reached by swapping its icon,
 * showing the given time and darkening the name. setOpenLeftLine and setOpenRightLine color a
 * connector on their own, so the caller decides which lines between neighbouring nodes look
 * active.
 */
package com.lanbenex.ssfw_business.wsla.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;

public class AjJddView extends LinearLayout {

    /***
     * 是否开启
     */
    private boolean isOpen;

    /***
     * 节点名称
     */
    private String jdName;

    /***
     * 是否是第一个
     */
    private boolean isFirst;

    /***
     * 是否是最后一个
     */
    private boolean isEnd;

    /***
     * 是否线比较小
     */
    private boolean isLineSmall;

    /***
     * 节点图标
     */
    private Drawable img;

    /**
     * 默认节点图标
     */
    private Drawable defImg;

    private TextView tvName;
    private ImageView ivJdd;
    private TextView tvTime;

    private View lineLeft;
    private View lineRight;

    private Context mContext;

    /**
     * Must run in this order: initView picks the layout from isLineSmall and applies defImg, and
     * initData writes into views that only initView looks up.
     */
    public AjJddView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.jdd);
        img = typedArray.getDrawable(R.styleable.jdd_jd_img);
        defImg = typedArray.getDrawable(R.styleable.jdd_jd_img_def);
        jdName = typedArray.getString(R.styleable.jdd_jd_name);
        isFirst = typedArray.getBoolean(R.styleable.jdd_is_first, false);
        isEnd = typedArray.getBoolean(R.styleable.jdd_is_end, false);
        isLineSmall = typedArray.getBoolean(R.styleable.jdd_is_line_small, false);
        // The TypedArray is returned to the pool once every attribute has been copied into fields.
        typedArray.recycle();
        initView();
        initData();
        initThing();
    }

    /**
     * INVISIBLE rather than GONE keeps the connector's space, so first and last nodes keep the
     * same width and alignment as middle nodes.
     */
    private void initData() {
        tvName.setText(jdName);
        if (isFirst) {
            lineLeft.setVisibility(INVISIBLE);
        }
        if (isEnd) {
            lineRight.setVisibility(INVISIBLE);
        }
    }

    private void initThing() {

    }

    private void initView() {
        View view;
        if (isLineSmall) {
            // Inflated with a null parent, so the root layout params from the XML are not applied
            // when the view is added below.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_jdd_line_small, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_jdd, null);
        }
        lineLeft = view.findViewById(R.id.line_jdd_left);
        lineRight = view.findViewById(R.id.line_jdd_right);
        ivJdd = view.findViewById(R.id.iv_jdd);
        if (defImg != null) {
            ivJdd.setImageDrawable(defImg);
        }
        tvName = view.findViewById(R.id.tv_jdd_name);
        tvTime = view.findViewById(R.id.tv_jdd_time);
        // Hidden but still laid out, so the node's height does not change when setOpen later shows
        // the time.
        tvTime.setVisibility(INVISIBLE);
        addView(view);
    }

    /**
     * img is used when the XML set one; otherwise a built-in finished icon is shown. isOpen is
     * only ever set to true here, and no method in this class sets it back.
     */
    public void setOpen(String time) {
        if (img != null){
            ivJdd.setImageDrawable(img);
        }else {
            ivJdd.setImageResource(R.mipmap.ic_jdd_finish);
        }
        isOpen = true;
        tvTime.setVisibility(VISIBLE);
        tvTime.setText(time);
        tvName.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    /**
     * Only changes the line color; it does not read or change isOpen, so callers may color a line
     * without opening the node.
     */
    public void setOpenLeftLine(){
        lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.colorMain));
    }

    public void setOpenRightLine(){
        lineRight.setBackgroundColor(mContext.getResources().getColor(R.color.colorMain));
    }

    public boolean isOpen() {
        return isOpen;
    }
}
