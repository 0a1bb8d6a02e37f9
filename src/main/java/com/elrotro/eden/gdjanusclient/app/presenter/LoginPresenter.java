/*
 * Exchanges the trial code typed in the login view for a LoginModel from the web service, then
 * opens JanusActivity with that model serialized as JSON. Errors are reported through the view's
 * showError in four cases: an empty code, a reply without a usable body, a service-side failure
 * code, and a network failure.
 */
package com.elrotro.eden.gdjanusclient.app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.model.ActionResult;
import com.elrotro.eden.gdjanusclient.app.model.LoginModel;
import com.elrotro.eden.gdjanusclient.app.service.YasurService;
import com.elrotro.eden.gdjanusclient.app.utils.LassenUriUtils;
import com.elrotro.eden.gdjanusclient.app.view.ILoginView;
import com.elrotro.eden.gdjanusclient.app.view.JanusActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class LoginPresenter {

    ILoginView loginView;
    private Context context;
    Retrofit retrofit;
    YasurService yasurService;

    public LoginPresenter(ILoginView loginView){
        this.loginView = loginView;
        this.context = loginView.getContext();
        retrofit = new Retrofit.Builder()
                .baseUrl(LassenUriUtils.getBaseUri())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        yasurService = retrofit.create(YasurService.class);
    }

    public void login() {
        String trialCode = loginView.getTrialCode();
        // A null or empty code is rejected before any network call is made.
        if(trialCode != null && !trialCode.isEmpty()) {
            //调用web端接口获取token
            yasurService.getTokenByTrialCode(trialCode).enqueue(new Callback<ActionResult<LoginModel>>() {
                @Override
                public void onResponse(Call<ActionResult<LoginModel>> call, Response<ActionResult<LoginModel>> response) {

                    ActionResult<LoginModel> actionResult = response.body();
                    // The body is null for unsuccessful HTTP replies or when nothing can be
                    // converted, so the HTTP status code is appended to the error text.
                    if (actionResult == null) {
                        loginView.showError(context.getString(R.string.error_call_failed) + response.code());
                        return;
                    }
                    if (actionResult.isSuccess()) {
                        //成功
                        LoginModel loginModel = actionResult.getData();
                        //跳转
                        jumpToCallActivity(loginModel);

                    } else {
                        String errCode = actionResult.getCode();
                        // Service code "-1" is shown as a fixed expired-trial-code message. Any
                        // other failure code shows the service's own message.
                        if("-1".equals(errCode)){
                            loginView.showError("庭审码已经过期");
                        }else{
                            loginView.showError(actionResult.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ActionResult<LoginModel>> call, Throwable t) {
                    loginView.showError(context.getString(R.string.error_call_failed) + t.getMessage());
                }
            });
        }else{
            loginView.showError(context.getString(R.string.error_trialcode_empty));
        }

    }

    /**
     * The model is serialized with fastjson under the key "LOGIN_MODEL", which the receiving
     * activity must read back. NEW_TASK together with CLEAR_TASK replaces the current task, so
     * back navigation does not return to login. NEW_TASK also allows starting from a context that
     * is not an activity.
     */
    private void jumpToCallActivity(LoginModel model){

        //路由
        Bundle bundle = new Bundle();
        String jmodel = JSONObject.toJSONString(model);
        bundle.putString("LOGIN_MODEL",jmodel);
        Intent intent = new Intent(context, JanusActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
