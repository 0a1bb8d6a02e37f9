/*
 * Holds app-wide string constants: server base addresses, request path fragments, external page
 * addresses and dictionary codes. Most server bases append one segment to SERVICE_IP, and request
 * paths are concatenated onto them. Each final String is a compile-time constant that Java inlines
 * into the classes reading it, so changing one means recompiling those callers. isNeedSmRz is the
 * only mutable member, shared static state any code may set.
 */
package com.lanbenex.ssfw_wx.root.data;

/**
 * Every member is static; isNeedSmRz reads false until some caller sets it, as static booleans
 * default to false.
 */
public class Constants {

	// 公共部分
	/**
	 * 是否需要实名认证
	 */
	public static boolean isNeedSmRz;

	/**
	 * 提供接口的服务器路径
	 */
	public static final String SERVICE_IP = "http://203.0.113.10";

	/**
	 * Ends in the # fragment marker, so a route appended after it, such as "/home", stays in the
	 * fragment and is not sent in the request path.
	 */
	public static final String SERVICE_IP_SSBQ = SERVICE_IP + "/ssbq_app/#";

	public static final String SERVICE_URL_SSBQ = SERVICE_IP + "/uc";
	/**
	 * 广场模块
	 **/
	// 广场模块 网站地址
	public static final String WEB_URL_GUANGCHANG_FRAGMENT = SERVICE_IP + "/gzh/#/home";
	// 广场活动 网站地址
	public static final String WEB_URL_GUANGCHANG_ACTIVITY = SERVICE_IP + "/gzh/#/list";
	/**
	 * These codes are plain literals rather than offsets from a base, so a new one is picked by
	 * hand; this group is not in numeric order.
	 */
	public static final String GUANGCHANG_DM_NEWS2 = "SSFW_126";
	public static final String GUANGCHANG_DM_NEWS = "SSFW_122";
	public static final String GUANGCHANG_DM_WX = "SSFW_123";
	public static final String GUANGCHANG_DM_WB = "SSFW_124";
	public static final String GUANGCHANG_DM_WZ = "SSFW_125";
	/**
	 * Ends in "pch=", so callers append the pch value directly; appending nothing leaves it empty.
	 */
	public static final String WEB_URL_SMCCL = SERVICE_IP + "/gzh/#/clxx?pch=";
	// 新闻资讯模块顶部轮播的对应字典代码
	public static final String NEWS_DM_TPXW_TOP = "SSFW_109";
	public static final String NEWS_DM_SPBZ_LIST = "SSFW_114";
	public static final String NEWS_DM_TSZB_LIST = "SSFW_113";


	/**
	 * 主页部分
	 */
	// 顶部banner的对应字典代码
	public static final String MAIN_DM_TOP = "SSFW_101";
	// 中心公告
	public static final String MAIN_DM_ZXGG = "SSFW_102";
	public static final String MAIN_DM_ZXZN = "SSFW_103";
	public static final String MAIN_DM_ZXXIANSUO = "SSFW_104";
	public static final String MAIN_DM_ZXXUANSHANG = "SSFW_105";
	// 诉讼须知
	public static final String MAIN_DM_SSXZ = "SSFW_106";
	// 诉讼流程
	public static final String MAIN_DM_SSLC = "SSFW_107";
	// 法律法规
	public static final String MAIN_DM_FLFG = "SSFW_108";
	public static final String MAIN_DM_WSGK = "SSFW_120";
	public static final String MAIN_DM_WYLX = "SSFW_121";
	public static final String MAIN_DM_WSMB = "SSFW_127";
	public static final String FX_DM_WX = "SSFW_115";
	public static final String FX_DM_WB = "SSFW_116";
	public static final String FX_DM_WZ = "SSFW_117";
	public static final String FX_DM_YSZD = "SSFW_118";
	public static final String FX_DM_FLZC = "SSFW_119";
	/**
	 * 新闻资讯部分
	 */
	// 最新法院动态对应字典代码
	public static final String NEWS_DM_FYDT_LIST = "SSFW_111";
	// 最新图片新闻
	public static final String NEWS_DM_TPXW_LIST = "SSFW_110";
	// 最新新闻发布会
	public static final String NEWS_DM_XWFBH_LIST = "SSFW_112";

	public static final String CID = "C_JRSFW";
	public static final String CUR_FYDM = "320200";

	/**
	 * Kept as strings so the leading zero survives; parsed as an int, "0102" would become 102.
	 */
	public static final String JIANXUN_SPLC = "0102";
	public static final String JIANXUN_WTGG = "0103";
	public static final String JIANXUN_SSXZ = "0202";
	public static final String JIANXUN_SSLC = "0203";
	public static final String JIANXUN_WSMB = "0204";
	public static final String JIANXUN_BSZN = "0205";
	public static final String NEW_JIANXUN_SSCS = "0101";
	public static final String NEW_JIANXUN_ZXXUANSHANG = "0201";
	public static final String NEW_JIANXUN_YJFK = "0104";
	public static final String NEW_JIANXUN_SYBZ = "0105";
	/**
	 * Same value as JIANXUN_WSMB, so the two compare equal and cannot be told apart at run time.
	 */
	public static final String NEW_JIANXUN_WSMB = "0204";
	public static final String NEW_JIANXUN_ZXGG = "0206";

	/**
	 * Not built from SERVICE_IP, so changing SERVICE_IP leaves this host unchanged.
	 */
	public static final String MMP_IP = "http://192.168.0.49:8080";
	/**
	 * 交费模块数据参数相关
	 */
	public static final String SERVICE_URL_FK_JF = "http://203.0.113.10/ssfkpay"; //自己配置域名
	public static final String SERVICE_URL_FK_JF_WEB = "http://203.0.113.10/xszfweb"; //自己配置域名
	public static final String SERVICE_URL_FK_SAFK = "http://203.0.113.10/safk";

	/**
	 * 外部相关部分
	 */
	public static final String WEB_URL_ALJS = "http://lawdb.example/m/v3/web/cpal/cpalSearchResult.aspx?type=ms&isapp=0&k=";
	/**
	 * This and WEB_URL_ALJS end in "k=", so a search term is appended directly; WEB_URL_FLFG is
	 * complete as it stands.
	 */
	public static final String WEB_URL_SSCS = "http://lawdb.example/m/v3/web/sscs/sscsSearchResult.aspx?type=01&isapp=0&k=";
	public static final String WEB_URL_FLFG = "http://lawdb.example/m/v3/web/flws/FlwsSearchResult.aspx?type=gjfl&isapp=0&libid=010101";
	public static final String WEB_URL_WYTS = "http://203.0.113.20:8018/wsxf/";

	public static final String WEB_URL_SDGG = "http://www.court-portal.example:8089/sfsdw/";

	
	public static final String WEB_URL_ZNWD = "https://ask.gridsumdissector.com/h5/#/";
	/**
		诉前调解
	 */
	public static final String WEB_URL_SQTJ = "https://pretrial.example/mobile/h5login";
	public static final String WEB_URL_DYJF = "https://mediation.example/etna/login";
	public static final String WEB_URL_WDTJ = "https://mediation.example/etna-h5/login";
	public static final String WEB_URL_TJLC = "https://mediation.example/etna-h5/mediateProcess";
	public static final String WEB_URL_TSZB = "http://livetrial.example/court";
	/**
	 * These start at "/app/" with no "/ssfw_app" segment, so the same base yields a different full
	 * path than for the URL_PATH_* values below.
	 */
	public static final String URL_PATH_LOGIN_SYSTEM="/app/ssfwzcyhdl";
	public static final String URL_PATH_UPDATA_SMRZ="/app/updateSmrzzt";
	public static final String WEB_URL_SFPM ="http://zxgk.court.gov.cn/";
	/**
	 * SD模块的网络请求
	 */
	public static final String SERVICE_URL_SD = SERVICE_IP + "/sdgl_jkfw";

	/**
	 * Ends in a slash, so appended segments should not start with one: SERVICE_URL_SD + this + "x"
	 * gives SERVICE_IP + "/sdgl_jkfw/app/x".
	 */
	public static final String SD_URL_PATH_PREFIX = "/app/";
	public static final String SD_DEFAULT_SYSID="tdh";
	public static final String SD_DEFAULT_SIGN="123";

	/**
	 * 接口url路径信息
	 */
	// 统一请求路径
	public static final String SERVICE_URL = SERVICE_IP + "/ssfw";

	/**
	 * Uses its own host rather than SERVICE_IP, unlike the other bases here.
	 */
	public static final String SERVICE_URL_NEWS = "http://www.court-portal.example/SZZY/interface/appService";

	/**
	 * Each base here is SERVICE_IP plus one segment with no trailing slash, so a path starting
	 * with "/" joins with a single separator.
	 */
	public static final String SERVICE_URL_ZX = SERVICE_IP + "/zxfw";

	public static final String SERVICE_URL_QYPT = SERVICE_IP + "/gateway/qypt";

	public static final String SERVICE_URL_WSLA = SERVICE_IP + "/wslaapi";

	public static final String SERVICE_URL_SWT = SERVICE_IP + "/swt";

	// 以下为 ssfw 路径
	public static final String URL_PATH_BZDM = "/ssfw_app/app/bzdm";
	/**
	 * SERVICE_URL + URL_PATH_LOGIN, for instance, gives SERVICE_IP + "/ssfw/ssfw_app/app/zcyhdl".
	 */
	public static final String URL_PATH_TSDM = "/ssfw_app/app/tsdm";
	// 登录
	public static final String URL_PATH_LOGIN = "/ssfw_app/app/zcyhdl";
	/**
	 * Each _LS path differs from its neighbour only in the last segment.
	 */
	public static final String URL_PATH_LOGIN_LS = "/ssfw_app/app/xyyhdl";
	// 注册
	public static final String URL_PATH_REGISTER = "/ssfw_app/app/zcyhzc";
	// 完善信息
	public static final String URL_PATH_UPDATAXX = "/ssfw_app/app/zcyhxg";
	public static final String URL_PATH_UPDATAXX_LS = "/ssfw_app/app/xyyhxg";
	// 更新电话号码
	public static final String URL_PATH_UPDATESJH = "/ssfw_app/app/updateUserPhoneNumber";
	// 更新个人信息
	public static final String URL_PATH_UPDATEWDXX = "/ssfw_app/app/updateUserInfo";
	// 忘记密码
	public static final String URL_PATH_WJMM = "/ssfw_app/app/forgetPassword";
	// 修改密码
	public static final String URL_PATH_XGMM = "/ssfw_app/app/modifyPassword";
	// 获取短信验证码
	public static final String URL_PATH_DXYZM = "/ssfw_app/app/dxyz";

	//新增路径
	// 获取短信验证码
	public static final String URL_PATH_DXYZM_NEW = "/ssfw_app/app/ssfwdxfs";
	//APP用户账号注册
	public static final String URL_PATH_USER_REGISTER = "/ssfw_app/app/appUserRegister";
	//APP登陆
	public static final String URL_PATH_USER_LOGIN = "/ssfw_app/app/appUserLogin";
	//完善信息
	public static final String URL_PATH_USER_XXBQ = "/ssfw_app/app/completeUserInfo";
	
	/**
	 * Shares the /ssfw_app/app/ prefix above, so it joins onto a base the same way.
	 */
	public static final String URL_PATH_CXJG = "/ssfw_app/app/getOrganizations";

}
