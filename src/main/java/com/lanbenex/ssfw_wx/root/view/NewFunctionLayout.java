/*
 * A vertical block with a title bar, an optional top image and a grid of function icons built from
 * a list. setIconList lays the items out row by row, with horizontal items in each row. It gives
 * every cell the same weight and ends with a bottom view.
 */
package com.lanbenex.ssfw_wx.root.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.bean.ServiceFunctionBean;

import java.util.List;

/**
 * 功能组件（带图片版本）
 */
public class NewFunctionLayout extends LinearLayout {

    private TextView tvTitle;
    private ImageView topPic;

    /**
     * Used for inflation and cast to Activity to read the display size, so it must be an activity.
     */
    private Context context;

    /**
     * 带图片的功能组构造器
     * @param context 上下文
     */
    public NewFunctionLayout(Context context) {
        super(context);
        this.context=context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.parseColor("#f2f2f2"));
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.function_new_title, this, false);
        tvTitle= view.findViewById(R.id.tv_fun_group);
        topPic= view.findViewById(R.id.iv_top_pic);
        this.addView(view);
    }

    /**
     * 设置功能标题
     * @param title
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }
    /**
     * 设置上方图片
     * @param resid
     */
    public void setTopPic(int resid){
        // The image becomes visible only here; until then it keeps the visibility set in the title
        // layout.
        topPic.setVisibility(VISIBLE);
        topPic.setImageResource(resid);
    }

    /**
     * 初始化功能列表
     * @param iconList 功能项列表
     * @param horizontal 横向数目
     * @param bigIcon 是否使用大图标布局
     */
    public void setIconList(List<ServiceFunctionBean> iconList, int horizontal, boolean bigIcon){
        // A null or empty list adds nothing, not even the bottom view.
        if(iconList==null||iconList.size()<1)
            return;
        LinearLayout rowLayout =null;
        //循环添加图标
        for (int i=0;i<iconList.size();i++){
            // A new row starts every horizontal items, e.g. 7 items with horizontal 3 give rows of
            // 3, 3 and 1; horizontal must be above zero or the modulo throws.
            if(i%horizontal==0) {
                rowLayout = new LinearLayout(context);
                rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                rowLayout.setOrientation(HORIZONTAL);
                this.addView(rowLayout);
            }
            LinearLayout cell;
            if(bigIcon) {
                cell = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.icon_new_function_big, rowLayout, false);
            }else {
                cell = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.icon_new_function, rowLayout, false);
            }
            LayoutParams layoutParams = (LayoutParams) cell.getLayoutParams();
            Display display= ((Activity)context).getWindowManager().getDefaultDisplay();
            Point point=new Point();
            display.getSize(point);
            // Each cell gets the same weight, screen width divided by horizontal in integer
            // division (1080 / 4 = 270), so the cells of a full row take equal shares.
            layoutParams.weight=point.x/horizontal;
            cell.setLayoutParams(layoutParams);

            // A null entry still takes its slot as an invisible cell, which keeps later items in
            // their columns.
            if(iconList.get(i)!=null){
                ImageView iconView=cell.findViewById(R.id.iv_icon_fun);
                iconView.setImageResource(iconList.get(i).getFunIco());
                TextView textView=cell.findViewById(R.id.tv_name_fun);
                textView.setText(iconList.get(i).getFunName());
                cell.setOnClickListener(iconList.get(i).getItemClickListener());

            }else{
                cell.setVisibility(INVISIBLE);
            }
            rowLayout.addView(cell);
        }
        // The bottom view is added once, after all rows.
        this.addView(LayoutInflater.from(context).inflate(R.layout.view_fun_bottom, null));
    }
}
