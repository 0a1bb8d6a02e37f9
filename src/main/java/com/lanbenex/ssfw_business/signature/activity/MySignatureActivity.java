/*
 * Lets the user view, draw and save a handwritten signature. initData reads flags from the intent
 * and, unless the wsqs extra is set, asks for storage permissions; it then either opens the
 * drawing panel (isDlzc) or downloads the stored signature as Base64 text and shows it. The save
 * button renders SignatureView into a bitmap and writes it as a PNG. It then either returns that
 * path to the caller or uploads the file through SsfwApi and posts the returned clid to
 * /app/updateSignature. The flags isWsqs, isSfsc and isDlzc, plus isSignature set by the draw
 * listener, decide which views are visible and where the activity goes after a successful upload.
 */
package com.lanbenex.ssfw_business.signature.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.api.common.callback.CommonCallback;
import com.lanbenex.app.api.ssfw.SsfwApi;
import com.lanbenex.app.api.ssfw.request.WjscNewRequest;
import com.lanbenex.app.api.ssfw.response.WjscNewResponse;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.signature.bean.DownloadSignRequest;
import com.lanbenex.ssfw_business.signature.bean.DownloadSignResponse;
import com.lanbenex.ssfw_business.signature.bean.UploadSignRequest;
import com.lanbenex.ssfw_business.signature.bean.UploadSignResponse;
import com.lanbenex.ssfw_business.signature.view.SignatureView;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.ImageUtils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 用户签名
 */
public class MySignatureActivity extends BaseActivity {

    /**
     * 签名对象
     */
    private SignatureView signatureView;
    /**
     * 签名按钮
     */
    private Button btnSignatureSave,btnSignatureEdit,btnSignatureBack;
    /**
     * 当前画面上下文
     */
    private Context mContext ;
    /**
     * 画笔宽度
     */
    private static final float PAINT_TOUCH_WIDTH = 6;
    /**
     * 当前手机存储签名位图对象
     */
    private Bitmap signnatureBitmap ;
    /**
     * 我的签名图片存储名称
     */
    private String mySignatureName = "mysignature" ;
    /**
     * 结果存储路径
     */
    private String mySignaturePath ;
    /**
     * 我的签名
     */
    private ImageView ivMySign;
    /**
     * 是否编辑签名
     */
    private boolean isSignature;
    /**
     * 是否完善签名
     */
    private boolean isWsqs ;
    /**
     * 上传文件id
     */
    private String fileId ;
    /**
     * 是否上传文件到文件系统
     */
    private boolean isSfsc = true ;
    /**
     * 是否登录注册
     */
    private boolean isDlzc;
    /**
     * 图片截取
     */
    private ImageView ivSignatureRange;
    /**
     * Preference store used as the fallback source of organization code, phone and status type
     * whenever the matching intent extra is empty, and read again for getXyyhdm after a successful
     * upload.
     */
    private SharedPreferencesService sps;
    //统一信用代码
    private String organizationCode;
    //联系人手机号
    private String yhsjh;
    /**
     * Status type from the intent; when empty, both requests fall back to sps.getStatusType().
     */
    private String statusType;
    /**
     * common_response_code 返回code
     */
    public static final int COMMON_RESPONSE_CODE = 101;


    @Override
    protected int getXmlLayout() {
        return R.layout.activity_my_signature;
    }


    @Override
    public void onBackPressed() {
        // While isDlzc is set the back key only shows a toast. Together with the hidden back
        // button, the screen can then only be left through a successful save and upload.
        if(isDlzc){
            UiUtils.showToastShort("请完成签名后点击保存");
        }else{
            super.onBackPressed();
        }

    }

    @Override
    protected void initView() {
        signatureView = (SignatureView) findViewById(R.id.signatureView);
        ivSignatureRange = (ImageView) findViewById(R.id.iv_signature_range);
        btnSignatureSave = (Button) findViewById(R.id.btn_signature_save);
        btnSignatureEdit = (Button) findViewById(R.id.btn_signature_edit);
        btnSignatureBack = (Button) findViewById(R.id.btn_signature_back);
        ivMySign = (ImageView) findViewById(R.id.iv_my_sign);


    }

    @Override
    protected void initData() {
        // mContext must be assigned before sps is built and before the permission request below,
        // since both use it.
        mContext = this ;
        sps = new SharedPreferencesService(mContext);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            isWsqs = bundle.getBoolean("wsqs");
            // isSfsc defaults to true here and in the field, so the upload path is taken unless
            // the caller explicitly passes false.
            isSfsc = bundle.getBoolean("sfsc",true);
            isDlzc = bundle.getBoolean("isDlzc");
            organizationCode = bundle.getString("organizationCode");
            yhsjh = bundle.getString("yhsjh");
            statusType = bundle.getString("statusType");
        }
        if(isDlzc){
            btnSignatureBack.setVisibility(View.INVISIBLE);
        }
        signatureView.setPaintStokeWidth(PAINT_TOUCH_WIDTH);
        // This tip is only a default; doFileUpload, downloadSign and updateSign each set their own
        // text before their request.
        mDialog.setTip("签名更新中...");

        // When wsqs is true this block is skipped entirely: nothing is downloaded and the three
        // views keep the visibility the layout gives them.
        if(!isWsqs){
            ivMySign.setVisibility(View.VISIBLE);
            signatureView.setVisibility(View.GONE);
            ivSignatureRange.setVisibility(View.GONE);
            // Both branches below run only after storage permission is granted, because
            // downloadSign writes the decoded image to a file.
            AndPermission.with(mContext)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // With isDlzc no stored signature is fetched; the image view is
                            // swapped for the empty drawing panel and its range hint.
                            if(isDlzc){
                                ivMySign.setVisibility(View.GONE);
                                signatureView.setVisibility(View.VISIBLE);
                                ivSignatureRange.setVisibility(View.VISIBLE);
                            }else {
                                downloadSign();
                            }

                        }
                    }).onDenied(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    // On denial, opens this app's system settings page so the user can grant the
                    // permissions by hand. FLAG_ACTIVITY_NEW_TASK is added before starting it.
                    Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    UiUtils.showToastShort("请允许读取及存储权限");
                }
            }).start();
        }
    }

    @Override
    protected void initThing() {
        /**
         * 签名面板 是否出现编辑
         */
        signatureView.setViewDrawListener(new SignatureView.ViewDrawListener() {
            @Override
            public void viewDrawStart() {

                // isSignature becomes true only once the user starts drawing, and the save button
                // refuses to save while it is false. Hiding the range image clears the hint from
                // the panel.
                isSignature = true ;
                ivSignatureRange.setVisibility(View.GONE);

            }
        });
        /**
         * 编辑签名
         */
        btnSignatureEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In view mode, Edit switches to an empty drawing panel and resets isSignature. In
                // drawing mode it only clears the panel if something was drawn; otherwise the
                // click does nothing.
                if(ivMySign.getVisibility() == View.VISIBLE){
                    isSignature = false;
                    signatureView.clear();
                    ivMySign.setVisibility(View.GONE);
                    signatureView.setVisibility(View.VISIBLE);
                    ivSignatureRange.setVisibility(View.VISIBLE);

                } else {
                    if (isSignature) {
                        isSignature = false;
                        signatureView.clear();
                        ivSignatureRange.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
        /**
         * 保存签名
         */
        btnSignatureSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存图片
                if (isSignature) {
                    // 签名已获取
                    AndPermission.with(mContext)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // The bitmap takes the view's current width and height, so
                                    // this must run after layout, which a click guarantees.
                                    // ARGB_8888 keeps transparency when drawn into the canvas.
                                    signnatureBitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(signnatureBitmap);
                                    signatureView.draw(canvas);

                                    // A null path from ImageUtils is treated as a failed save, and
                                    // neither the upload nor the result intent runs.
                                    mySignaturePath = ImageUtils.saveImageByPng(signnatureBitmap,mySignatureName);
                                    if(mySignaturePath == null){
                                        UiUtils.showToastShort("保存失败");
                                        return;
                                    }

                                    // With isSfsc the path enters the two-step upload chain,
                                    // doFileUpload then updateSign. Without it, the local path is
                                    // returned to the caller under result code 101 and nothing is
                                    // sent to the server.
                                    if(isSfsc){
                                        doFileUpload(mySignaturePath);
                                    }else{
                                        Intent it = new Intent();
                                        it.putExtra("signpath", mySignaturePath);
                                        setResult(COMMON_RESPONSE_CODE, it);
                                        finish();
                                    }
                                }
                            }).onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            UiUtils.showToastShort("请允许读取及存储权限");
                        }
                    }).start();
                } else {
                    UiUtils.showToastShort(getString(R.string.my_signature_no_sign));
                }
            }
        });
        /**
         * 签名返回
         */
        btnSignatureBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * First step of saving to the server: uploads the PNG file and, on code "0", hands the
     * returned clid to updateSign. Any other code or a failure only shows a toast, so the
     * signature is not linked.
     */
    private void doFileUpload(String filepath) {

        WjscNewRequest wjscRequest = new WjscNewRequest();
        wjscRequest.setCid(BusinessInit.B_CID);
        wjscRequest.setFydm(BusinessInit.B_FYDM);

        mDialog.setTip("上传中...");
        mDialog.show();
        // The dialog shown above is dismissed in both callbacks before the response is examined.
        SsfwApi.getInstance().wjscNew(wjscRequest, filepath, new CommonCallback.ReqCallback<WjscNewResponse>() {
            @Override
            public void onSuccess(WjscNewResponse response) {
                mDialog.dismiss();
                if ("0".equals(response.getCode())) {
                    fileId = response.getData().getClid();

                    updateSign(fileId);

                } else {
                    UiUtils.showToastShort("服务异常");
                }
            }

            @Override
            public void onFail(Throwable e) {
                mDialog.dismiss();
                UiUtils.showToastShort("服务异常");
            }
        });

    }

    /**
     * Fetches the stored signature. Each identity field uses the intent value when non-empty, else
     * the preference value. For example, a missing or "" organizationCode extra sends
     * sps.getDwdm().
     */
    private void downloadSign() {
        DownloadSignRequest downloadSignRequest = new DownloadSignRequest();
        downloadSignRequest.setCid(BusinessInit.B_CID);
        downloadSignRequest.setFydm(BusinessInit.B_FYDM);
        downloadSignRequest.setOrganizationCode(TextUtils.isEmpty(organizationCode)?sps.getDwdm():organizationCode);
        downloadSignRequest.setPhone(TextUtils.isEmpty(yhsjh)?sps.getYhsjh():yhsjh);
        downloadSignRequest.setStatusType(TextUtils.isEmpty(statusType)?sps.getStatusType():statusType);

        mDialog.setTip("下载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/app/getSignature",
                JSON.toJSONString(downloadSignRequest), new CommonHttpRequestCallback<DownloadSignResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(DownloadSignResponse downloadSignResponse) {
                        if (downloadSignResponse == null) {
                            UiUtils.showToastShort("服务异常");
                            return;
                        }
                        // Code "0" means data holds Base64 text. It is decoded to bytes, written
                        // as mysignature.png, then loaded from that file into ivMySign.
                        if ("0".equals(downloadSignResponse.getCode())) {

                            String filename = mySignatureName + ".png";
                            byte[] b = Base64.decodeBase64(downloadSignResponse.getData().getBytes());
                            // A null path from FileUtils is treated as a write failure, and the
                            // image view is left unchanged.
                            mySignaturePath = FileUtils.createFileWithByte(b,filename);
                            if(mySignaturePath == null){
                                UiUtils.showToastShort("保存失败");
                                return;
                            }
                                ivMySign.setVisibility(View.VISIBLE);
                                signatureView.setVisibility(View.GONE);
                                ivSignatureRange.setVisibility(View.GONE);
                                ivMySign.setImageBitmap(getLoacalBitmap(mySignaturePath)); //转换为Bitmap

                        } else if("1".equals(downloadSignResponse.getCode())){
                            UiUtils.showToastShort(TextUtils.isEmpty(downloadSignResponse.getMsg())?"":downloadSignResponse.getMsg());
                            ivMySign.setVisibility(View.GONE);
                            signatureView.setVisibility(View.VISIBLE);
                            ivSignatureRange.setVisibility(View.VISIBLE);
                        } else {
                            UiUtils.showToastShort(downloadSignResponse.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String message) {
                    }
                });
    }

    /**
     * Second step of saving: links the uploaded file id to the user through /app/updateSignature,
     * using the same intent-then-preferences fallback as downloadSign for the identity fields.
     */
    private void updateSign(String filedId) {
        UploadSignRequest uploadSignRequest = new UploadSignRequest();
        uploadSignRequest.setCid(BusinessInit.B_CID);
        uploadSignRequest.setFydm(BusinessInit.B_FYDM);
        uploadSignRequest.setOrganizationCode(TextUtils.isEmpty(organizationCode)?sps.getDwdm():organizationCode);
        uploadSignRequest.setPhone(TextUtils.isEmpty(yhsjh)?sps.getYhsjh():yhsjh);
        uploadSignRequest.setStatusType(TextUtils.isEmpty(statusType)?sps.getStatusType():statusType);
        uploadSignRequest.setFileId(filedId);

        mDialog.setTip("上传签名中...");

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/app/updateSignature",
                JSON.toJSONString(uploadSignRequest), new CommonHttpRequestCallback<UploadSignResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(UploadSignResponse uploadSignResponse) {
                        // On code "0" the freshly saved local PNG at mySignaturePath is shown in
                        // view mode, so the screen matches what was uploaded without another
                        // download.
                        if ("0".equals(uploadSignResponse.getCode())) {
                            ivMySign.setVisibility(View.VISIBLE);
                            signatureView.setVisibility(View.GONE);
                            ivSignatureRange.setVisibility(View.GONE);
                            ivMySign.setImageBitmap(getLoacalBitmap(mySignaturePath)); //转换为Bitmap
                            UiUtils.showToastShort("上传签名成功");

                            // The isWsqs and isDlzc blocks are checked independently: the first
                            // returns the path to the caller under code 101, and the second
                            // continues to the success screen.
                            if(isWsqs){
                                Intent it = new Intent();
                                it.putExtra("signpath", mySignaturePath);
                                setResult(COMMON_RESPONSE_CODE, it);
                                finish();
                            }
                            if(isDlzc){
                                // isLogin is set only when the stored getXyyhdm value is
                                // non-empty. commit() writes synchronously, so the flag is stored
                                // before RzSuccessActivity starts.
                                if(!TextUtils.isEmpty(sps.getXyyhdm())){
                                    SharedPreferencesService sps = new SharedPreferencesService(mContext);
                                    SharedPreferences sharedPreferences = sps.getSharedPreferences();
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("isLogin",true);
                                    editor.commit();
                                }
                                //跳转成功页面
                                Intent intent  = new Intent(mContext,RzSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            UiUtils.showToastShort(uploadSignResponse.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String message) {
                    }
                });
    }
    /**
     * 读取本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file does not exist. Otherwise it returns whatever BitmapFactory
        // decodes, which is null for unreadable image data. The stream is closed in finally, and a
        // close error is only logged.
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
