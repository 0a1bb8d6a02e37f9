/*
 * Runs a one-shot face check. After camera permission is granted it opens a camera, preferring a
 * front-facing one, and previews it on a SurfaceView. When the button is pressed it captures one
 * JPEG and posts it Base64-encoded, with the name and ID number from the launching Intent, to
 * MMPUrl plus /faceVerify. The camera follows the lifecycle: it is opened in onResume once allowed
 * and released in onPause, and the two flags let whichever of openCamera and surfaceCreated runs
 * later start the preview. A passed check returns RESULT_FACE_SUCCESS with the ID and name; any
 * other outcome shows a toast and restarts the preview for another try.
 */
package com.lanbenex.biometricprompt.faceverify.ui;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人脸认证：前置摄像头拍一张照片，连同姓名、身份证号交人脸比对服务（MMPUrl）核验；
 * 通过时返回结果码 100，并带回 "sfzh"、"xm"
 */
public class FaceVerifyActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * 认证通过的结果码
     */
    public static final int RESULT_FACE_SUCCESS = 100;

    private SurfaceView mPreview;
    private Camera mCamera;
    private String mName;
    private String mId;
    /**
     * Service base address from the "MMPUrl" extra; verify appends /faceVerify to it directly.
     */
    private String mMmpUrl;
    /**
     * 已允许使用相机：此后每次回到本页时打开相机
     */
    private boolean mCameraAllowed;
    /**
     * 预览的 Surface 已创建：此后打开的相机直接开始预览
     */
    private boolean mSurfaceReady;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_face_verify;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("人脸认证");
        mPreview = (SurfaceView) findViewById(R.id.sv_face_preview);
        // Registering the callback makes surfaceCreated and surfaceDestroyed drive the preview as
        // the surface comes and goes.
        mPreview.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
        mName = getIntent().getStringExtra("name");
        mId = getIntent().getStringExtra("id");
        mMmpUrl = getIntent().getStringExtra("MMPUrl");
        ((TextView) findViewById(R.id.tv_face_tip)).setText("请" + (TextUtils.isEmpty(mName) ? "" : mName)
                + "本人正对屏幕，点击开始认证");
        // A grant sets mCameraAllowed so that later onResume calls reopen the camera, and it also
        // opens the camera now.
        AndPermission.with(mContext).permission(Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        mCameraAllowed = true;
                        openCamera();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        UiUtils.showToastShort("请允许使用相机");
                    }
                }).start();
    }

    @Override
    protected void initThing() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_face_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is null before permission is granted, or when no camera could be
                // opened.
                if (mCamera == null) {
                    UiUtils.showToastShort("无法打开摄像头");
                    return;
                }
                // Only the JPEG callback is given, so data holds the compressed picture; the
                // preview stops after the shot and is restarted only when verification fails.
                mCamera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        verify(data);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 权限只在进入本页时申请一次：在此申请，被拒后权限页一关、本页恢复就又会申请
        if (mCameraAllowed) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    private void openCamera() {
        // Prevents a second open when both the permission grant and onResume call this.
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first front-facing camera by index; Camera.open() below falls back to the
        // first back-facing one and returns null if the device has none.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCamera = Camera.open(i);
                break;
            }
        }
        if (mCamera == null) {
            mCamera = Camera.open();
        }
        // If the surface already exists, surfaceCreated has already run, so the preview starts
        // here; otherwise surfaceCreated starts it.
        if (mSurfaceReady) {
            startPreview(mPreview.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview(holder);
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a camera opened while no surface exists does not try to preview onto a
        // destroyed holder.
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * 照片交比对服务核验
     */
    private void verify(byte[] photo) {
        Map<String, String> params = new HashMap<>();
        params.put("xm", mName);
        params.put("sfzh", mId);
        // NO_WRAP keeps the Base64 text on one line, with no newline characters.
        params.put("zp", Base64.encodeToString(photo, Base64.NO_WRAP));
        mDialog.setTip("人脸认证中...");
        CommonHttp.call(mMmpUrl + "/faceVerify", params, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                // A null body, or one that isSuccessful rejects, counts as a failed check; the
                // server's msg is shown when present.
                if (response != null && response.isSuccessful()) {
                    Intent data = new Intent();
                    data.putExtra("sfzh", mId);
                    data.putExtra("xm", mName);
                    setResult(RESULT_FACE_SUCCESS, data);
                    finish();
                } else {
                    UiUtils.showToastShort(response == null || TextUtils.isEmpty(response.getMsg()) ? "人脸认证失败" : response.getMsg());
                    if (mCamera != null) {
                        // Restarts the preview that takePicture stopped, so the user can press the
                        // button again.
                        mCamera.startPreview();
                    }
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                UiUtils.showToastShort("人脸认证服务异常");
                if (mCamera != null) {
                    mCamera.startPreview();
                }
            }
        });
    }
}
