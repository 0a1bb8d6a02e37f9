/*
 * Contract the trial screen exposes to its presenter. It covers muting, toasts and errors,
 * main-video and per-index video updates, and speech transcript lists of AlinRecordBean. It also
 * covers trial info, record and end states, the discipline video, and the sign-in popup.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.content.Context;

import com.elrotro.eden.gdjanusclient.app.model.AlinRecordBean;
import com.elrotro.eden.gdjanusclient.app.model.CaseInfoModel;
import com.elrotro.eden.gdjanusclient.app.model.PersonVideo;

import java.util.List;

public interface IJanusView {
    void muteMine(boolean isMuted);
    Context getContext();
    void showFaceIdentifyDialog(String msg);
    void showToast(String msg);
    void updateTrialing(String status, String msg);
    void showError(String msg);
    void showMainVideo(PersonVideo video);
    void notifyDataChange();
    void speechContentChanged(List<AlinRecordBean> speechs);
    void showSpeechContent(List<AlinRecordBean> records);
    void showTrialInfo(CaseInfoModel caseInfoModel);
    void showTrialRecord(String trialId, boolean created);
    void showMainWaitingInfo(String msg);
    void showTrialEnd(String caseCode, String content);
    void notifyVideoUpdate(int index);
    void showDisciplineVideo(boolean show, String url);
    /**
     * The argument order here is the reverse of showTrialRecord: the flag comes first, then
     * trialId.
     */
    void saveTrialRecorded(boolean flag,String trialId);
    void showSignInfoPopWindow();
}
