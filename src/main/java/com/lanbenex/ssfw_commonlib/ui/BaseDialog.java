package com.lanbenex.ssfw_commonlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanbenex.ssfw_commonlib.R;

/**
 * Base of the app's dialogs. When it is first shown, the view comes from getXmlLayout() (under
 * the top layout, unless hasTopLayout() is false), then initView(), initThing() and initData()
 * run in that order.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView;
        if (hasTopLayout()) {
            rootView = inflater.inflate(R.layout.dialog_base, null);
            LinearLayout llContent = rootView.findViewById(R.id.ll_dialog_base_content);
            inflater.inflate(getXmlLayout(), llContent, true);
        } else {
            rootView = inflater.inflate(getXmlLayout(), null);
        }
        setContentView(rootView);
        initView(rootView);
        initThing();
        initData();
    }

    protected boolean hasTopLayout() {
        return true;
    }

    protected abstract int getXmlLayout();

    protected abstract void initView(View rootView);

    protected abstract void initThing();

    protected abstract void initData();
}
