/*
 * Shows upload or download progress in a dialog fragment that back presses and outside touches
 * cannot close. Callers may set the text and percentage at any time through setContent and
 * setProgress; the values are kept in fields, and showValues copies them into the views once the
 * views exist. The cancel button only notifies the host activity, so closing the dialog is left to
 * dialogDismiss.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;

/**
 * Upload or download progress. The text and progress may be set before the view exists; they
 * are shown once it does. Its cancel button tells the host activity, an UpOrDownListener.
 */
public class UpOrDownDialog extends DialogFragment {

    /**
     * Values are kept here so that calls made before onCreateView are not lost.
     */
    private String content = "";
    private int progress;
    private boolean isUpload;

    private TextView tvContent;
    private TextView tvProgress;
    private ProgressBar pbProgress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_up_or_down, container, false);
        tvContent = view.findViewById(R.id.tv_up_or_down_content);
        tvProgress = view.findViewById(R.id.tv_up_or_down_progress);
        pbProgress = view.findViewById(R.id.pb_up_or_down);
        view.findViewById(R.id.tv_up_or_down_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A host that does not implement the listener gets no notice, and the dialog stays
                // open in either case.
                if (getActivity() instanceof UpOrDownListener) {
                    ((UpOrDownListener) getActivity()).upOrDownCancel();
                }
            }
        });
        // Applies any values that were set before the view existed.
        showValues();
        return view;
    }

    public void setContent(String content) {
        this.content = content;
        showValues();
    }

    /**
     * progress in percent; isUpload tells an upload from a download.
     */
    public void setProgress(int progress, boolean isUpload) {
        this.progress = progress;
        this.isUpload = isUpload;
        showValues();
    }

    public void dialogDismiss() {
        // Allows the dismissal even after the host has saved its state, when a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

    private void showValues() {
        // The views are not built yet, so onCreateView will show the stored values later.
        if (tvContent == null) {
            return;
        }
        tvContent.setText(content);
        pbProgress.setProgress(progress);
        // For example, progress 40 with isUpload false shows the download prefix followed by
        // "40%".
        tvProgress.setText((isUpload ? "已上传 " : "已下载 ") + progress + "%");
    }

    public interface UpOrDownListener {
        void upOrDownCancel();
    }
}
