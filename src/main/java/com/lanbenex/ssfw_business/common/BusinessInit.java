/*
 * Keeps the business module's configuration in public static fields. The app fills them through
 * init methods grouped by service, and pages then read the fields directly. Nothing checks that an
 * init call happened, so a field read before its setter runs is null (B_IS_NEW_AJ_API is false).
 * Calling the same setter again overwrites the earlier values.
 */
package com.lanbenex.ssfw_business.common;

/**
 * 业务模块的初始化：保存应用传入的法院、渠道和各服务地址，供业务页面读取
 */
public class BusinessInit {

    /**
     * VersionService.getVersion sends B_FYDM and B_CID as form fields.
     */
    public static String B_FYDM;
    public static String B_FYMC;
    public static String B_CID;
    /**
     * VersionService appends its path to this base. If the base is still null at that point, the
     * address begins with the text null.
     */
    public static String B_SERVICE_URL;
    public static String B_SERVICE_URL_WSLA;
    public static String B_MMP_IP;

    public static String B_QYPT_URL;

    public static String B_FK_WSJF_URL;
    public static String B_FK_WSJF_WEB_URL;
    public static String B_FK_SAFK_URL;
    public static String B_WX_APPID;

    public static String B_SD_URL;
    public static String B_SD_SYSID;
    public static String B_SD_SIGN;
    public static String B_SD_PREFIX;

    public static String B_ZX_URL;
    public static String B_NEWS_URL;
    /**
     * Stays false until isNewAjApi is called.
     */
    public static boolean B_IS_NEW_AJ_API;

    public static String B_SSBQ_IP;
    public static String B_SSBQ_URL;
    public static String B_SWT_URL;

    /**
     * Sets all six core values together; passing null for one of them clears that field.
     */
    public static void init(String fydm, String fymc, String cid, String serviceUrl, String serviceUrlWsla, String mmpIp) {
        B_FYDM = fydm;
        B_FYMC = fymc;
        B_CID = cid;
        B_SERVICE_URL = serviceUrl;
        B_SERVICE_URL_WSLA = serviceUrlWsla;
        B_MMP_IP = mmpIp;
    }

    public static void initQy(String qyptUrl) {
        B_QYPT_URL = qyptUrl;
    }

    public static void initFk(String wsjfUrl, String wsjfWebUrl, String safkUrl) {
        B_FK_WSJF_URL = wsjfUrl;
        B_FK_WSJF_WEB_URL = wsjfWebUrl;
        B_FK_SAFK_URL = safkUrl;
    }

    public static void initWx(String wxAppId) {
        B_WX_APPID = wxAppId;
    }

    public static void initSdgl(String sdUrl, String sysid, String sign, String prefix) {
        B_SD_URL = sdUrl;
        B_SD_SYSID = sysid;
        B_SD_SIGN = sign;
        B_SD_PREFIX = prefix;
    }

    public static void initZx(String zxUrl) {
        B_ZX_URL = zxUrl;
    }

    public static void initNews(String newsUrl) {
        B_NEWS_URL = newsUrl;
    }

    /**
     * Has no init prefix, unlike the other setters, but likewise just stores its argument.
     */
    public static void isNewAjApi(boolean isNew) {
        B_IS_NEW_AJ_API = isNew;
    }

    public static void initSsbq(String ssbqIp, String ssbqUrl) {
        B_SSBQ_IP = ssbqIp;
        B_SSBQ_URL = ssbqUrl;
    }

    public static void initSwt(String swtUrl) {
        B_SWT_URL = swtUrl;
    }
}
