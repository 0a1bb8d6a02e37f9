/*
 * An image view that, when tapped, asks for camera and storage permissions, opens a gallery picker
 * and uploads the first picture chosen. A file path reaches the upload routine from the picker
 * callback or from an activity calling setSelectPic. The upload copies the file on a worker
 * thread, then sends it from the main thread through SsfwApi. A reply with code "0" shows the
 * picture, stores the returned id in clid and notifies the optional listener. Callers read the
 * choice back through getChooseId, getChooseGs and checkChooseEmpty, and reset it with
 * cleanChoose.
 */
package com.lanbenex.ssfw_wx.root.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanbenex.api.common.callback.CommonCallback;
import com.lanbenex.app.api.ssfw.SsfwApi;
import com.lanbenex.app.api.ssfw.request.WjscNewRequest;
import com.lanbenex.app.api.ssfw.response.WjscNewResponse;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_commonlib.bean.UploadResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.CustomProgressDialog;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择器组件
 */
@SuppressLint("AppCompatCustomView")
public class ChoosePicView extends ImageView {

    /**
     * Used for Glide loads and for the picker; choosePic casts it to Activity, so the view must be
     * created with an activity context.
     */
    private Context mContext;

    /**
     * Shown while an upload runs; setCustomProgressDialog can replace it.
     */
    private CustomProgressDialog mDialog;

    /**
     * Id returned by the server after the last successful upload; null until then and after
     * cleanChoose.
     */
    private String clid;
    /**
     * Extension of the last file sent for upload; it is set before the request goes out, so it
     * holds a value even when that upload then fails.
     */
    private String clgs;

    /**
     * Created with the view, so its posts run on the thread that built the view, normally the main
     * thread; doFileUpload2 uses it to return from its worker thread.
     */
    private Handler mUIHandler = new Handler();

    public ChoosePicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mDialog = new CustomProgressDialog(context, "上传中...");
        // The listener makes the whole image act as the pick button.
        this.setClickable(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic();
            }
        });
    }

    public String getChooseId() {
        // Returns the literal text "null" rather than a null reference when nothing has been
        // uploaded.
        return TextUtils.isEmpty(clid) ? "null" : clid;
    }

    public String getChooseGs() {
        // Falls back to "jpg" when no file has been chosen.
        return TextUtils.isEmpty(clgs) ? "jpg" : clgs;
    }

    /**
     * Returns true when an upload id is present; with no id it shows tip as a toast, unless tip is
     * empty, and returns false.
     */
    public boolean checkChooseEmpty(String tip) {
        if (TextUtils.isEmpty(clid)) {
            if (!TextUtils.isEmpty(tip)) {
                UiUtils.showToastShort(tip);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 由activity处理选择之后的结果
     * @param filePath
     */
    public void setSelectPic(String filePath) {
        // doFileUpload2 shows the dialog before returning, so this tip replaces the text on a
        // dialog already on screen.
        doFileUpload2(filePath);
        mDialog.setTip("加载中...");
    }

    /**
     * 设置进度条对话框
     *
     * @param dialog
     */
    public void setCustomProgressDialog(CustomProgressDialog dialog) {
        // A null argument is ignored and the current dialog kept.
        if (dialog != null) {
            mDialog = dialog;
        }
    }

    /**
     * 图片选择清除
     */
    public void cleanChoose() {
        clid = null;
        clgs = null;
        // Only the stored id, the extension and the scale type are reset; the picture currently
        // drawn stays until the next load.
        setScaleType(ScaleType.CENTER);
    }

    /**
     * 文件上传
     *
     * @param oldPath
     */
    private void doFileUpload2(final String oldPath) {
        // The extension is the text after the last dot, e.g. "IMG.1.png" gives "png". A name with
        // no dot is taken whole.
        String[] split = new File(oldPath).getName().split("\\.");
        clgs = split[split.length - 1];
        mDialog.show();
        // The file copy runs off the main thread; the request and all UI work that follow are
        // posted back through mUIHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The copy at path, not the original file, is what gets uploaded and later
                // displayed.
                final String path = FileUtils.copyTemp(oldPath);
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WjscNewRequest request = new WjscNewRequest();
                        request.setCid(BusinessInit.B_CID);
                        request.setFydm(BusinessInit.B_FYDM);
                        SsfwApi.getInstance().wjscNew(request, path, new CommonCallback.ReqCallback<WjscNewResponse>() {
                            @Override
                            public void onSuccess(WjscNewResponse wjscNewResponse) {
                                Log.i("wjscNew", String.valueOf(wjscNewResponse.getMsg()));
                                mDialog.dismiss();
                                // Only code "0" counts as success; any other code shows a failure
                                // toast and leaves clid unchanged.
                                if ("0".equals(wjscNewResponse.getCode())) {
                                    // CENTER_CROP fills the view with the uploaded picture;
                                    // cleanChoose turns it back to CENTER.
                                    setScaleType(ScaleType.CENTER_CROP);
                                    Glide.with(mContext).load(path).into(ChoosePicView.this);
                                    // clid changes only here, after the server accepts the file,
                                    // so a failed retry keeps the earlier id.
                                    clid = wjscNewResponse.getData().getClid();
                                    if (mOnUploadSuccessListener != null) {
                                        mOnUploadSuccessListener.uploadSuccess(wjscNewResponse.getData().getClid());
                                    }
                                } else {
                                    UiUtils.showToastShort("上传失败");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Network or parsing failures end here; the dialog closes and clid
                                // keeps its earlier value.
                                mDialog.dismiss();
                                UiUtils.showToastShort("服务异常");
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * 图片文件上传
     */
    private void doFileUpload(final String path) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("wjnr", path);
        CommonHttp.upload(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjsc_new",
                map, new CommonHttpRequestCallback<UploadResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(UploadResponse uploadResponse) {
                        Log.i("wjscNew", uploadResponse.getMsg());
                        if ("0".equals(uploadResponse.getCode())) {
                            setScaleType(ScaleType.CENTER_CROP);
                            Glide.with(mContext).load(path).into(ChoosePicView.this);
                            clid = uploadResponse.getData().getClid();
                            if (mOnUploadSuccessListener != null) {
                                mOnUploadSuccessListener.uploadSuccess(uploadResponse.getData().getClid());
                            }
                        } else {
                            UiUtils.showToastShort("上传失败");
                        }
                    }

                    @Override
                    public void onHttpFail(int what, String exception) {

                    }
                });
    }

    /**
     * 选择图片
     */
    private void choosePic() {
        // Both permissions must be granted before the picker opens; a denial only shows a toast.
        AndPermission.with(mContext)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The picker runs without cropping, shows a camera entry and delivers its
                        // result to iHandlerCallBack.
                        GalleryConfig config = new GalleryConfig.Builder()
                                .imageLoader(new GlideImageLoader())
                                .iHandlerCallBack(iHandlerCallBack)
                                .provider("com.lanbenex.provider")
                                .crop(false)
                                .isShowCamera(true)
                                .filePath("/Gallery/Pictures")
                                .build();
                        GalleryPick.getInstance().setGalleryConfig(config).open((Activity) mContext);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        UiUtils.showToastShort("没有权限，无法使用");
                    }
                })
                .start();
    }

    /**
     * Lets the picker draw its thumbnails with Glide, cropped to fill each cell.
     */
    class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
            galleryImageView.setScaleType(ScaleType.CENTER_CROP);
            Glide.with(context).load(path).into(galleryImageView);
        }

        @Override
        public void clearMemoryCache() {
        }
    }

    /**
     * Receives the picker's result; only onSuccess acts, and the other stages do nothing.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first picked photo is used, and an empty list would throw here.
            doFileUpload2(photoList.get(0));
            // As in setSelectPic, the dialog is already showing when its tip is set.
            mDialog.setTip("上传中...");
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {

        }
    };

    /**
     * Optional; called with the new id after each successful upload.
     */
    private OnUploadSuccessListener mOnUploadSuccessListener;

    /**
     * 上传成功监听者
     */
    interface OnUploadSuccessListener {
        /**
         * Receives the id the server returned for the uploaded file.
         */
        void uploadSuccess(String clid);
    }

    public void setOnUploadSuccessListener(OnUploadSuccessListener uploadSuccessListener) {
        mOnUploadSuccessListener = uploadSuccessListener;
    }

}
