/*
 * Keeps the Activity passed at construction in a protected field, so subclass run() code can reach
 * it.
 */
package com.lanbenex.ssfw_commonlib.net;

import android.app.Activity;

/**
 * 由 ListViewListener 在后台线程执行的任务（run 里可做阻塞的网络请求，结果自行转回主线程）
 */
public abstract class AsynRequestRunnable extends SynRequestRunnable {

    protected Activity mActivity;

    public AsynRequestRunnable(Activity activity) {
        mActivity = activity;
    }
}
