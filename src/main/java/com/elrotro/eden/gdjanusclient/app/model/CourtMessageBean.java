/*
 * Holds the court room's shared state: per-user flags stored as JSON object strings, the open and
 * final-confirm flags, and a log of open and recess operations. Each per-user lookup parses its
 * JSON string on every call. A lookup returns false when the string is null, the user id is
 * absent, or parsing fails. Court status comes from the three-way isOpenCourt Boolean. Elapsed
 * sitting time is summed from the operation log, and updateCourtOperation appends new entries
 * stamped with the device's current time.
 */
package com.elrotro.eden.gdjanusclient.app.model;

import android.content.Context;

import com.elrotro.eden.gdjanusclient.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 庭审室的展示信息
 */
public class CourtMessageBean {

    public static final String STATUS_WAITING = "WAITING";
    public static final String STATUS_SLEEPING = "SLEEPING";
    public static final String STATUS_TRIALING = "TRIALING";
    //不用国际化
    public static final String OPENTIME_START = "start";
    public static final String OPENTIME_STOP = "stop";

    //开庭/休庭操作记录，type为start或stop
    List<CourtOperationBean> openTime;
    //JSONObject {id:name} name的格式为{confirm:false,num:1}
    String confirmList;
    Boolean finalConfirm;
    //JSONObject {id:boolean}
    String isolationList;
    //JSONObject {id:boolean}
    String noplayList;
    //JSONObject {id:boolean}
    String muteList;
    Boolean muteAll;
    Boolean isOpenCourt;

    /**
     * confirmList entries are nested objects, so this reads their "confirm" boolean. Any
     * exception, including an entry that is not an object or lacks "confirm", is swallowed and
     * yields false.
     */
    public boolean isConfirmed(String userId){
        try {
            if (confirmList != null) {
                JSONObject jObj = new JSONObject(confirmList);
                if (!jObj.has(userId)) {
                    return false;
                }
                return jObj.getJSONObject(userId).getBoolean("confirm");
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * muteList maps each user id directly to a boolean. A JSONException from parsing or from a
     * non-boolean value is printed and reported as false.
     */
    public boolean isMute(String userId){
        try {
            if(muteList == null){
                return false;
            }
            JSONObject jObj = new JSONObject(muteList);
            if(jObj.has(userId)){
                return jObj.getBoolean(userId);
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }


    public boolean isNoPlay(String userId){
        try {
            if(noplayList == null){
                return false;
            }
            JSONObject jObj = new JSONObject(noplayList);
            if(jObj.has(userId)){
                return jObj.getBoolean(userId);
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Unlike isMute and isNoPlay, this catches every exception silently.
     */
    public boolean isIsolate(String userId){
        try {
            if (isolationList == null) {
                return false;
            }
            JSONObject jObj = new JSONObject(isolationList);
            if (jObj.has(userId)) {
                return jObj.getBoolean(userId);
            }
        }catch (Exception e){

        }
        return false;
    }


    /**
     * A null isOpenCourt means the court has not been opened yet, true means sitting, and false
     * means in recess.
     */
    public String getCourtStatusStr(Context context){
        if(isOpenCourt == null){
            return context.getString(R.string.main_waiting);
        }
        return isOpenCourt ? context.getString(R.string.main_trialing) : context.getString(R.string.main_trial_sleep);
    }

    public String getCourtStatus(){
        if(isOpenCourt == null){
            return STATUS_WAITING;
        }
        return  isOpenCourt ? STATUS_TRIALING : STATUS_SLEEPING;
    }

    /**
     * True both while sitting and during a recess. It is false only while isOpenCourt is null.
     */
    public boolean isCourtOpen(){
        return !STATUS_WAITING.equals(getCourtStatus());
    }

    /**
     * Adds, for each stop entry, the time since the entry before it. The first entry only seeds
     * preCo. If the last entry is a start, the time up to now is added. The result is a duration
     * wrapped in a Date as epoch milliseconds. Example: start 10:00, stop 10:30, start 11:00, now
     * 11:15 gives 30 + 15 minutes, which is Date(2700000). A null or empty log gives Date(0).
     */
    public Date getOpenTime() {
        long time = 0;
        CourtOperationBean preCo = null;
        if( openTime!= null && openTime.size()>0) {
            for (int i = 0; i < openTime.size(); i++) {
                CourtOperationBean co = openTime.get(i);
                if(preCo == null){
                    preCo = co;
                    continue;
                }
                if(OPENTIME_STOP.equals(co.getType())){
                    time += co.getTime().getTime() - preCo.getTime().getTime();
                }
                preCo = co;
            }
        }

        //仍在开庭中，累加到当前时间
        if(preCo != null){
            if(OPENTIME_START.equals(preCo.type)){
                time+= new Date().getTime() - preCo.getTime().getTime();
            }
        }
        return new Date(time);
    }

    public String getOpenTimeStr(){
        Date openTime = getOpenTime();
        if(openTime == null){
            return "";
        }
        return getDatePoor(openTime);
    }


    public String getNoplayList() {
        return noplayList;
    }

    public void setNoplayList(String noplayList) {
        this.noplayList = noplayList;
    }

    public String getMuteList() {
        return muteList;
    }

    public void setMuteList(String muteList) {
        this.muteList = muteList;
    }

    public Boolean getOpenCourt() {
        return isOpenCourt;
    }

    public void setOpenCourt(Boolean openCourt) {
        isOpenCourt = openCourt;
    }

    /**
     * The list is created lazily. The entry's time is the device clock at the moment of the call,
     * which is what getOpenTime measures against.
     */
    public void updateCourtOperation(boolean isOpen){

        if(openTime == null){
            openTime = new ArrayList<>();
        }
        CourtOperationBean bean = new CourtOperationBean();
        bean.setTime(new Date());
        if(isOpen){
            bean.setType(OPENTIME_START);
        }else{
            bean.setType(OPENTIME_STOP);
        }
        openTime.add(bean);
    }
    /**
     * Treats the date's milliseconds as a duration and splits it into days, hours, minutes and
     * seconds, each zero-padded to two digits. Days are not printed, so hours wrap at 24. 2700000
     * ms gives "00:45:00", and 90061000 ms (1 day 1 h 1 min 1 s) gives "01:01:01".
     */
    public static String getDatePoor(Date date) {

        long diff = date.getTime();
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        StringBuffer result = new StringBuffer();
        if(hour < 10){
            result.append("0");
        }
        result.append(hour);
        result.append(":");
        if(min < 10){
            result.append("0");
        }
        result.append(min);
        result.append(":");
        if(sec < 10){
            result.append("0");
        }
        result.append(sec);
        return result.toString();
    }

    public void setOpenTime(List<CourtOperationBean> openTime) {
        this.openTime = openTime;
    }

    public Boolean getFinalConfirm() {
        return finalConfirm;
    }

    public void setFinalConfirm(Boolean finalConfirm) {
        this.finalConfirm = finalConfirm;
    }

    public Boolean getMuteAll() {
        return muteAll;
    }

    public void setMuteAll(Boolean muteAll) {
        this.muteAll = muteAll;
    }

    public String getConfirmList() {
        return confirmList;
    }

    public void setConfirmList(String confirmList) {
        this.confirmList = confirmList;
    }

    public String getIsolationList() {
        return isolationList;
    }

    public void setIsolationList(String isolationList) {
        this.isolationList = isolationList;
    }
}
