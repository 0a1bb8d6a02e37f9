/*
 * A loading dialog in the MyDialog style that ignores touches outside it. It shows the
 * constructor's text, and setTip replaces that text at any time, including while shown.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;

/**
 * Loading dialog: a spinner over a line of text.
 */
public class CustomProgressDialog extends Dialog {

    private final TextView tvTip;

    public CustomProgressDialog(Context context, String tip) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_custom_progress);
        // Only outside touches are ignored; the dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
        tvTip = findViewById(R.id.tv_progress_tip);
        setTip(tip);
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }
}
