/*
 * Starts the shared view intent from FileUtils for a local path, or shows a short toast when no
 * app can handle the file type.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;

import java.io.File;

/**
 * 用其他应用打开本地文件
 */
public class OpenFile {

    private final Context mContext;

    public OpenFile(Context context) {
        mContext = context;
    }

    public void openFiles(String path) {
        try {
            // The path may be anywhere, but getUri succeeds only for paths that the FileProvider
            // is configured to share.
            mContext.startActivity(FileUtils.getViewIntent(mContext, new File(path)));
        } catch (ActivityNotFoundException e) {
            UiUtils.showToastShort("文件不支持查看");
        }
    }
}
