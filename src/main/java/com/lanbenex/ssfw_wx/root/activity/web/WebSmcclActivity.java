/*
 * Hosts a web page whose address comes from the launching intent's "url" extra, and lets that page
 * request file downloads through a JavaScript bridge registered as "android". A downloadFile call
 * builds a file name from the page's name plus the extension of the download path. It then moves
 * to the UI thread and asks the user to confirm. On confirmation it hands the path and name to
 * DownloadManager, which runs a GET download.
 */
package com.lanbenex.ssfw_wx.root.activity.web;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.lanbenex.ssfw_commonlib.activity.BaseWebViewActivity;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

public class WebSmcclActivity extends BaseWebViewActivity {

    @Override
    protected void initView() {
        setWebTitle("扫码查材料");
    }

    @Override
    protected void initData() {
        webview.addJavascriptInterface(new JavaScriptInterface(), "android");
        String url = getIntent().getStringExtra("url");
        loadWebView(url);
    }

    @Override
    protected void initThing() {

    }

    private class JavaScriptInterface {
        @JavascriptInterface
        public void downloadFile(final String path, String fileName) {
            // The extension is whatever follows the last dot of the path: "files/report.v2.pdf"
            // splits into three pieces and yields "pdf".
            String[] split = path.split("\\.");
            String fileType = split[split.length - 1];
            // For fileName "report" and path "a/b.pdf" the name becomes "report.pdf" before the
            // slash stripping below.
            final String name = lastPathSegment(fileName + "." + fileType);
            // Bridge methods run on a WebView background thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    download(path, name);
                }
            });
        }
    }

    /**
     * Keeps only the text after the last forward or back slash, so "../docs/a.pdf" becomes
     * "a.pdf". A bare "." or ".." becomes empty, which the confirm handler then rejects with a
     * toast instead of downloading.
     */
    private static String lastPathSegment(String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String segment = name.substring(index + 1);
        return ".".equals(segment) || "..".equals(segment) ? "" : segment;
    }

    private void download(final String path, final String fileName){
        final DialogTip dialogTip = new DialogTip(mContext, "提示", "是否需要下载查看该文件？");
        dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTip.dismiss();
            }
        });
        dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on confirm, not on arrival, so an empty path or name still shows
                // the prompt first and only fails after the user taps OK.
                if (path != null && fileName != null && fileName.length() != 0 && path.length() != 0) {
                    showDownloadDiolog(path, fileName);
                } else {
                    UiUtils.showToastShort("该文件数据有错，无法下载！");
                    dialogTip.dismiss();
                }
                dialogTip.dismiss();
            }
        });
        dialogTip.show();
    }

    private void showDownloadDiolog(String urlStr, String fileName) {
        DownloadManager downFile = new DownloadManager(mContext, urlStr, fileName);
        downFile.showDownloadDialog("get");// 通过get方式下载
    }

}
