/*
 * Single shared client for the file upload endpoint: register stores the BaseBuilder, and wjscNew
 * builds a multipart form from a WjscNewRequest and a local file, posts it through okhttpfinal,
 * and forwards the library's success or failure to the caller's ReqCallback.
 */
package com.lanbenex.app.api.ssfw;

import com.lanbenex.api.common.builder.BaseBuilder;
import com.lanbenex.api.common.callback.CommonCallback;
import com.lanbenex.app.api.ssfw.request.WjscNewRequest;
import com.lanbenex.app.api.ssfw.response.WjscNewResponse;
import com.lanbenex.ssfw_commonlib.util.ServerSetting;

import java.io.File;
import java.io.IOException;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

/**
 * 诉讼服务接口，服务地址由 register 的 BaseBuilder 给出
 */
public class SsfwApi {

    private static final SsfwApi INSTANCE = new SsfwApi();

    /**
     * Null until register runs; wjscNew reads it without a check, so register must come first.
     */
    private BaseBuilder mBuilder;

    public static SsfwApi getInstance() {
        return INSTANCE;
    }

    public void register(BaseBuilder builder) {
        mBuilder = builder;
    }

    /**
     * 文件上传：multipart POST 到 ssfw_app/app/wjsc_new，字段 cid、fydm，文件在 "wjnr"
     */
    public void wjscNew(WjscNewRequest request, String filePath, final CommonCallback.ReqCallback<WjscNewResponse> callback) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("cid", request.getCid());
        params.addFormDataPart("fydm", request.getFydm());
        params.addFormDataPart("wjnr", new File(filePath));
        HttpRequest.upload(ServerSetting.url(mBuilder.getBaseUrl() + "ssfw_app/app/wjsc_new"), params,
                new BaseHttpRequestCallback<WjscNewResponse>() {
                    @Override
                    protected void onSuccess(WjscNewResponse response) {
                        // The parsed body goes straight to onSuccess, and its code field is not
                        // checked here.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The code and the message become one IOException message, for example 500
                        // and Server Error give "500 Server Error".
                        callback.onFail(new IOException(errorCode + " " + msg));
                    }
                });
    }
}
