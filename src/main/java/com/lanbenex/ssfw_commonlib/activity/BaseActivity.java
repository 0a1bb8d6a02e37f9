package com.lanbenex.ssfw_commonlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanbenex.ssfw_commonlib.ui.CustomProgressDialog;

/**
 * Base of the app's screens. onCreate sets the layout from getXmlLayout(), then calls initView(),
 * initThing() and initData() in that order: a screen may set a listener in initThing and fire it
 * in initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    protected CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mDialog = new CustomProgressDialog(this, "加载中...");
        setContentView(getXmlLayout());
        initView();
        initThing();
        initData();
    }

    protected abstract int getXmlLayout();

    protected abstract void initView();

    protected abstract void initThing();

    protected abstract void initData();
}
