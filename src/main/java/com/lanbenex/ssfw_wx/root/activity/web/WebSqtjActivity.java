/*
 * Shows a fixed HTTPS page with the bar view hidden, and bridges three calls from page script
 * under the name "android": download with confirmation, back and close. File inputs on the page go
 * to a single-image gallery picker, which opens only after camera and storage permission is
 * granted. The chosen image's Uri is returned to whichever WebView callback asked for it. A custom
 * chrome client mirrors page load progress in the base class's progress dialog, and a custom
 * WebView client stops loading on any SSL certificate error.
 */
package com.lanbenex.ssfw_wx.root.activity.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanbenex.ssfw_commonlib.activity.BaseWebViewActivity;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class WebSqtjActivity extends BaseWebViewActivity {

    @Override
    protected void initView() {
        UiUtils.statusBarLightMode(this,true);
        setWebTitle("申请调解");
        bar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        webview.addJavascriptInterface(new JavaScriptInterface(), "android");
        loadWebView("https://apply-portal.example/mobile/h5login");
    }

    @Override
    protected void initThing() {
        webview.setWebChromeClient(new ZpWebChromeClient());
    }

    private class JavaScriptInterface {

        /**
         * The page passes the extension separately, so the name is fileName + "." + type:
         * ("report", "pdf") gives "report.pdf", which is then cut to its last path segment.
         */
        @JavascriptInterface
        public void download(final String path, String fileName, String type) {
            final String name = lastPathSegment(fileName + "." + type);
            // Bridge methods run on a WebView background thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadFile(path, name);
                }
            });
        }

        /**
         * back and close only post message codes 0 and 1 to the base class's mHandler; what each
         * code does is decided by that handler, not by this bridge.
         */
        @JavascriptInterface
        public void back() {
            mHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void close() {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Keeps the text after the last '/' or '\\', so "x/../a.pdf" becomes "a.pdf"; "." or ".."
     * collapse to empty, and the OK handler then shows the error toast instead of downloading.
     */
    private static String lastPathSegment(String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String segment = name.substring(index + 1);
        return ".".equals(segment) || "..".equals(segment) ? "" : segment;
    }

    /**
     * Builds a two-button confirm dialog. Cancel only dismisses it. Confirm starts the download
     * when both strings are non-null and non-empty, and otherwise shows an error toast.
     */
    private void downloadFile(final String path, final String fileName){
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

    /**
     * DownloadManager receives the context, URL and file name; showDownloadDialog("get") drives
     * the download UI using an HTTP GET request.
     */
    private void showDownloadDiolog(String urlStr, String fileName) {
        DownloadManager downFile = new DownloadManager(mContext, urlStr, fileName);
        downFile.showDownloadDialog("get");// 通过get方式下载
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new HttpsWebViewClient();
    }

    class ZpWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100: any value below 100 shows the dialog if hidden, and 100
            // dismisses it. The isShowing checks keep each progress tick from calling show or
            // dismiss again.
            if(newProgress == 100){
                if(mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }else{
                if(!mDialog.isShowing()){
                    mDialog.show();
                }
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openSelect(uploadMsg, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            showFile(filePathCallback, fileChooserParams);
            return true;
        }

    }

    /**
     * 自定义https 请求
     */
    class HttpsWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书错误时中止加载
        }
    }

    /**
     * Passes null for the array callback, so choosePic answers only the single-Uri callback.
     */
    private void openSelect(ValueCallback<Uri> uploadMsg, String acceptType) {
        choosePic(uploadMsg, null);
    }

    private void showFile(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Passes null for the single-Uri callback, so choosePic answers only the array callback.
        choosePic(null, filePathCallback);
    }

    /**
     * Exactly one of the two callbacks is non-null: uploadMsg from openFileChooser,
     * filePathCallback from onShowFileChooser. Camera and storage permissions are requested before
     * the picker opens. On denial a toast is shown and the callback is answered with null.
     */
    private void choosePic(final ValueCallback<Uri> uploadMsg, final ValueCallback<Uri[]> filePathCallback) {
        AndPermission.with(mContext)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                                .iHandlerCallBack(new IHandlerCallBack() {     // 监听接口
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(List<String> photoList) {
                                        // multiSelect(false, 1) limits the picker to one image, so
                                        // only element 0 is read; the older callback takes a
                                        // single Uri, the newer one an array holding one.
                                        if (uploadMsg != null) {
                                            uploadMsg.onReceiveValue(FileUtils.getUri(mContext, photoList.get(0)));
                                        }
                                        if (filePathCallback != null) {
                                            filePathCallback.onReceiveValue(new Uri[]{FileUtils.getUri(mContext, photoList.get(0))});
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Answering null on cancel releases the pending chooser,
                                        // so the page's file input can be used again.
                                        if (uploadMsg != null) {
                                            uploadMsg.onReceiveValue(null);
                                        }
                                        if (filePathCallback != null) {
                                            filePathCallback.onReceiveValue(null);
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                })
                                .provider("com.lanbenex.provider")   // provider
                                .multiSelect(false, 1)                   // 单选，最大数量 1
                                .crop(false)                             // 关闭裁剪
                                .isShowCamera(true)                     // 显示相机按钮
                                .filePath("/Gallery/Pictures")           // 图片存放路径
                                .build();

                        // The config is set on the GalleryPick singleton right before open, so
                        // each run of the picker carries the callbacks bound to this request.
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        UiUtils.showToastShort("没有权限，无法使用");
                        if (uploadMsg != null) {
                            uploadMsg.onReceiveValue(null);
                        }
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                    }
                })
                .start();
    }

    class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
            // Center-crop fills the gallery thumbnail; Glide loads the image from the path string
            // the picker provides.
            galleryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(path).into(galleryImageView);
        }

        @Override
        public void clearMemoryCache() {
        }

    }
}
