/*
 * One home-page function item holding a name, an int icon value and the click listener for its
 * view. All three are set once in the constructor and read back through getters; there are no
 * setters.
 */
package com.lanbenex.ssfw_wx.root.bean;

import android.view.View;

/**
 * 首页功能项：名称、图标和点击事件
 */
public class ServiceFunctionBean {
    private String funName;
    private int funIco;
    private View.OnClickListener itemClickListener;

    public ServiceFunctionBean(String funName, int funIco, View.OnClickListener itemClickListener) {
        this.funName = funName;
        this.funIco = funIco;
        this.itemClickListener = itemClickListener;
    }

    public String getFunName() {
        return funName;
    }

    public int getFunIco() {
        return funIco;
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }
}
