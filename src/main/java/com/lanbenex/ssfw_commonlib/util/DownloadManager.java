/*
 * Downloads one URL into a file under external storage through CommonHttp.download, optionally
 * showing a horizontal progress dialog, then calls a success callback and opens the file. The
 * options (silent mode, headers, save folder, callback) are read when download runs, so the
 * setters must be called before showDownloadDialog or showDownloadDialogForJson. The transfer
 * callbacks drive the dialog: it appears on start, follows progress, and is dismissed on done or
 * on failure.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.lanbenex.ssfw_commonlib.net.CommonHttp;

import java.io.File;
import java.util.Map;

import cn.finalteam.okhttpfinal.FileDownloadCallback;

/**
 * 文件下载：带进度框下载到外部存储的 tdh 目录（可用 setSavePathName 改），完成后打开文件查看
 */
public class DownloadManager {

    public interface OnDownSuccessCallback {
        void downSuccess(String localPath);
    }

    private final Context mContext;
    private final String mUrl;
    private final String mFileName;
    private final boolean mIsOpenFile;
    private boolean mIsNotShowAnyThing;
    private Map<String, ?> mHeaderMap;
    /**
     * This folder is relative to the external storage root and is joined with mFileName in
     * download().
     */
    private String mSavePathName = "tdh";
    private OnDownSuccessCallback mOnDownSuccessCallback;

    public DownloadManager(Context context, String url, String fileName) {
        this(context, url, fileName, true);
    }

    /**
     * @param isOpenFile 下载完成后是否打开文件
     */
    public DownloadManager(Context context, String url, String fileName, boolean isOpenFile) {
        mContext = context;
        mUrl = url;
        mFileName = fileName;
        mIsOpenFile = isOpenFile;
    }

    /**
     * 不显示进度框和提示
     */
    public void setIsNotShowAnyThing(boolean isNotShowAnyThing) {
        mIsNotShowAnyThing = isNotShowAnyThing;
    }

    public void setHeaderMap(Map<String, ?> headerMap) {
        mHeaderMap = headerMap;
    }

    /**
     * 保存目录，外部存储下的相对路径，如 "tdh/temp"
     */
    public void setSavePathName(String savePathName) {
        mSavePathName = savePathName;
    }

    public void setOnDownSuccessCallback(OnDownSuccessCallback callback) {
        mOnDownSuccessCallback = callback;
    }

    /**
     * @param method 请求方式，调用处都是 "get"
     */
    public void showDownloadDialog(String method) {
        // Passes a null body here, unlike the JSON variant's non-null string; that is what
        // separates the two download calls made to CommonHttp.
        download(null);
    }

    /**
     * 以 JSON 请求体 POST 下载
     */
    public void showDownloadDialogForJson(String json) {
        // A null JSON becomes "", so the JSON path still sends a non-null body.
        download(json == null ? "" : json);
    }

    private void download(String json) {
        final File file = new File(new File(Environment.getExternalStorageDirectory(), mSavePathName), mFileName);
        // In silent mode no dialog is created, which is why every callback below checks for null.
        final ProgressDialog dialog = mIsNotShowAnyThing ? null : new ProgressDialog(mContext);
        if (dialog != null) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMessage("正在下载...");
            // With a maximum of 100, the progress value from onProgress is treated as a
            // percentage.
            dialog.setMax(100);
            dialog.setCancelable(false);
        }
        CommonHttp.download(mUrl, json, mHeaderMap, file, new FileDownloadCallback() {
            @Override
            public void onStart() {
                if (dialog != null) {
                    // The dialog appears only once the transfer starts, not when download() is
                    // called.
                    dialog.show();
                }
            }

            @Override
            public void onProgress(int progress, long total) {
                if (dialog != null) {
                    dialog.setProgress(progress);
                }
            }

            @Override
            public void onDone() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (mOnDownSuccessCallback != null) {
                    // The callback runs before the file is opened and receives the absolute path
                    // of the saved file.
                    mOnDownSuccessCallback.downSuccess(file.getAbsolutePath());
                }
                if (mIsOpenFile) {
                    new OpenFile(mContext).openFiles(file.getAbsolutePath());
                }
            }

            @Override
            public void onFailure() {
                if (dialog != null) {
                    // The failure toast is tied to the dialog, so silent mode reports nothing when
                    // a download fails.
                    dialog.dismiss();
                    UiUtils.showToastShort("下载失败");
                }
            }
        });
    }
}
