package com.lanbenex.ssfw_commonlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;

/**
 * A message with an OK button and, unless showCancel is false, a cancel button. Until a button is
 * configured it just closes the dialog; a configured listener closes it itself if it wants to.
 */
public class DialogTip extends Dialog {

    private final TextView tvOk;
    private final TextView tvCancel;

    public DialogTip(Context context, String title, String msg) {
        this(context, title, msg, true);
    }

    public DialogTip(Context context, String title, String msg, boolean showCancel) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_tip);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_dialog_tip_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_tip_msg)).setText(msg);
        tvOk = findViewById(R.id.tv_dialog_tip_ok);
        tvCancel = findViewById(R.id.tv_dialog_tip_cancel);
        if (!showCancel) {
            tvCancel.setVisibility(View.GONE);
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvOk.setOnClickListener(close);
        tvCancel.setOnClickListener(close);
    }

    public void setBtOkConfig(String text, View.OnClickListener listener) {
        tvOk.setText(text);
        tvOk.setOnClickListener(listener);
    }

    public void setBtCancelConfig(String text, View.OnClickListener listener) {
        tvCancel.setText(text);
        tvCancel.setOnClickListener(listener);
    }
}
