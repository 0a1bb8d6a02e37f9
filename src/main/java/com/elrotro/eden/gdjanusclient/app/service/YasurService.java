/*
 * Declares the court-trial HTTP endpoints as a Retrofit interface. Each method only builds a Call,
 * which the caller must execute or enqueue before any request is sent. Most endpoints take the
 * session value tk as a query parameter. Replies are wrapped in ActionResult, except
 * getSentencesAfterSentenceId, which uses DataResult. The sign-in group works as a sequence:
 * confirmSignInfo or getSignQrCode return a QrcodeDTO, and getSignResult checks the outcome with
 * tk plus a sign_token.
 */
package com.elrotro.eden.gdjanusclient.app.service;

import com.elrotro.eden.gdjanusclient.app.model.ActionResult;
import com.elrotro.eden.gdjanusclient.app.model.AlinRecordBean;
import com.elrotro.eden.gdjanusclient.app.model.CourtMessageVO;
import com.elrotro.eden.gdjanusclient.app.model.DataResult;
import com.elrotro.eden.gdjanusclient.app.model.LoginModel;
import com.elrotro.eden.gdjanusclient.app.model.NameIdCardVO;
import com.elrotro.eden.gdjanusclient.app.model.QrcodeDTO;
import com.elrotro.eden.gdjanusclient.app.model.RealPersonVO;
import com.elrotro.eden.gdjanusclient.app.model.TrialBean;
import com.elrotro.eden.gdjanusclient.app.model.UserBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segment the base URL carries. getTokenByTrialCode keeps source=android fixed in its
 * path and appends trialCode after it.
 */
public interface YasurService {
    /**
     * 根据token获取开庭信息
     * @param tk
     */
    @GET("/api/trial/getInitialState.json?")
    Call<ActionResult<TrialBean>> getTrialInfo(@Query("tk") String tk);

    /**
     * 开庭核对信息
     * @param vo
     */
    @POST("/api/beforeTrail/isRealPerson")
    Call<ActionResult> isRealPerson(@Body RealPersonVO vo);



    /**
     * 新增法庭消息
     * @param vo
     */
    @POST("/api/trial/saveCourtMessage.json")
    Call<ActionResult> saveCourtMessage(@Body CourtMessageVO vo);

    /**
     * 查询该开庭记录审理状态
     * @param tk
     */
    @GET("/api/trial/getTrialRecord.json?")
    Call<ActionResult<String>> getTrialRecord(@Query("tk") String tk);

    /**
     * 获取法庭消息
     * @param tk
     */
    @GET("/api/trial/getCourtMessage")
    Call<ActionResult<String>> getCourtMessage(@Query("tk") String tk);

    /**
     * 通过开庭编码获取token
     * @param trialCode
     */
    @GET("/api/mobileTrial/getTrialCodeRecord.json?source=android")
    Call<ActionResult<LoginModel>> getTokenByTrialCode(@Query("trialCode") String trialCode);


    /*
    * 确认签到信息
    * */
    @POST("/api/trial/confirmSignInfo")
    Call<ActionResult<QrcodeDTO>> confirmSignInfo(@Body NameIdCardVO nameIdCardVO);

    /*
    * 获取签到二维码
    * */
    @GET("/api/trial/getSignQrCode")
    Call<ActionResult<QrcodeDTO>> getSignQrCode(@Query("tk") String tk);

    /*
    * 根据签到码查询签到是否成功
    * */
    @GET("/api/trial/getSignResult")
    Call<ActionResult> getSignResult(@Query("tk") String tk, @Query("sign_token") String sign_token);

    /**
     * The Java parameter is named ucid, but its value is sent under the query key securityId.
     */
    @GET("/api/trial/queryUser")
    Call<ActionResult<UserBean>> queryUser(@Query("securityId") String ucid, @Query("tk") String tk);

    /*
    * 根据sentenceid获取之后的alin记录
    * */
    @GET("/api/trial/getSentencesAfterSentenceId.json?")
    Call<DataResult<AlinRecordBean>> getSentencesAfterSentenceId(@Query("tk") String tk, @Query("sentenceId") String sentenceId);

    /*
    * 获取最近的一个alin，不需要sentenceid
    * */
    @GET("/api/trial/getRecentSentence.json?")
    Call<ActionResult<AlinRecordBean>> getRecentSentence(@Query("tk") String tk);
}
