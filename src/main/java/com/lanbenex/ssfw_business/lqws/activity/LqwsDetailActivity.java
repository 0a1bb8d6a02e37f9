/*
 * Shows one document from the business service by chaining requests through their callbacks: a
 * detail request yields strClid and strClgs, a second request yields the file path, and strClgs
 * then decides how the file is displayed. Image formats are loaded straight from the URL into a
 * zoomable image view with Glide. Every other format is downloaded to a local file first, after a
 * storage-permission check on API 23 and up. A downloaded PDF opens in the embedded PDFView, and
 * any other format is handed to OpenFile. Each step stores its result in fields (strClid, strClgs,
 * strFileUrl, strFileName) that the next step reads, so the steps must run in this order. When the
 * intent's type is 2, a sign-for request goes out alongside the detail request and only reports
 * its outcome with a toast.
 */
package com.lanbenex.ssfw_business.lqws.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.FileDownloadCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.lqws.bean.LqwsDetailBean;
import com.lanbenex.ssfw_business.lqws.bean.LqwsDownloadBean;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.CustomProgressDialog;
import com.lanbenex.ssfw_commonlib.ui.TouchImageView;
import com.lanbenex.ssfw_commonlib.ui.UpOrDownDialog;
import com.lanbenex.ssfw_commonlib.util.DimensionUtil;
import com.lanbenex.ssfw_commonlib.util.LocalIOUitl;
import com.lanbenex.ssfw_commonlib.util.OpenFile;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the back button and UpOrDownListener, so the cancel action of
 * the download dialog reaches upOrDownCancel.
 */
public class LqwsDetailActivity extends FragmentActivity implements View.OnClickListener, UpOrDownDialog.UpOrDownListener {


    /**
     * 成员变量
     */
    private Context mContext;
    /**
     * Pixel size of the default display, read once in onCreate; openImageFile uses both values to
     * size the image view.
     */
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private SharedPreferencesService sps;//用户信息
    private LocalIOUitl localIOUitl = new LocalIOUitl();//本地文件的IO操作对象
    /**
     * Built in getLqwsStream; for example, strWsmc "abc" and strClgs "docx" give "abc.docx".
     */
    private String strFileName = "";    //下载后存储的文件名 = strWsmc + "." + strClgs


    /**
     * UI控件
     */
    private PDFView pdfView;
    private WebView webView;
    private TextView title;
    private ProgressBar progressbar;
    private TouchImageView imageView;
    private ImageView ivPdfLoadErr;//pdf加载失败显示


    //intent传递参数
    private int lqType;   //类型（2：待领取）
    private String strLsh;//流水号
    private String strWsxh;//文书序号
    private String strWsmc;//文书名称


    //自定义网络请求对话框
    private CustomProgressDialog detailDialog;
    private CustomProgressDialog urlDialog;


    /**
     * 网络请求的参数
     */
    private String strClid;//材料ID
    /**
     * Taken from wsgs in the detail response and compared in lower case against image extensions
     * and "pdf"; it is also appended as the file extension, and the detail callback makes sure it
     * is non-blank before the chain continues.
     */
    private String strClgs;//材料格式
    /**
     * B_SERVICE_URL followed by the wjdz path; Glide, the download and the permission callbacks
     * all read it after the URL request succeeds.
     */
    private String strFileUrl;//文书Url地址
    /**
     * Replaced on every openUpOrDownDialog call and null until the first download, which is why
     * the dismiss paths check it for null.
     */
    private UpOrDownDialog upOrDownDialog;//下载文书弹出框

    /**
     * 生命周期
     *
     * @param savedInstanceState
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lqws_detail);
        mContext = this;
        sps = new SharedPreferencesService(this);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // Order matters: initView must find the views before initData sets the title and
        // configures the WebView, and initData must read the extras before getLqwsDetail builds
        // its body from strLsh and strWsxh.
        initView();
        initData();
        initEvent();
        getLqwsDetail();

        // Sent without waiting for the detail request, so the two requests run independently. If
        // the intent has no "type" extra, getInt returns 0 and this call is skipped.
        if (lqType == 2) { //待领取
            getLqwsQs();
        }

    }


    /**
     * 初始化视图控件
     */
    private void initView() {
        UiUtils.initTranslucentWindow(LqwsDetailActivity.this);
        UiUtils.statusBarLightMode(LqwsDetailActivity.this, true);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        webView = (WebView) findViewById(R.id.webView);
        title = (TextView) findViewById(R.id.title);
        progressbar = (ProgressBar) findViewById(R.id.progressBar);
        imageView = (TouchImageView) findViewById(R.id.imageView);
        ivPdfLoadErr = (ImageView) findViewById(R.id.iv_pdf_load_err);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //接收传递的数据
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults, lqType 0 and null strings, so the title
        // shows empty text.
        if (bundle != null) {
            lqType = bundle.getInt("type");
            strLsh = bundle.getString("lsh");
            strWsxh = bundle.getString("wsxh");
            strWsmc = bundle.getString("wsmc");
        }

        title.setText(strWsmc);

        // These dialogs are passed to the detail and URL request callbacks; the sign-for request
        // gets no dialog.
        detailDialog = new CustomProgressDialog(mContext, "获取领取文书详情信息...");
        urlDialog = new CustomProgressDialog(mContext, "正在获取文件地址...");
        // The WebChromeClient here is the inner class declared below, which drives progressbar
        // from the page-load progress.
        webView.setWebChromeClient(new WebChromeClient());//设置WebChromeClient类
        webView.getSettings().setJavaScriptEnabled(true);//设置js可以直行
        webView.getSettings().setDomStorageEnabled(true);//设置适应HTML5 的一些新特性
    }

    /**
     * 获取领取文书详情
     */
    private void getLqwsDetail() {
        String url = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wssdxq";
        String json = getLqwsDetailParams();
        CommonHttp.call(url, json, new CommonHttpRequestCallback<LqwsDetailBean>(detailDialog) {
            @Override
            public void onHttpSuccess(LqwsDetailBean response) {
                String defaultHint = "获取领取文书详情信息失败";
                // Any missing level (data, wxxx, or a clid or clgs that is blank after trim) ends
                // the chain with the generic hint; for example, clgs "  " trims to length 0, so no
                // URL request is sent.
                if (null != response && response.isSuccessful()) {
                    if (null != response.getData()) {
                        if (null != response.getData().getWxxx()) {
                            strClgs = response.getData().getWxxx().getWsgs();
                            strClid = response.getData().getWxxx().getClid();
                            if (null != strClid && null != strClgs &&
                                    strClid.trim().length() > 0 && strClgs.trim().length() > 0) {
                                //获取领取文书下载地址
                                getLqwsUrl();
                            } else {
                                UiUtils.showToastShort(defaultHint);
                            }
                        } else {
                            UiUtils.showToastShort(defaultHint);
                        }

                    } else {
                        UiUtils.showToastShort(defaultHint);
                    }
                } else if (null != response) {
                    // For an unsuccessful response, the server's msg is shown when present and the
                    // default hint otherwise.
                    defaultHint = response.getMsg() != null ? response.getMsg() : defaultHint;
                    UiUtils.showToastShort(defaultHint);
                } else {
                    UiUtils.showToastShort("获取领取文书详情信息失败");
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                UiUtils.showToastShort("获取领取文书详情信息失败");
            }
        });


    }

    /**
     * 待领取文书确认数据提交
     */
    private void getLqwsQs() {
        String url = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wssdqs";
        String json = getLqwsQsParams();
        // No dialog is passed here, so this request shows no progress UI; its only visible result
        // is a toast.
        CommonHttp.call(url, json, new CommonHttpRequestCallback<CommonResponse>() {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                String defaultHint = "签收文书失败";
                if (null != response && response.isSuccessful()) {
                    UiUtils.showToastShort("签收文书成功");
                } else if (null != response) {
                    defaultHint = response.getMsg() != null ? response.getMsg() : defaultHint;
                    UiUtils.showToastShort(defaultHint);
                } else {
                    UiUtils.showToastShort(defaultHint);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                UiUtils.showToastShort("签收文书失败");
            }
        });
    }

    /**
     * 获取领取文书的地址
     */
    private void getLqwsUrl() {
        String url = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjxz_dz";
        String json = getLqwsUrlParams();
        CommonHttp.call(url, json, new CommonHttpRequestCallback<LqwsDownloadBean>(urlDialog) {
            @Override
            public void onHttpSuccess(LqwsDownloadBean response) {
                String defaultHint = "获取文书地址失败";
                if (null != response && response.isSuccessful()) {
                    // A null or empty wjdz ends the chain with the server's msg, or with the
                    // default hint when msg is null.
                    if (null != response.getWjdz() && response.getWjdz().length() > 0) {
                        // wjdz is appended to the base unchanged, so it is expected to be a path;
                        // for example, "/f/1.pdf" becomes B_SERVICE_URL + "/f/1.pdf".
                        strFileUrl = BusinessInit.B_SERVICE_URL + response.getWjdz();

                        // Lower-casing makes the match case-insensitive: "JPG" becomes "jpg" and
                        // takes the image branch, which needs no download and no storage
                        // permission.
                        if (strClgs.toLowerCase().equals("jpg") || strClgs.toLowerCase().equals("png")
                                || strClgs.toLowerCase().equals("jpeg") || strClgs.toLowerCase().equals("bmp")) {
                            //加载图片
                            openImageFile();
                        } else {
                            //在API 23以上的版本需要做动态申请权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // On API 23 and up the download may wait until the user answers
                                // the permission prompt, which is handled in
                                // onRequestPermissionsResult.
                                checkAndRequestPermission();
                            } else {//在API 23以下不需要做动态申请权限
                                getLqwsStream(strFileUrl);
                            }
                        }
                    } else {
                        UiUtils.showToastShort(response.getMsg() != null ? response.getMsg() : defaultHint);
                    }

                } else if (null != response) {
                    defaultHint = response.getMsg() != null ? response.getMsg() : defaultHint;
                    UiUtils.showToastShort(defaultHint);
                } else {
                    UiUtils.showToastShort(defaultHint);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                UiUtils.showToastShort("获取文书地址失败");
            }
        });
    }

    /**
     * 获取领取文书的数据流
     *
     * @param fileUrl http地址
     */
    private void getLqwsStream(String fileUrl) {
        // The dialog is shown before the download starts so that onProgress has a dialog to
        // update.
        openUpOrDownDialog();
        upOrDownDialog.setContent("正在下载...");

        //判断当strWsmc为null时为当前时间（用于创建文件名称）
        if (null == strWsmc || strWsmc.trim().length() < 1) {
            strWsmc = "" + System.currentTimeMillis();
        }
        // strWsmc keeps that generated value, so later downloads in this activity reuse the same
        // name.
        strFileName = strWsmc + "." + strClgs;

        //根据请求的地址，建立本地文件对象
        final File downLoadFile = localIOUitl.newPdfFile(strFileName);

        CommonHttp.download(fileUrl, downLoadFile, new FileDownloadCallback() {

            /**
             * 用来监听是否下载成功。
             */
            @Override
            public void onDone() {
                super.onDone();
                // The dialog is dismissed before the file is opened, whichever branch below runs.
                if (null != upOrDownDialog) upOrDownDialog.dialogDismiss();

                /**
                 * 根据文件名的后缀名，采取不同的打开方式
                 */
                if (strClgs.toLowerCase().equals("pdf")) {
                    openPdfFile(downLoadFile);
                } else {
                    //用其他应用打开后缀名为strClgs的文件
                    OpenFile openFile = new OpenFile(mContext);
                    openFile.openFiles(downLoadFile.getAbsolutePath());
                }


            }

            /**
             * 用来监听下载的进度。
             * @param progress
             * @param total
             */
            @Override
            public void onProgress(int progress, long total) {
                super.onProgress(progress, total);
                // Passes each progress report on to the dialog opened in getLqwsStream.
                upOrDownDialog.setProgress(progress, false);

            }

            /**
             * 下载失败时回调
             */
            @Override
            public void onFailure() {
                super.onFailure();
                // A failure only dismisses the dialog and shows a toast; the file is not opened
                // and the download is not retried.
                if (null != upOrDownDialog) upOrDownDialog.dialogDismiss();
                UiUtils.showToastShort("下载文书失败");
            }
        });
    }

    /**
     * 控件监听处理
     */
    private void initEvent() {
        // Only the back view gets a listener, so onClick checks just that id.
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * 领取文书的传递参数
     *
     * @return
     */
    private String getLqwsDetailParams() {
        // Android's JSONObject.put removes the key when the value is null, so missing lsh or wsxh
        // extras leave those keys out of the body. If a JSONException occurs, its stack trace is
        // printed and the partly filled object is still serialized.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", BusinessInit.B_CID);
            jsonObject.put("fydm", BusinessInit.B_FYDM);
            jsonObject.put("lsh", strLsh);
            jsonObject.put("wsxh", strWsxh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 待领取签收数据提交的传递参数
     *
     * @return
     */
    private String getLqwsQsParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", BusinessInit.B_CID);
            jsonObject.put("fydm", BusinessInit.B_FYDM);
            // qslx "4" and zt "1" are fixed values sent with every sign-for request; qsr comes
            // from the stored user info through sps.
            jsonObject.put("qslx", "4");
            jsonObject.put("lsh", strLsh);
            jsonObject.put("wsxh", strWsxh);
            jsonObject.put("zt", "1");
            jsonObject.put("qsr", sps.getXyyhdm());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 领取文书地址传递参数
     *
     * @return
     */
    private String getLqwsUrlParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", BusinessInit.B_CID);
            jsonObject.put("fydm", BusinessInit.B_FYDM);
            // clid and clgs come from the detail response and are non-blank, because getLqwsDetail
            // only calls getLqwsUrl after checking them.
            jsonObject.put("clid", strClid);
            jsonObject.put("clgs", strClgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 控件点击监听
     *
     * @param v
     */
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Result code 1 is set before finishing so the calling screen receives it.
            this.setResult(1);
            finish();
        }
    }


    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Sets the same result code 1 as the on-screen back button, before the default back
        // handling runs.
        this.setResult(1);
        super.onBackPressed();
        finish();
    }

    /**
     * 用 PDFView 显示 PDF文件
     *
     * @param file
     */
    private void openPdfFile(File file) {
        // Only the PDF view is shown. The error image is reset here in case an earlier load
        // failed.
        pdfView.setVisibility(View.VISIBLE);
        ivPdfLoadErr.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        // Opens at the first page with 10 dp spacing between pages, and FitPolicy.BOTH fits each
        // whole page inside the view. The page-change, load and page-error listeners are empty, so
        // only onError changes the UI.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                    }
                })
                //打开pdf加载失败
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // The error image is shown while pdfView itself stays visible.
                        ivPdfLoadErr.setVisibility(View.VISIBLE);
                    }
                })
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
    }

    /**
     * 用 imageview 加载图片
     */
    private void openImageFile() {
        pdfView.setVisibility(View.GONE);
        ivPdfLoadErr.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        // The cast requires imageView's parent in the layout to be a RelativeLayout; with any
        // other parent it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = screenWidth;
        // 50 dp is subtracted from the screen height; for example, a 1920 px screen on which
        // dpToPx returns 150 gives an image height of 1770 px.
        params.height = screenHeight - DimensionUtil.dpToPx(mContext, 50);
        imageView.setLayoutParams(params);

        // Loads straight from strFileUrl, not from a local file. With DiskCacheStrategy.NONE
        // nothing is written to disk, so each opening fetches the image again. The placeholder
        // shows while the image loads and the error image shows if the load fails.
        Glide.with(mContext).load(strFileUrl)
                .placeholder(R.mipmap.image_lqws_load)
                .error(R.mipmap.image_lqws_image_err)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .into(imageView);
    }

    /**
     * A non-static inner class, so it can reach the activity's progressbar field.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        //设置网页加载的进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any other value shows the bar if it was hidden and sets
            // its progress, so 40 shows the bar at 40.
            if (newProgress == 100) {// 如果全部页面都加载完成
                //隐藏进度条
                progressbar.setVisibility(View.GONE);
            } else {
                if (null != progressbar && progressbar.getVisibility() == View.GONE) {
                    //进度条显示开始加载
                    progressbar.setVisibility(View.VISIBLE);
                }
                //进度设置
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    /****************Android 6.0动态权限申请***************************************************************************/
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects only permissions not yet granted; for example, READ granted and WRITE not gives
        // a one-entry list, and only WRITE is requested.
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        //集合为空表示所需权限均已授予
        if (lackedPermission.size() == 0) {
            // When nothing is missing, the download starts at once with no prompt.
            getLqwsStream(strFileUrl);
        } else {
            // 请求权限;
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The request code 1024 is the one onRequestPermissionsResult checks for.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * 权限申请结果：全部授予则下载，否则引导用户到设置中打开权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied permission, leads to the settings branch; the user
        // is not prompted again in the app.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            getLqwsStream(strFileUrl);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            // Opens the system's details page for this app's package, where the user can grant the
            // permissions by hand.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * 判断是否用户同意权限申请
     *
     * @param grantResults
     * @return
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false on the first denial; an empty array returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /****************Android 6.0动态权限申请***************************************************************************/

    /**
     * 下载时点击取消后，关闭下载框
     */
    @Override
    public void upOrDownCancel() {
        // Cancel only dismisses the progress dialog through the same null-checked call as the
        // download callbacks.
        if (null != upOrDownDialog) upOrDownDialog.dialogDismiss();
    }


    /**
     * 显示下载进度显示框
     */
    private void openUpOrDownDialog() {
        // The fragment tagged "UpOrDownDialog" is removed in the same transaction that shows the
        // new one, so at most one dialog with that tag exists.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("UpOrDownDialog");
        if (null != fragment) {
            ft.remove(fragment);
        }
        // A new instance is created every time, and the field now points to it for the progress
        // and dismiss calls.
        upOrDownDialog = new UpOrDownDialog();
        upOrDownDialog.show(ft, "UpOrDownDialog");
    }

}
