/*
 * Shows a web page inside the base web view activity after an account check, and connects it to
 * native downloads and image picking. On data init it posts the stored user identity to a check
 * endpoint; on success it loads the home page with the returned token, and on failure it shows a
 * retryable error view. Page script calls downloadFile through the "android" bridge, which asks
 * the user to confirm before handing the URL to DownloadManager. File chooser requests from both
 * the older openFileChooser overloads and onShowFileChooser end in choosePic, which hands back the
 * picked image or null.
 */
package com.lanbenex.ssfw_business.ssbq.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.ssbq.bean.SsbqWebAccountResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseWebViewActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsbqWebActivity extends BaseWebViewActivity {
    /**
     * Created in initData and read by loadSsbqAccount for the login type and user fields, so it is
     * null until initData runs.
     */
    private SharedPreferencesService sps;

    @Override
    protected void initView() {
        setWebTitle("诉讼保全");
        // The custom chrome client routes file chooser requests and load progress back into this
        // activity.
        webview.setWebChromeClient(new ZpWebChromeClient());
        // Exposes the bridge to page script as window.android; only its @JavascriptInterface
        // methods can be called.
        webview.addJavascriptInterface(new JavaScriptInterface(),"android");
    }

    private class JavaScriptInterface {
        @JavascriptInterface
        public void downloadFile(final String path, String filename) {
            // The extension is the text after the last dot of the path, so path "files/report.pdf"
            // with filename "contract" gives the name "contract.pdf".
            String[] splits = path.split("\\.");
            String fileType = splits[splits.length-1];
            // baseNameOf drops any directory part the page put into filename before the name
            // reaches DownloadManager.
            final String name = baseNameOf(filename + "." + fileType);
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
     * 取文件名的最后一段，去掉其中的目录部分
     */
    private static String baseNameOf(String name) {
        // lastIndexOf gives -1 when neither separator is present, so the +1 starts at 0 and keeps
        // the whole name; "a\\b/c.pdf" gives "c.pdf".
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // A bare "." or ".." becomes empty, which the confirm handler then rejects as invalid
        // data.
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    /**
     * 开始下载
     */
    private void download(final String url, final String fileName){

        // Nothing is downloaded until the user presses the confirm button of this dialog.
        final DialogTip dialogTip = new DialogTip(mContext, "提示", "是否需要下载查看该文件？");
        dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTip.dismiss();
            }
        });

        dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断参数是否有效
                if(url == null || fileName == null || fileName.length() == 0 || url.length() == 0){
                    UiUtils.showToastShort("该文件数据有错，无法下载！");
                    dialogTip.dismiss();
                }else{
                    showDownloadDiolog(url, fileName);
                }
                dialogTip.dismiss();
            }
        });
        dialogTip.show();
    }

    /**
     *
     * @param downloadUrl 文件下载地址
     * @param fileName 文件名
     */
    private void showDownloadDiolog(String downloadUrl, String fileName) {
        // A new DownloadManager is built for each confirmed download and shows its own progress
        // dialog using a GET request.
        DownloadManager mDownloadManager = new DownloadManager(mContext, downloadUrl, fileName);
        mDownloadManager.showDownloadDialog("get");
    }

    @Override
    protected void initThing() {

    }

    @Override
    protected void initData() {
        // Must be set before loadSsbqAccount, which reads the login type and user fields from it.
        sps = new SharedPreferencesService(mContext);
        loadSsbqAccount();
    }

    /**
     * 加载诉讼保全
     */
    private void loadSsbqAccount(){

        Map<String,String> mapParam = new HashMap<>();
        // The sflx parameter is "2" when isLsLogin is true and "1" otherwise; the phone, ID number
        // and name are sent in both cases.
        if (sps.isLsLogin()){
            mapParam.put("sflx","2");
        }else {
            mapParam.put("sflx","1");
        }
        mapParam.put("sjhm",sps.getYhsjh());
        mapParam.put("sfzhm",sps.getZjhm());
        mapParam.put("username",sps.getYhxm());
        nowLoadUrl = BusinessInit.B_SSBQ_URL + "/pUser/checkAccountExist";
        CommonHttp.call(BusinessInit.B_SSBQ_URL + "/pUser/checkAccountExist", mapParam, new CommonHttpRequestCallback<SsbqWebAccountResponse>(mDialog) {
            @Override
            public void onHttpSuccess(SsbqWebAccountResponse response) {
                if(response != null && response.isSuccessful()){
                    showNetErrView(false,null);
                    // The data field of a successful response is the token; the page is loaded
                    // from B_SSBQ_IP rather than the B_SSBQ_URL used for the check.
                    loadWebView(BusinessInit.B_SSBQ_IP + "/home?token=" + response.getData());
                }else{
                    UiUtils.showToastShort("服务异常");
                    // Retrying from the error view reruns the whole account check, not just the
                    // page load.
                    showNetErrView(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadSsbqAccount();
                        }
                    });
                }
            }

            @Override
            public void onHttpFail(int statusCode, String errorMsg) {
                showNetErrView(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSsbqAccount();
                    }
                });
            }
        });
    }

    /**
     * The accept type is not used; this path fills only the single-Uri callback.
     */
    private void openSelect(final ValueCallback<Uri> uploadMsg, String acceptType) {
        choosePic(uploadMsg,null);
    }

    /**
     * The chooser params are not used; this path fills only the Uri-array callback, so choosePic
     * always gets exactly one non-null callback.
     */
    private void showFile(final ValueCallback<Uri[]> uploadMsg, final WebChromeClient.FileChooserParams params) {
        choosePic(null,uploadMsg);
    }

    private void choosePic(final ValueCallback<Uri> uploadMsg,final ValueCallback<Uri[]> filePathCallback) {
        // Camera and storage permissions are asked for first; the gallery opens only once both are
        // granted.
        AndPermission.with(mContext)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                                .iHandlerCallBack(new IHandlerCallBack() {     // 监听接口
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(List<String> photoList) {

                                        if (uploadMsg != null){
                                            // Only the first path is used, which matches the
                                            // single-select limit of 1 set below.
                                            uploadMsg.onReceiveValue(FileUtils.getUri(mContext,photoList.get(0)));
                                        }

                                        if (filePathCallback != null){
                                            filePathCallback.onReceiveValue(new Uri[]{FileUtils.getUri(mContext,photoList.get(0))});
                                        }

                                    }

                                    @Override
                                    public void onCancel() {
                                        if (uploadMsg != null){
                                            // Cancelling still answers the WebView with null so
                                            // the page's pending file request is ended.
                                            uploadMsg.onReceiveValue(null);
                                        }
                                        if (filePathCallback != null){
                                            filePathCallback.onReceiveValue(null);
                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                })
                                .provider("com.lanbenex.provider")   // provider
                                .multiSelect(false, 1)                   // 单选，数量 1
                                .crop(false)                             // 不裁剪
                                .isShowCamera(true)                     // 显示相机按钮
                                .filePath("/Gallery/Pictures")          // 图片存放路径
                                .build();

                        // The config is stored on the GalleryPick singleton and then used to open
                        // the picker.
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        UiUtils.showToastShort("没有权限，无法使用");
                        // A refusal answers with null as well, so the page is never left waiting.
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
        public void displayImage(Activity activity, Context context, String path, GalleryImageView imageView, int width, int height) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }

        @Override
        public void clearMemoryCache() {

        }
    }

    class ZpWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the shared loading dialog is hidden; any lower value shows it again, so it
            // reappears for every new page load.
            if (newProgress == 100) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } else {
                if (!mDialog.isShowing()) {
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

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            showFile(filePathCallback, fileChooserParams);
            // Returning true takes over the request, so showFile's path must always deliver a
            // value or null to the callback.
            return true;
        }
    }

}
