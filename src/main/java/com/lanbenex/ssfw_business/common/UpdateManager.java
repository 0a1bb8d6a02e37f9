/*
 * Keeps a context and an APK address, and hands both to DownloadManager with a fixed file name
 * when the dialog is requested.
 */
package com.lanbenex.ssfw_business.common;

import android.content.Context;

import com.lanbenex.ssfw_commonlib.util.DownloadManager;

/**
 * 新版本安装包的下载：进度框下载完成后打开安装
 */
public class UpdateManager {

    private Context mContext;
    private String mApkUrl;

    public UpdateManager(Context context, String apkUrl) {
        mContext = context;
        mApkUrl = apkUrl;
    }

    /**
     * A new DownloadManager is created on each call, and the saved file name is always
     * ssfw_wx.apk.
     */
    public void showDownloadDialog() {
        new DownloadManager(mContext, mApkUrl, "ssfw_wx.apk").showDownloadDialog("get");
    }
}
