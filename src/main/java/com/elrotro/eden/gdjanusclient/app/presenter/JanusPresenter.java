/*
 * Runs one participant's side of a remote video trial: trial data, then the court message, are
 * fetched over Retrofit, and only after both arrive is the shared engine set up and the room
 * joined. Engine callbacks and remote commands are moved onto the UI thread, where they change the
 * personVideos list that the view draws by index. While the court is open, a Timer refreshes the
 * status bar every second. Record signing is a chain: getSignQrCode or confirmSignInfo opens the
 * web signing screen, doSaveCourtMessage saves the confirmation, and then the seal resource id is
 * fetched and broadcast to the room.
 */
package com.elrotro.eden.gdjanusclient.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.api.IJanusCommand;
import com.elrotro.eden.gdjanusclient.api.IJanusConfig;
import com.elrotro.eden.gdjanusclient.api.IJanusEngine;
import com.elrotro.eden.gdjanusclient.api.IJanusEngineEventHanlder;
import com.elrotro.eden.gdjanusclient.api.impl.JanusEngine;
import com.elrotro.eden.gdjanusclient.app.model.ActionResult;
import com.elrotro.eden.gdjanusclient.app.model.CaseInfoModel;
import com.elrotro.eden.gdjanusclient.app.model.CourtMessageBean;
import com.elrotro.eden.gdjanusclient.app.model.CourtMessageVO;
import com.elrotro.eden.gdjanusclient.app.model.LoginModel;
import com.elrotro.eden.gdjanusclient.app.model.NameIdCardVO;
import com.elrotro.eden.gdjanusclient.app.model.PersonVideo;
import com.elrotro.eden.gdjanusclient.app.model.QrcodeDTO;
import com.elrotro.eden.gdjanusclient.app.model.TrialBean;
import com.elrotro.eden.gdjanusclient.app.model.UserBean;
import com.elrotro.eden.gdjanusclient.app.service.YasurService;
import com.elrotro.eden.gdjanusclient.app.utils.AlinRecordHelper;
import com.elrotro.eden.gdjanusclient.app.utils.LassenUriUtils;
import com.elrotro.eden.gdjanusclient.app.view.IJanusView;
import com.elrotro.eden.gdjanusclient.app.view.JanusActivity;
import com.elrotro.eden.gdjanusclient.app.view.WebSignActivity;
import com.elrotro.eden.gdjanusclient.util.SystemConst;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.EglBase;
import org.webrtc.VideoTrack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * Presenter behind IJanusView; its mutable fields are read and written from Retrofit callbacks and
 * UI-thread runnables, and nothing here synchronises them.
 */
public class JanusPresenter {
    /**
     * Key for the request type in the room messages built by sentRecordOkMessage and
     * sentSealResourceMessage.
     */
    public static final String REQUEST = "request";
    /**
     * Parsed court message. It is null until the first getCourtMessage succeeds, so openCourt
     * ignores commands before then. addNewUser reads mute, play and isolation flags from it.
     */
    CourtMessageBean mCourtMessageBean;
    CaseInfoModel mCaseInfoModel;
    TrialBean trialBean;
    /**
     * Whether this user has confirmed the record. It is set from the court message and again after
     * a successful save, and passed to showTrialRecord.
     */
    boolean mIsConfirmedRecord = false;
    /**
     * Taken from the view. It is cast to Activity in runOnUIThread and startWebSignActivity, and
     * to JanusActivity when the local track arrives, so the view must sit in such an activity.
     */
    Context context;
    /**
     * Backing list for the view's video tiles. The index passed to notifyVideoUpdate is a position
     * in this list, so entries must only change on the UI thread.
     */
    List<PersonVideo> personVideos;
    YasurService yasurService;
    LoginModel loginModel;
    IJanusView janusView;
    EglBase eglBase;
    AlinRecordHelper mAlinRecordHelper;
    /**
     * Display name of the controlling user, set by initCoutPerson and shown in the face-identify
     * dialog.
     */
    private String mControllerName;
    /**
     * Request token from the latest QR-code or sign-info response. doGetSignResult sends it back
     * to the server.
     */
    private String mRequestToken;
    /**
     * Built during field initialisation, before the constructor body runs, so yasurService can be
     * created in the constructor. The RxJava adapter is registered, but every call in this class
     * uses plain Call.enqueue.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(LassenUriUtils.getBaseUri())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(FastJsonConverterFactory.create())
            .build();

    IJanusEngine janusEngine;
    /**
     * Drives the once-a-second status refresh. startUpdateStatusBySec cancels it and replaces it
     * on every start, because a cancelled Timer cannot schedule again.
     */
    private Timer mOpenCourtTimer;

    /**
     * Set only inside initVideoRoom, so initCourtMessage also uses it as the sign that the room
     * has already been set up.
     */
    IJanusEngineEventHanlder janusEngineEventHanlder;

    /**
     * Performs no network work. The speech helper's change callback ignores the list it is given
     * and re-reads the helper's full record list on the UI thread.
     */
    public JanusPresenter(LoginModel loginModel, IJanusView view, EglBase eglBase) {
        this.context = view.getContext();
        personVideos = new ArrayList<>();
        this.yasurService = retrofit.create(YasurService.class);
        this.loginModel = loginModel;
        janusView = view;
        this.eglBase = eglBase;
        janusEngine = JanusEngine.getInstance();
        mAlinRecordHelper = new AlinRecordHelper(yasurService
                , loginModel.getToken()
                , list -> runOnUIThread(() -> view.speechContentChanged(mAlinRecordHelper.getmAlinRecords())));
        mOpenCourtTimer = new Timer();
    }

    /**
     * Entry point; it starts the chain trial info, then court message, then video room.
     */
    public void initView() {
        initTrialInfo();
    }

    /**
     * On success the trial data is stored before initCourtMessage, because both initCourtMessage
     * and initVideoRoom read trialBean.
     */
    private void initTrialInfo() {
        yasurService.getTrialInfo(loginModel.getToken()).enqueue(new Callback<ActionResult<TrialBean>>() {
            @Override
            public void onResponse(Call<ActionResult<TrialBean>> call, Response<ActionResult<TrialBean>> response) {
                ActionResult<TrialBean> ret = response.body();
                if (ret.isSuccess()) {
                    trialBean = ret.getData();
                    initCourtMessage();
                } else {
                    janusView.showError(ret.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ActionResult<TrialBean>> call, Throwable t) {
                janusView.showError("调用getTrialInfo出错");
            }
        });
    }

    /**
     * Builds the engine configuration. Its getters read trialBean and loginModel when the engine
     * calls them, not when the object is built. The controller placeholder tile is added before
     * the room is joined.
     */
    private void initVideoRoom() {
        initCoutPerson(trialBean.getUserbeans());
        URL url = null;
        try {
            url = new URL(trialBean.getJanusConfig().getUrl());
        } catch (MalformedURLException e) {
            Log.e("TRIALMOBILE", "initVideoRoom url error: " + trialBean.getJanusConfig().getUrl());
        }
        URL finalUrl = url;
        IJanusConfig janusConfig = new IJanusConfig() {
            @Override
            public String getJanusService() {
                return finalUrl.getHost();
            }

            @Override
            public List<String> getIceServerUri() {
                return trialBean.getJanusConfig().getStunServer();
            }

            @Override
            public String getRoomId() {
                return loginModel.getRoomId();
            }

            @Override
            public String getUserId() {
                return loginModel.getUserId();
            }

            @Override
            public String getToken() {
                return loginModel.getToken();
            }

            @Override
            public String getAlinIp() {
                return trialBean.getAlinConfig().getUrl();
            }

            @Override
            public String getAlinPort() {
                return trialBean.getAlinConfig().getPort();
            }

            @Override
            public EglBase getEglBase() {
                return eglBase;
            }


            @Override
            public boolean isV2Janus() {
                // The comparison is exact and case-sensitive: "V2" gives true, while "v2" or a
                // null version gives false.
                String janusVersion = trialBean.getJanusConfig().getJanusVersion();
                return "V2".equals(janusVersion);
            }
        };
        janusEngineEventHanlder = new IJanusEngineEventHanlder() {
            @Override
            public void onInitSuccessful() {
                // Joining waits until the engine reports that initialisation succeeded.
                janusEngine.joinRoom();
            }

            @Override
            public void onJoinSuccess(String userId, VideoTrack videoTrack) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(userId, loginModel.getUserId())) {
                            ((JanusActivity) context).setLocalVideoTrack(videoTrack);
                        }
                        addNewUser(userId, videoTrack);
                    }
                });

            }
        };

        // Remote commands from the room. Each one is posted to the UI thread because it changes
        // personVideos and the view; quit does nothing.
        IJanusCommand command = new IJanusCommand() {
            @Override
            public void quit() {

            }

            @Override
            public void refreshRecord() {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        initCourtMessage();
                    }
                });
            }

            @Override
            public void openCourt(boolean isOpen) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        JanusPresenter.this.openCourt(isOpen);
                    }
                });

            }

            @Override
            public void isolation(String userId, boolean isolation) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        JanusPresenter.this.isolation(userId, isolation);
                    }
                });

            }

            @Override
            public void playDisciplineVideo(boolean isOpen) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        showDisciplineVideo(isOpen);
                    }
                });
            }

            @Override
            public void noPlay(String userId, boolean isNoPlay) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        JanusPresenter.this.noPlay(userId, isNoPlay);
                    }
                });

            }

            @Override
            public void mute(String userId, boolean isMute) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        JanusPresenter.this.mute(userId, isMute);
                    }
                });


            }

            @Override
            public void leving(String userId) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        JanusPresenter.this.userleaving(userId);
                    }
                });

            }

            @Override
            public void muteAll(boolean isMuteAll) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        JanusPresenter.this.muteAllUser(isMuteAll);
                    }
                });
            }

            @Override
            public void faceIdentify() {
                runOnUIThread(() -> JanusPresenter.this.doFaceIdentify());

            }
        };

        // The order is: initialise the engine (onInitSuccessful joins the room), then start
        // collecting speech records.
        janusEngine.initializeEngine(janusView.getContext(), janusEngineEventHanlder, janusConfig, command);

        mAlinRecordHelper.start();
    }

    /**
     * The dialog names the controlling user captured by initCoutPerson. The name is null when the
     * trial has no controller.
     */
    private void doFaceIdentify() {
        janusView.showFaceIdentifyDialog(mControllerName);
    }


    /**
     * Looks the id up in the trial's user list. Ids not found there are fetched over HTTP before a
     * tile is made.
     */
    private void addNewUser(String userId, VideoTrack videoTrack) {
        UserBean user = getUserBeanById(userId);
        if (user == null) {
            //说明没有在userlist中,直接从http中获取用户信息
            queryAndAddUserBean(userId, videoTrack);
            return;
        }
        addNewUser(videoTrack, user);
    }

    /**
     * The fetched user is added to the trial's user list so that later lookups by id, such as in
     * doSaveCourtMessage, find it. On an error response or failure it is only logged and no tile
     * is added.
     */
    private void queryAndAddUserBean(String userId, VideoTrack videoTrack) {
        yasurService.queryUser(userId, loginModel.getToken()).enqueue(new Callback<ActionResult<UserBean>>() {
            @Override
            public void onResponse(Call<ActionResult<UserBean>> call, Response<ActionResult<UserBean>> response) {
                ActionResult<UserBean> result = response.body();
                if (result.isSuccess()) {
                    //先添加到userlist中,后面需要用到
                    trialBean.getUserbeans().add(result.getData());
                    addNewUser(videoTrack, result.getData());
                } else {
                    Log.e("TRIALMOBILE", "没有找到用户：" + userId);
                }
            }

            @Override
            public void onFailure(Call<ActionResult<UserBean>> call, Throwable t) {
                Log.e("TRIALMOBILE", "查询用户异常：" + userId);
            }
        });

    }

    /**
     * Shows a join toast only for other users. An existing entry, usually the controller
     * placeholder, gets the track and current flags and becomes the main video; otherwise a new
     * entry is appended. mCourtMessageBean must already be loaded here.
     */
    private void addNewUser(VideoTrack videoTrack, UserBean user) {

        String userId = user.getUserId();
        //加入房间消息
        if (user != null && !loginModel.getUserId().equals(userId)) {
            // Role "R" and name "N" give "R:N  进入". If the role is null the toast reads "N  进入",
            // and if both are null it reads "  进入".
            String displayTmp = "";
            if (user.getDisplayRole() != null) {
                displayTmp = user.getDisplayRole() + ":";
            }
            if (user.getDisplayName() != null) {
                displayTmp += user.getDisplayName();
            }
            janusView.showToast(displayTmp + "  进入");
        }

        // Only one entry per id is expected. The first match takes the track and the method
        // returns.
        for (PersonVideo personVideo : personVideos) {
            if (personVideo.getId().equals(userId)) {

                personVideo.setPresent(true);
                personVideo.setVideoTrack(videoTrack);
                personVideo.setNoplay(mCourtMessageBean.isNoPlay(userId));
                personVideo.setMute(mCourtMessageBean.isMute(userId));
                personVideo.setIsolation(mCourtMessageBean.isIsolate(userId));

                janusView.notifyDataChange();
                janusView.showMainVideo(personVideo);
                return;
            }
        }
        if (user == null) {
            Log.e("TRIALMOBILE", "addNewUser: " + userId);
            janusView.showError("添加用户失败：" + userId);
        } else {
            PersonVideo personVideo = createPersonVideo(user, videoTrack);
            personVideo.setNoplay(mCourtMessageBean.isNoPlay(userId));
            personVideo.setMute(mCourtMessageBean.isMute(userId));
            personVideo.setIsolation(mCourtMessageBean.isIsolate(userId));
            personVideos.add(personVideo);

            janusView.notifyDataChange();
        }

    }

    /**
     * New entries start present, with the track attached. The role code comes from user.getRole(),
     * so a user without a role cannot be turned into a tile here.
     */
    private PersonVideo createPersonVideo(UserBean user, VideoTrack videoTrack) {
        PersonVideo personVideo = new PersonVideo();
        personVideo.setPresent(true);
        personVideo.setDisplayRole(user.getDisplayRole());
        personVideo.setDisplayName(user.getDisplayName());
        personVideo.setEntryType(user.getEntryType());
        personVideo.setId(user.getUserId());
        personVideo.setRoleCode(user.getRole().getCode());
        personVideo.setVideoTrack(videoTrack);
        personVideo.setCurrUserId(loginModel.getUserId());
        return personVideo;
    }

    /**
     * Adds a tile for the first controller user before anyone joins, marked not present. This lets
     * the controller keep its slot when it later connects or leaves. Nothing is added if no user's
     * role is a controller.
     */
    private void initCoutPerson(List<UserBean> userBeans) {
        UserBean user = getControlUserBean(userBeans);
        if (user != null) {
            PersonVideo person = new PersonVideo();
            person.setId(user.getUserId());
            person.setPresent(false);
            person.setController(true);
            person.setDisplayName(user.getDisplayName());
            person.setDisplayRole(user.getDisplayRole());
            person.setEntryType(user.getEntryType());
            person.setId(user.getUserId());
            person.setCurrUserId(loginModel.getUserId());
            person.setRoleCode(user.getRole().getCode());
            personVideos.add(person);
            mControllerName = user.getDisplayName();
        }
    }

    /**
     * Non-controller entries are removed and their sink released. The controller entry stays in
     * the list and is only marked absent, so its tile position is kept. Only the first matching
     * entry is handled.
     */
    private void userleaving(String userId) {
        for (int i = 0; i < personVideos.size(); i++) {
            PersonVideo personVideo = personVideos.get(i);
            if (userId.equals(personVideo.getId())) {
                if (!personVideo.isController()) {
                    personVideos.remove(i);
                    personVideo.releaseSink();
                }
                personVideo.setPresent(false);
                janusView.notifyDataChange();
                String displayRole = personVideo.getDisplayRole();
                String displayName = personVideo.getDisplayName();
                janusView.showToast(displayRole + ":" + displayName + " 退出庭审");
                return;
            }
        }
    }

    //禁言所有视频
    private void muteAllUser(boolean muteAll) {
        for (int i = 0; i < personVideos.size(); i++) {
            PersonVideo personVideo = personVideos.get(i);
            personVideo.setMute(muteAll);
            if (muteAll) {
                janusView.showToast("你的语音被禁");
            }

            janusView.notifyVideoUpdate(i);
        }
        muteMine(muteAll);
    }

    /**
     * Only the matching tile is refreshed. The local audio track is switched only when the target
     * is this user, so muting someone else changes only their tile.
     */
    private void mute(String userId, boolean isMuted) {
        for (int i = 0; i < personVideos.size(); i++) {
            PersonVideo personVideo = personVideos.get(i);
            if (userId.equals(personVideo.getId())) {
                personVideo.setMute(isMuted);
                janusView.notifyVideoUpdate(i);
                if (isMuted) {
                    StringBuilder builder = new StringBuilder();
                    if (loginModel.getUserId().equals(userId)) {
                        builder.append("你的");
                    } else {
                        builder.append(personVideo.getDisplayName());
                        builder.append("的");
                    }
                    builder.append("语音被禁");
                    janusView.showToast(builder.toString());
                }
                if (loginModel.getUserId().equals(userId)) {
                    muteMine(isMuted);
                }
                return;
            }
        }
    }

    /**
     * The engine takes an enable flag, so the mute value is inverted: muted true turns audio off.
     */
    private void muteMine(boolean isMuted) {
        janusEngine.enableAudio(!isMuted);
    }

    /**
     * Only the tile flag and toast change here; no engine call is made for isolation.
     */
    private void isolation(String userId, boolean isolation) {
        for (int i = 0; i < personVideos.size(); i++) {
            PersonVideo personVideo = personVideos.get(i);
            if (userId.equals(personVideo.getId())) {
                personVideo.setIsolation(isolation);
                janusView.notifyVideoUpdate(i);
                if (isolation) {
                    StringBuilder builder = new StringBuilder();
                    if (loginModel.getUserId().equals(userId)) {
                        builder.append("你已");
                    } else {
                        builder.append(personVideo.getDisplayName());
                        builder.append("已");
                    }
                    builder.append("被隔离，暂时无法接收语音通讯请耐心等待隔离解除");
                    janusView.showToast(builder.toString());
                }

                return;
            }
        }
    }

    //控制视频播放
    private void noPlay(String userId, boolean isNoPlay) {
        for (int i = 0; i < personVideos.size(); i++) {
            PersonVideo personVideo = personVideos.get(i);
            if (userId.equals(personVideo.getId())) {
                personVideo.setNoplay(isNoPlay);
                janusView.notifyVideoUpdate(i);
                if (isNoPlay) {
                    StringBuilder builder = new StringBuilder();
                    if (loginModel.getUserId().equals(userId)) {
                        builder.append("你的");
                    } else {
                        builder.append(personVideo.getDisplayName());
                        builder.append("的");
                    }
                    builder.append("视频被禁");
                    janusView.showToast(builder.toString());
                }

                return;
            }
        }
    }

    /**
     * Ignored until the court message is loaded. Opening starts the status timer; closing updates
     * the bean but leaves any running timer in place.
     */
    private void openCourt(boolean isOpen) {
        if (mCourtMessageBean != null) {
            mCourtMessageBean.setOpenCourt(isOpen);
            mCourtMessageBean.updateCourtOperation(isOpen);
            if (isOpen) {
                startUpdateStatusBySec();
            }
        }

    }

    private void showDisciplineVideo(boolean isOpen) {
        janusView.showDisciplineVideo(isOpen, trialBean.getCourtConfig().getTrailDisciplineVideoUrl());
    }

    public List<PersonVideo> getPersonVideos() {
        return personVideos;
    }

    /**
     * Returns null for any position at or past the end. A negative position reaches List.get and
     * throws.
     */
    public PersonVideo getPersonVideo(int position) {
        if (position < personVideos.size()) {
            return personVideos.get(position);
        } else {
            return null;
        }
    }

    /**
     * The case model is built once from trialBean and reused on later calls.
     */
    public void showCaseInfo() {
        CaseInfoModel caseInfoModel = createCaseInfo(trialBean);
        janusView.showTrialInfo(caseInfoModel);
    }

    public void showVoiceContent() {
        janusView.showSpeechContent(mAlinRecordHelper.getmAlinRecords());
    }

    /**
     * Shows the record text together with whether this user has already confirmed it.
     */
    public void showRecord() {
        yasurService.getTrialRecord(loginModel.getToken()).enqueue(new Callback<ActionResult<String>>() {
            @Override
            public void onResponse(Call<ActionResult<String>> call, Response<ActionResult<String>> response) {
                ActionResult<String> ret = response.body();
                if (ret.isSuccess()) {
                    janusView.showTrialRecord(ret.getData(), mIsConfirmedRecord);
                } else {
                    janusView.showError(ret.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ActionResult<String>> call, Throwable t) {
                janusView.showError("调用getTrialRecord出错");
            }
        });
    }

    /**
     * Tears down the engine and stops the speech helper.
     */
    public void onDestory() {
        janusEngine.destory();
        mAlinRecordHelper.stop();
    }

    /**
     * The confirm message goes to the room before the server save is attempted. The server payload
     * is built by string concatenation: userId "u1", confirmation true and role "R" give
     * {"confirmList":{"u1":{"confirm":true,"roleName":"R"}}}. The current user must be in the
     * trial's user list.
     */
    public void doSaveCourtMessage(boolean isRecordOk) {
        sentRecordOkMessage(loginModel.getUserId());

        CourtMessageVO vo = new CourtMessageVO();
        UserBean me = getUserBeanById(loginModel.getUserId());
        // isRecordOk is boxed through Boolean.valueOf, which returns the Boolean.TRUE instance, so
        // this reference comparison matches when the value is true.
        String confirm = Boolean.TRUE == isRecordOk ? "true" : "false";
        String userId = loginModel.getUserId();
        String roleName = me.getDisplayRole();
        vo.setTk(loginModel.getToken());
        vo.setCourtHearingMessage("{\"confirmList\":{\"" + userId + "\":{\"confirm\":" + confirm
                + ",\"roleNam" + "e\":\"" + roleName + "\"}}}");

        yasurService.saveCourtMessage(vo).enqueue(new Callback<ActionResult>() {
            @Override
            public void onResponse(Call<ActionResult> call, Response<ActionResult> response) {
                ActionResult ret = response.body();
                if (ret.isSuccess()) {
                    // Only after the save succeeds is the record marked confirmed and the signing
                    // result fetched, so the seal broadcast follows a stored confirmation.
                    mIsConfirmedRecord = true;
                    janusView.saveTrialRecorded(true, null);
                    doGetSignResult();
                } else {
                    janusView.saveTrialRecorded(false, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ActionResult> call, Throwable t) {
                janusView.saveTrialRecorded(false, "保存笔录失败: " + t.getMessage());
            }
        });
    }

    /**
     * Uses mRequestToken from the earlier sign step. The raw ActionResult leaves fastjson to give
     * the data as a JSONObject, from which sealResourceId is read.
     */
    private void doGetSignResult() {
        yasurService.getSignResult(loginModel.getToken(), mRequestToken).enqueue(new Callback<ActionResult>() {
            @Override
            public void onResponse(Call<ActionResult> call, Response<ActionResult> response) {
                ActionResult ret = response.body();
                if (ret.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) ret.getData();
                    String sealResourceId = jsonObject.getString("sealResourceId");
                    sentSealResourceMessage(sealResourceId);
                } else {
                    janusView.showError(ret.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ActionResult> call, Throwable t) {
                janusView.showError("调用getSignResult出错");

            }
        });
    }

    /**
     * Sends a room message whose "msg" value is itself a JSON string. For room "1234", user "u1"
     * and seal "s1" it is
     * {"request":"msg","room":1234,"msg":"{\"type\":\"confirm\",\"userId\":\"u1\",\"sealResourceId\":\"s1\"}"}.
     * Any exception, such as a non-numeric room id, is only logged.
     */
    private void sentSealResourceMessage(String sealResourceId) {
        org.json.JSONObject body = new org.json.JSONObject();
        org.json.JSONObject message = new org.json.JSONObject();
        try {
            message.put(REQUEST, "msg");
            message.put("room", Integer.parseInt(loginModel.getRoomId()));
            message.put("msg","{\"type\":\"confirm\",\"userId\":\"" + loginModel.getUserId()
                    +"\",\"sealResourceId" + "\":\""+sealResourceId+"\"}");
            body.put("message", message);
            janusEngine.sendMessage(body);
        } catch (Exception e) {
            Log.e("TRIALMOBILE", "sentSealResourceMessage:发送手写签图片消息失败");
        }

    }

    /**
     * Caches the model after the first build. With a null trialBean it returns whatever is cached,
     * which is null before the first build.
     */
    private CaseInfoModel createCaseInfo(TrialBean trialBean) {
        if (trialBean == null) {
            return mCaseInfoModel;
        }

        if (mCaseInfoModel == null) {
            mCaseInfoModel = CaseInfoModel.createModel(trialBean, context);
        }

        return mCaseInfoModel;
    }

    /**
     * Parses the court message JSON. When parsing yields null, an empty bean is used so later flag
     * reads still work. An open court starts the status timer; otherwise the scheduled start time
     * is shown. An unsuccessful response shows nothing.
     */
    private void initCourtMessage() {
        yasurService.getCourtMessage(loginModel.getToken())
                .enqueue(new Callback<ActionResult<String>>() {
                    @Override
                    public void onResponse(Call<ActionResult<String>> call, Response<ActionResult<String>> response) {
                        ActionResult<String> ret = response.body();
                        if (ret.isSuccess()) {
                            mCourtMessageBean = JSON.parseObject(ret.getData(), CourtMessageBean.class);
                            if (mCourtMessageBean == null) {
                                mCourtMessageBean = new CourtMessageBean();
                            }
                            //是否隔离
                            mCourtMessageBean.isIsolate(loginModel.getUserId());
                            if (mCourtMessageBean.isCourtOpen()) {
                                startUpdateStatusBySec();
                            } else {
                                String format = context.getString(R.string.trial_info_schedule);
                                String date = "";
                                if (trialBean.getCaseInfo().getScheduleTime() != null) {
                                    // 12-hour clock with the Chinese AM/PM marker from
                                    // Locale.CHINA. The date part stays empty when no schedule
                                    // time is set.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd aa hh:mm"
                                            , Locale.CHINA);
                                    date = sdf.format(trialBean.getCaseInfo().getScheduleTime());
                                }
                                janusView.showMainWaitingInfo(String.format(format, date));
                            }
                            mIsConfirmedRecord = mCourtMessageBean.isConfirmed(loginModel.getUserId());
                            // The room is joined once the court message is here: addNewUser reads it.
                            if (janusEngineEventHanlder == null) {
                                initVideoRoom();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ActionResult<String>> call, Throwable t) {
                        janusView.showError("调用getCourtMessage出错");
                    }
                });
    }

    /**
     * Cancels any current timer and replaces it. The task runs at once and then every 1000 ms on
     * the timer's own thread, so each tick posts to the UI thread before reading the bean.
     */
    private void startUpdateStatusBySec() {
        if (mOpenCourtTimer != null) {
            stopUpdateStatus();
        }
        mOpenCourtTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //通知界面更新
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCourtMessageBean != null)
                            updateStatusInfo();
                    }
                });
            }
        };
        mOpenCourtTimer.schedule(task, 0, 1000);
    }

    private void stopUpdateStatus() {
        mOpenCourtTimer.cancel();
    }

    /**
     * Runs inline when already on the main thread, which keeps the order of calls; otherwise the
     * runnable is posted through the activity.
     */
    private void runOnUIThread(Runnable runnable) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    private void updateStatusInfo() {
        String text = mCourtMessageBean.getCourtStatusStr(context);
        String controller = getCourtOpenString(mCourtMessageBean);
        janusView.updateTrialing(text, controller);
    }

    /**
     * The controller with role "R" and name "N" gives "R: N " followed by the open time; the
     * result is empty when the trial has no controller.
     */
    private String getCourtOpenString(CourtMessageBean courtMessageBean) {
        UserBean user = getControlUserBean(trialBean.getUserbeans());
        if (user == null) {
            return "";
        }
        String ret = user.getDisplayRole() + ": " + user.getDisplayName();
        return ret + " " + courtMessageBean.getOpenTimeStr();
    }

    /**
     * Returns the first user whose role is a controller, or null. Every user in the list must have
     * a role.
     */
    private UserBean getControlUserBean(List<UserBean> userBeans) {
        for (UserBean userBean : userBeans) {
            if (userBean.getRole().isController()) {
                return userBean;
            }
        }
        return null;
    }

    /**
     * Returns null when the id is absent. userId must be non-null, since equals is called on it.
     */
    private UserBean getUserBeanById(String userId) {
        for (UserBean userBean : trialBean.getUserbeans()) {
            if (userId.equals(userBean.getUserId())) {
                return userBean;
            }
        }
        return null;
    }

    /**
     * 发送笔录确认消息
     */
    private void sentRecordOkMessage(String userId) {
        // Uses the same envelope as sentSealResourceMessage:
        // {"request":"msg","room":1234,"msg":"{\"type\":\"confirm\",\"userId\":\"u1\"}"}. Failures
        // are only logged, and doSaveCourtMessage goes on to the server save anyway.
        org.json.JSONObject body = new org.json.JSONObject();
        org.json.JSONObject message = new org.json.JSONObject();
        try {
            message.put(REQUEST, "msg");
            message.put("room", Integer.parseInt(loginModel.getRoomId()));
            message.put("msg", "{\"type\":\"confirm\",\"userId\":\"" + userId + "\"}");
            body.put("message", message);
            janusEngine.sendMessage(body);
        } catch (Exception e) {
            Log.e("TRIALMOBILE", "sentRecordOkMessage: 发送笔录确认消息失败");
        }

    }

    /**
     * The signing result returns to the hosting activity's onActivityResult under
     * REQUEST_CODE_SIGN.
     */
    public void startWebSignActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("SIGN_TARGET_URL", url);
        Intent intent = new Intent(context, WebSignActivity.class);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, SystemConst.REQUEST_CODE_SIGN);
    }

    /**
     * On success the request token is stored before the signing page opens. An unsuccessful result
     * opens the sign-info popup instead, which leads to doConfirmSignInfo.
     */
    public void doGetSignQrCode() {
        yasurService.getSignQrCode(loginModel.getToken())
                .enqueue(new Callback<ActionResult<QrcodeDTO>>() {
                    @Override
                    public void onResponse(Call<ActionResult<QrcodeDTO>> call, Response<ActionResult<QrcodeDTO>> response) {
                        ActionResult<QrcodeDTO> ret = response.body();
                        if (ret.isSuccess()) {
                            String url = ret.getData().getTargetUrl();
                            mRequestToken = ret.getData().getRequestToken();
                            startWebSignActivity(url);
                        } else {
                            janusView.showSignInfoPopWindow();
                        }
                    }

                    @Override
                    public void onFailure(Call<ActionResult<QrcodeDTO>> call, Throwable t) {
                        janusView.showError("调用getSignQrCode出错");
                    }
                });
    }

    /**
     * Sends the name and ID card number without the login token. On success it follows the same
     * path as doGetSignQrCode.
     */
    public void doConfirmSignInfo(String name, String cardId) {
        NameIdCardVO vo = new NameIdCardVO();
        vo.setName(name);
        vo.setIdCard(cardId);

        yasurService.confirmSignInfo(vo).enqueue(new Callback<ActionResult<QrcodeDTO>>() {
            @Override
            public void onResponse(Call<ActionResult<QrcodeDTO>> call, Response<ActionResult<QrcodeDTO>> response) {
                ActionResult<QrcodeDTO> ret = response.body();
                if (ret != null && ret.isSuccess()) {
                    String url = ret.getData().getTargetUrl();
                    mRequestToken = ret.getData().getRequestToken();
                    startWebSignActivity(url);
                } else {
                    String msg = ret.getMessage();
                    // Server messages containing "错误" are shown as "无效操作" instead of the raw text.
                    if (msg != null && msg.contains("错误")) {
                        msg = "无效操作";
                    }
                    janusView.showError(msg);
                }
            }

            @Override
            public void onFailure(Call<ActionResult<QrcodeDTO>> call, Throwable t) {
                janusView.showError("调用confirmSignInfo出错");
            }
        });
    }

}
