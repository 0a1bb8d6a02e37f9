/*
 * Adapts BaseHttpRequestCallback into a two-method contract, onHttpSuccess and onHttpFail, for
 * subclasses. A dialog and a failure tip, both optional and fixed at construction, are handled
 * around them. The library calls onStart before the request, and then onSuccess or onFailure. Both
 * ends close the dialog before handing control to the subclass.
 */
package com.lanbenex.ssfw_commonlib.net;

import android.app.Dialog;
import android.text.TextUtils;

import com.lanbenex.ssfw_commonlib.util.UiUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 请求回调（主线程）：请求开始时显示传入的进度框，结束时关闭；
 * 返回内容由 fastjson 解析成 T（T 为 String 时是原文）交给 onHttpSuccess；
 * 失败时若 failTip 非空则提示 failTip，然后调 onHttpFail。
 * 字段名不与调用处外部类的字段（如 mDialog）同名，匿名子类里才能用到外部的字段
 */
public abstract class CommonHttpRequestCallback<T> extends BaseHttpRequestCallback<T> {

    /**
     * May be null; every use checks for that. The same dialog may be shared by several callbacks.
     */
    private final Dialog mHttpDialog;
    private final String mHttpFailTip;

    public CommonHttpRequestCallback() {
        this(null, null);
    }

    public CommonHttpRequestCallback(Dialog dialog) {
        this(dialog, null);
    }

    public CommonHttpRequestCallback(String failTip) {
        this(null, failTip);
    }

    public CommonHttpRequestCallback(Dialog dialog, String failTip) {
        mHttpDialog = dialog;
        mHttpFailTip = failTip;
    }

    public abstract void onHttpSuccess(T t);

    public abstract void onHttpFail(int code, String msg);

    @Override
    public void onStart() {
        // The isShowing check avoids a second show() when several requests share one dialog. The
        // first of them to finish still closes it for all.
        if (mHttpDialog != null && !mHttpDialog.isShowing()) {
            mHttpDialog.show();
        }
    }

    // 先关进度框再回调，回调里接着发的请求可以再显示它
    @Override
    protected void onSuccess(T t) {
        dismissHttpDialog();
        onHttpSuccess(t);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        dismissHttpDialog();
        // The tip toast appears before onHttpFail runs, and a null or "" tip shows nothing.
        if (!TextUtils.isEmpty(mHttpFailTip)) {
            UiUtils.showToastShort(mHttpFailTip);
        }
        onHttpFail(errorCode, msg);
    }

    private void dismissHttpDialog() {
        if (mHttpDialog != null && mHttpDialog.isShowing()) {
            mHttpDialog.dismiss();
        }
    }
}
