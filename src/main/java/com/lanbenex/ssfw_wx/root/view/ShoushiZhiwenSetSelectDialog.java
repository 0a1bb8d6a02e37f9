/*
 * A dialog that sets up fingerprint or gesture login, built on BaseDialog's hooks for finding
 * views, loading data and wiring listeners. After a successful fingerprint check it saves the
 * check type and closes. The gesture choice closes the dialog and opens the gesture screen.
 */
package com.lanbenex.ssfw_wx.root.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.biometricprompt.fingerprint.FingerPrintManger;
import com.lanbenex.biometricprompt.shoushiprint.ui.ShoushiPrintActivity;
import com.lanbenex.ssfw_commonlib.ui.BaseDialog;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;

public class ShoushiZhiwenSetSelectDialog extends BaseDialog {

    /**
     * Created in initData and used only in the fingerprint success callback.
     */
    private SharedPreferencesService sps;

    private TextView tvZwrz;
    private TextView tvSsrz;

    private ImageView ivCha;

    public ShoushiZhiwenSetSelectDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(View rootView) {
        tvZwrz = rootView.findViewById(R.id.tv_zwrz);
        tvSsrz = rootView.findViewById(R.id.tv_ssrz);
        // These views come from the layout given by getXmlLayout.
        ivCha = rootView.findViewById(R.id.iv_cha);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);
    }

    @Override
    protected void initThing() {
        ivCha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvZwrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the success callback is handled; nothing is saved unless the fingerprint
                // check passes.
                new FingerPrintManger(mContext).startFingerPrint(new FingerPrintManger.OnFingerCheckSuccessCallback() {
                    @Override
                    public void onFingerCheckSuccess() {
                        // Stores "zhiwen" as the check type through SharedPreferencesService.
                        sps.setCheckType("zhiwen");
                        UiUtils.showToastShort("设置指纹登录成功");
                        dismiss();
                    }
                });
            }
        });
        tvSsrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the gesture screen opens, and this dialog saves nothing
                // for the gesture choice.
                dismiss();
                Intent intent = new Intent(mContext, ShoushiPrintActivity.class);
                intent.putExtra("isCheckMode", false);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.dialog_shoushi_zhiwen_select;
    }

    @Override
    protected boolean hasTopLayout() {
        return false;
    }

}
