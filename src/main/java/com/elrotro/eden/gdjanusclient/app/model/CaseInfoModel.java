/*
 * Builds a display-ready summary of one court case from a TrialBean: case number and title, a
 * formatted court address and schedule line, the presiding judge, and the comma-joined names of
 * the parties on each side. A participant's side is found by matching their role code against two
 * fixed code lists. Each side's role label comes from the first participant who matches that side.
 * When the trial carries no case info, createModel logs the fact and returns a model whose fields
 * are all null.
 */
package com.elrotro.eden.gdjanusclient.app.model;

import android.content.Context;
import android.util.Log;

import com.elrotro.eden.gdjanusclient.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CaseInfoModel {
    private static final String TAG = CaseInfoModel.class.getCanonicalName();
    //案号
    private String caseCode;
    //案由
    private String caseTitle;
    //法庭地点
    private String address;
    //开庭日期
    private String scheudle;
    //主审法官名字
    private String judgeName;
    //主审法官角色名
    private String judgeRoleName;
    //当事人担任角色名
    private String accuseRole;
    //当事人名字，多个人请以逗号分开
    private String accuseNames;

    //被当事人名字，多个人请以逗号分开
    private String accusedNames;
    //被当事人角色名
    private String accusedRole;

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getScheudle() {
        return scheudle;
    }

    public void setScheudle(String scheudle) {
        this.scheudle = scheudle;
    }

    public String getJudgeName() {
        return judgeName;
    }

    public void setJudgeName(String judgeName) {
        this.judgeName = judgeName;
    }

    public String getAccuseRole() {
        return accuseRole;
    }

    public void setAccuseRole(String accuseRole) {
        this.accuseRole = accuseRole;
    }

    public String getAccuseNames() {
        return accuseNames;
    }

    public void setAccuseNames(String accuseNames) {
        this.accuseNames = accuseNames;
    }

    public String getAccusedRole() {
        return accusedRole;
    }

    public void setAccusedRole(String accusedRole) {
        this.accusedRole = accusedRole;
    }

    public String getAccusedName() {
        return accusedNames;
    }

    public void setAccusedNames(String accusedNames) {
        this.accusedNames = accusedNames;
    }

    public String getJudgeRoleName() {
        return judgeRoleName;
    }

    public void setJudgeRoleName(String judgeRoleName) {
        this.judgeRoleName = judgeRoleName;
    }

    /**
     * Role codes counted as the accusing side. A new array is built on every call, so a caller
     * that changes the returned array does not affect later lookups.
     */
    public static String[] getAccuseCodes(){
        return new String[]{"accuser", "accuser_agent","etna_accuser","accuser_phase_2","accuser_agent_phase_2",
                "etna_accuser_agent","mauna_applicant","mauna_applicant_agent","mauna_applicant_sec_agent"};

    }

    public static String[] getAccusedCodes(){
        return new String[]{"accused", "accused_agent","etna_accused","accused_phase_2","accused_agent_phase_2",
                "etna_accused_agent","mauna_respondent","mauna_respondent_agent","mauna_respondent_sec_agent"};

    }

    /**
     * Linear scan using item.equals(code), so a null code returns false rather than throwing,
     * while a null roles array throws.
     */
    public static boolean isInRoleCode(String code, String[] roles){

        for(String item : roles){
            if(item.equals(code)){
                return true;
            }
        }
        return false;
    }

    public static boolean isInAccuse(String code){
        return isInRoleCode(code, getAccuseCodes());
    }

    public static boolean isInAccused(String code){
        return isInRoleCode(code, getAccusedCodes());
    }

    /**
     * trialBean and context must be non-null. When case info is present, getUserbeans() is
     * iterated without a null check, so a null list throws here.
     */
    public static CaseInfoModel createModel(TrialBean trialBean, Context context){
        CaseInfoModel model = new CaseInfoModel();
        CaseBean caseInfo = trialBean.getCaseInfo();
        if(caseInfo != null){
            model.setCaseCode(caseInfo.getCaseCode());
            model.setCaseTitle(caseInfo.getCaseTitle());

            // trial_info_court is used as a String.format pattern with one argument. That argument
            // is the court name followed directly by the room name with no separator, and any null
            // part is skipped. Court "A" and room "B" give the argument "AB", and if both are null
            // the argument is an empty string.
            String addr = context.getString(R.string.trial_info_court);
            String court = "";
            if(caseInfo.getCourtName() != null){
                court += caseInfo.getCourtName();
            }
            if(caseInfo.getRoomName() != null){
                court += caseInfo.getRoomName();
            }
            court = String.format(addr, court);
            model.setAddress(court);

            String schedule = context.getString(R.string.trial_info_schedule);
            String time = "";
            if(caseInfo.getScheduleTime() != null){
                // hh is the 12-hour clock, so the aa marker carries morning or afternoon in the
                // Chinese locale. The pattern ends with a space, which is kept in the formatted
                // text.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 aa hh:mm ", Locale.CHINA);
                time = format.format(caseInfo.getScheduleTime());
            }
            schedule = String.format(schedule, time);
            model.setScheudle(schedule);

            StringBuffer accuseNames = new StringBuffer();
            StringBuffer accusedNames = new StringBuffer();
            String accuseRole = null;
            String accusedRole = null;
            UserBean judger = null;
            // The controller check runs before the side checks, so a controller is never listed as
            // a party even if its code appears in a side list. Only the first controller sets the
            // judge name and role, and later controllers are skipped. Each party's name is
            // followed by a full-width comma.
            for(UserBean userBean : trialBean.getUserbeans()){

                if(userBean.getRole().isController()){
                    //只取第一个主持人作为主审法官
                    if(judger == null){
                        model.setJudgeName(userBean.getDisplayName());
                        model.setJudgeRoleName(userBean.getDisplayRole());
                        judger = userBean;
                    }
                    continue;
                }else if(isInAccuse(userBean.getRole().getCode())){
                    if(accuseRole == null) {
                        accuseRole = userBean.getDisplayRole();
                    }
                    accuseNames.append(userBean.getDisplayName());
                    accuseNames.append("，");
                }else if(isInAccused(userBean.getRole().getCode())){
                    if(accusedRole == null) {
                        accusedRole = userBean.getDisplayRole();
                    }
                    accusedNames.append(userBean.getDisplayName());
                    accusedNames.append("，");
                }

            }
            // Drops the trailing separator, so "A，B，" becomes "A，B". If nobody matched a side, its
            // names stay an empty string while its role stays null.
            if(accusedNames.length()>0){
                accusedNames.deleteCharAt(accusedNames.length()- 1);
            }

            if(accuseNames.length()>0){
                accuseNames.deleteCharAt(accuseNames.length() - 1);
            }
            model.setAccuseRole(accuseRole);
            model.setAccuseNames(accuseNames.toString());
            model.setAccusedRole(accusedRole);
            model.setAccusedNames(accusedNames.toString());


        }else{
            Log.i(TAG, "createCaseInfo: 是空");
        }
        return model;
    }

}
