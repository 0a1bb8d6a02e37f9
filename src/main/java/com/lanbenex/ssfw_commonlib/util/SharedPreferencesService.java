/*
 * Reads user and login fields from the private preferences file NAME, where the login screens
 * write them, and writes back the few values the app changes afterwards. String getters return ""
 * for a missing key, except the gesture password, which returns null. Every write goes through
 * put, which commits synchronously.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息存储，文件 "susong"（登录时由各页面直接写入同名键）
 */
public class SharedPreferencesService {

    public static final String NAME = "susong";

    private final SharedPreferences mSp;

    public SharedPreferencesService(Context context) {
        mSp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return mSp;
    }

    /**
     * Missing keys read as "", so these getters never return null.
     */
    private String get(String key) {
        return mSp.getString(key, "");
    }

    private void put(String key, String value) {
        // commit writes to disk before returning, unlike apply.
        mSp.edit().putString(key, value).commit();
    }

    public boolean isLogin() {
        return mSp.getBoolean("isLogin", false);
    }

    //是否律师登录
    public boolean isLsLogin() {
        return mSp.getBoolean("isLsLogin", false);
    }

    public boolean getIsReadSignature() {
        return mSp.getBoolean("isReadSignature", false);
    }

    //证件号码
    public String getZjhm() {
        return get("zjhm");
    }

    //用户姓名
    public String getYhxm() {
        return get("yhxm");
    }

    //用户性别，登录时写在 "xinb" 下
    public String getYhxb() {
        // Reads "xinb", not "yhxb", because the key must match what the login code writes.
        return get("xinb");
    }

    public String getXyyhdm() {
        return get("xyyhdm");
    }

    //用户手机号
    public String getYhsjh() {
        return get("yhsjh");
    }

    public String getStatusType() {
        return get("statusType");
    }

    public String getDwdm() {
        return get("dwdm");
    }

    //用户口令（MD5）
    public String getYhkl() {
        return get("yhkl");
    }

    //执业证号
    public String getZyzh() {
        return get("zyzh");
    }

    public String getYhdz() {
        return get("yhdz");
    }

    public String getEmail() {
        return get("email");
    }

    public String getYzbm() {
        return get("yzbm");
    }

    //实名认证状态：1未实名认证 2已实名认证
    public String getSmrzzt() {
        return get("smrzzt");
    }

    public void setSmrzSuccess() {
        // "2" marks the user as verified, per the status codes above.
        put("smrzzt", "2");
    }

    //验证方式："null"、"shoushi"（手势）、"zhiwen"（指纹）
    public String getCheckType() {
        return get("checkType");
    }

    public void setCheckType(String checkType) {
        put("checkType", checkType);
    }

    //手势密码，null 为清除
    public String getShoushiPassword() {
        // A null default lets callers tell "never set or cleared" apart from a stored value.
        return mSp.getString("shoushiPassword", null);
    }

    public void setShoushiPassword(String password) {
        // Passing null removes the key, because putString with null removes the entry.
        put("shoushiPassword", password);
    }

    public void setConfigVer(String configVer) {
        put("configVer", configVer);
    }
}
