/*
 * Runs real-person verification from camera frames. Each preview frame is encoded as a base64 PNG
 * data URI and sent with the login token to the isRealPerson endpoint. The first successful reply,
 * or the last rejection allowed by the retry count, sets mIdentifyDone. After that, further frames
 * and late replies are ignored. The outcome is then sent to the Janus room as a message and saved
 * to the server under the user's id.
 */
package com.elrotro.eden.gdjanusclient.app.presenter;

import android.graphics.Bitmap;
import android.util.Log;

import com.elrotro.eden.gdjanusclient.api.impl.JanusEngine;
import com.elrotro.eden.gdjanusclient.app.face.FaceViewRenderer;
import com.elrotro.eden.gdjanusclient.app.face.Util;
import com.elrotro.eden.gdjanusclient.app.model.ActionResult;
import com.elrotro.eden.gdjanusclient.app.model.CourtMessageVO;
import com.elrotro.eden.gdjanusclient.app.model.LoginModel;
import com.elrotro.eden.gdjanusclient.app.model.RealPersonVO;
import com.elrotro.eden.gdjanusclient.app.service.YasurService;
import com.elrotro.eden.gdjanusclient.app.utils.LassenUriUtils;
import com.elrotro.eden.gdjanusclient.app.view.IFaceIdentifyView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class FaceIdentifyPresenter implements FaceViewRenderer.OnFaceCaptureListener {
    /**
     * Counts only rejected replies that have a body. Null bodies and network failures report an
     * error but do not use up a retry.
     */
    private int mRetryNum = 0;
    /**
     * Every frame enqueues its own request, so several can be pending at once. The flag is
     * rechecked inside the callbacks so that replies arriving after the outcome is decided do
     * nothing.
     */
    private boolean mIdentifyDone = false;
    private static final String PNG_BASE64_PREFIX = "data:image/png;base64,";
    private YasurService mYasurService;
    private Retrofit mRetrofit;
    private IFaceIdentifyView mFaceIdentifyView;
    private LoginModel mLoginModel;
    private JanusEngine mJanusEngine;

    public FaceIdentifyPresenter(IFaceIdentifyView faceIdentifyView, LoginModel loginModel) {
        this.mFaceIdentifyView = faceIdentifyView;
        this.mLoginModel = loginModel;
        this.mRetrofit = new Retrofit.Builder().baseUrl(LassenUriUtils.getBaseUri())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        this.mYasurService = mRetrofit.create(YasurService.class);
        mJanusEngine = JanusEngine.getInstance();
    }

    @Override
    public void onPreviewFrame(Bitmap bitmap) {
        if (mIdentifyDone) {
            return;
        }
        RealPersonVO vo = new RealPersonVO();
        vo.setTk(mLoginModel.getToken());
        vo.setFaceData(PNG_BASE64_PREFIX + Util.bitmapToBase64(bitmap));

        mYasurService.isRealPerson(vo).enqueue(new Callback<ActionResult>() {
            @Override
            public void onResponse(Call<ActionResult> call, Response<ActionResult> response) {
                if (mIdentifyDone) {
                    return;
                }
                if (response.body() == null) {
                    mFaceIdentifyView.processIdentifyFail("网络请求出错");
                    return;
                }
                if (response.body().isSuccess()) {
                    mIdentifyDone = true;
                    //实人认证成功
                    mFaceIdentifyView.processIdentifySuccess();
                    //进行后续的处理
                    doIdentifyResult("success");
                } else {
                    // The check comes before the increment. Five rejections raise the count to 5,
                    // and the sixth rejection ends verification as failed.
                    if (mRetryNum == 5) {
                        //重试次数用完，实人认证失败
                        mIdentifyDone = true;
                        doIdentifyResult("fail");
                        mFaceIdentifyView.processIdentifyFail("实人认证失败");
                        mFaceIdentifyView.processIdentifyOver();
                    } else {
                        mFaceIdentifyView.processIdentifyFail(response.body().getMessage());
                        mRetryNum++;
                    }
                }
            }

            @Override
            public void onFailure(Call<ActionResult> call, Throwable t) {
                if (mIdentifyDone) {
                    return;
                }
                mFaceIdentifyView.processIdentifyFail("网络请求出错");
            }
        });
    }

    /**
     * result is "success" or "fail" as called here. The saved payload is
     * {"checkIdentityList":{"<userId>":"<result>"}}. The save reply and any failure are ignored,
     * so the outcome is not retried.
     */
    public void doIdentifyResult(String result){

        //把消息发送到janusServer
        sendIdentifyJanusMessage(result);
        //保存到服务器
        JSONObject courtMessage = new JSONObject();
        JSONObject checkIdentityList = new JSONObject();
        try {
            checkIdentityList.put(mLoginModel.getUserId(), result);
            courtMessage.put("checkIdentityList", checkIdentityList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CourtMessageVO vo = new CourtMessageVO();
        vo.setCourtHearingMessage(courtMessage.toString());
        vo.setTk(mLoginModel.getToken());
        mYasurService.saveCourtMessage(vo).enqueue(new Callback<ActionResult>() {
            @Override
            public void onResponse(Call<ActionResult> call, Response<ActionResult> response) {

            }

            @Override
            public void onFailure(Call<ActionResult> call, Throwable t) {

            }
        });
    }

    /**
     * The room id must parse as an int. If parsing throws, the exception is caught, logged, and no
     * message is sent. The inner message is built as JSON text and placed as a plain string in the
     * "msg" field.
     */
    private void sendIdentifyJanusMessage(String result) {

        JSONObject body = new JSONObject();
        JSONObject message = new JSONObject();
        try {
            message.put("request", "msg");
            message.put("room", Integer.parseInt(mLoginModel.getRoomId()));
            String msg = "{\"type\":\"identityResult\",\"result\":\"" + result +"\",\"userId\":\""+mLoginModel.getUserId()+"\"}";
            message.put("msg", msg);
            body.put("message", message);
            mJanusEngine.sendMessage(body);
        } catch (Exception e) {
            Log.e("TRIALMOBILE", "发送实人认证消息失败");
        }

    }
}
