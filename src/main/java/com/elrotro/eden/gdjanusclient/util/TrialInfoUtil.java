/*
 * Turns JSON responses from a trial service into app values using org.json. parseTrialInfoJson
 * fills a caller-supplied TrialInfo in place with case details, media server settings and
 * participants. The other three parsers each return a string or a small JSONObject. Each parser
 * reads a boolean success flag first and only goes into the data when it is true. The two private
 * helpers return null or 0 for missing keys, so optional fields don't throw. Any required key that
 * is absent or of the wrong type raises an exception out to the caller.
 */
package com.elrotro.eden.gdjanusclient.util;

import android.util.Log;

import com.elrotro.eden.model.TrialInfo;
import com.elrotro.eden.model.TrialUser;

import java.net.URL;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrialInfoUtil {
	/**
	 * 处理庭审信息service返回的结果
	 * 
	 * @return success为true时返回true
	 */
	public static boolean parseTrialInfoJson(String trialInfoStr,
			TrialInfo trialInfo) throws Exception {

		JSONObject jsonObj = new JSONObject(trialInfoStr);
		Log.d("message" , "------->trialInfo: \n\t" + trialInfoStr);
		// Unlike the other parsers, a missing success key throws here instead of returning a
		// value.
		boolean isOK = jsonObj.getBoolean("success");
		if (isOK) {
			JSONObject jsonData = jsonObj.getJSONObject("data");
			if (jsonData != null) {
				JSONObject jsonCaseInfo = jsonData.getJSONObject("caseInfo");
				if (jsonCaseInfo != null) {
					trialInfo.setTitle(getJsonString(jsonCaseInfo, "caseTitle"));
					trialInfo.setCourtName(getJsonString(jsonCaseInfo,
							"courtName"));
					// There are three cases. A missing key gives the current time. A JSON null,
					// which getString reads as the text "null", leaves scheduleTime untouched and
					// also keeps getJsonLong from throwing on it. Otherwise the value is taken as
					// epoch milliseconds, so 0 gives the epoch start.
					if (jsonCaseInfo.has("scheduleTime")) {
						if (!"null".equals(getJsonString(jsonCaseInfo,
								"scheduleTime"))) {
							trialInfo.setScheduleTime(new Date(
									getJsonLong(jsonCaseInfo, "scheduleTime")));
						}
					}else{
						trialInfo.setScheduleTime(new Date());
					}
					trialInfo.setCaseCode(getJsonString(jsonCaseInfo,
							"caseCode"));
					trialInfo.setCauseAction(getJsonString(jsonCaseInfo,
							"causeAction"));
				}

				JSONObject jsonJanus = jsonData.getJSONObject("janusConfig");
				if (jsonJanus != null) {
					trialInfo.setJanusName(getJsonString(jsonJanus, "name"));
					trialInfo.setJanusZone(getJsonString(jsonJanus, "zone"));
					String urlWhole = getJsonString(jsonJanus, "url");
					// Only the host part of the url is kept, so scheme, port and path are dropped.
					// A value that is not a valid URL throws MalformedURLException and aborts the
					// parse.
					trialInfo.setJanusHost(new URL(urlWhole).getHost());
				}

				JSONObject jsonAlin = jsonData.getJSONObject("alinConfig");
				if (jsonAlin != null) {
					trialInfo.setAlinName(getJsonString(jsonAlin, "name"));
					trialInfo.setAlinPort(getJsonString(jsonAlin, "port"));
					trialInfo.setAlineZone(getJsonString(jsonAlin, "zone"));
					trialInfo.setAlinUrl(getJsonString(jsonAlin, "url"));
				}

				// 法庭礼仪视频
				JSONObject jsonCourt = jsonData.getJSONObject("courtConfig");
				if (jsonCourt != null) {
					trialInfo.setDisciplineVideoUrl(getJsonString(jsonCourt, "trailDisciplineVideoUrl"));
				}
			}

			// Users are appended to whatever the TrialInfo already holds, so parsing twice into
			// one object duplicates them. An absent userbeans array throws.
			JSONArray userBeans = jsonData.getJSONArray("userbeans");
			for (int i = 0; i < userBeans.length(); i++) {
				JSONObject jsonUser = userBeans.getJSONObject(i);
				TrialUser trialUser = new TrialUser();
				// The four text fields are optional and stay unset when absent.
				if (jsonUser.has("displayName"))
					trialUser.setDisplayName(jsonUser.getString("displayName"));
				if (jsonUser.has("userId"))
					trialUser.setUserId(jsonUser.getString("userId"));
				if (jsonUser.has("displayRole"))
					trialUser.setDisplayRole(jsonUser.getString("displayRole"));
				if (jsonUser.has("entryType"))
					trialUser.setEntryType(jsonUser.getString("entryType"));
				// The role object and its code are required. A user without them throws and ends
				// the loop, but earlier users stay added.
				JSONObject jsonRole = jsonUser.getJSONObject("role");
				trialUser.setRoleCode(jsonRole.getString("code"));
				trialInfo.addUser(trialUser);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null for a missing key. A present JSON null comes back as the text "null".
	 */
	private static String getJsonString(JSONObject jsonObj, String key)
			throws Exception {
		if (jsonObj.has(key)) {
			return jsonObj.getString(key);
		} else
			return null;
	}

	/**
	 * Returns 0 for a missing key. A value that can't be read as a number throws.
	 */
	private static long getJsonLong(JSONObject jsonObj, String key)
			throws Exception {
		if (jsonObj.has(key)) {
			return jsonObj.getLong(key);
		} else
			return 0;
	}

	/**
	 * 解析笔录输入的服务结果
	 * 
	 * @param recordStr
	 *            service返回的结果
	 * @return 笔录内容；失败时返回message，没有则返回null
	 */
	public static String parseTrialRecord(String recordStr) throws Exception {
		JSONObject jsonObj = new JSONObject(recordStr);
		// Success without data, failure without message and a missing flag all return null, so
		// null alone doesn't tell which case occurred.
		if (jsonObj.has("success")) {
			boolean isOk = jsonObj.getBoolean("success");
			if (isOk) {
				if (jsonObj.has("data")) {
					return jsonObj.getString("data");
				} else {
					return null;
				}
			} else {
				if (jsonObj.has("message")) {
					return jsonObj.getString("message");
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 解析语句记录的服务结果
	 * 
	 * @param retStr
	 *            service返回的结果
	 * @return 格式为"(role)name:text"，失败时返回null
	 */
	public static String parseSentenceRec(String retStr) throws Exception {
		JSONObject jsonObj = new JSONObject(retStr);
		if (jsonObj.has("success")) {
			boolean isOk = jsonObj.getBoolean("success");
			if (isOk) {
				if (jsonObj.has("data")) {
					JSONObject txtData = jsonObj.getJSONObject("data");
					if(txtData != null) {
						// All three keys are required. With role R, name N and text T, the result
						// is "(R)N:T".
						String role = txtData.getString("role");
						String name = txtData.getString("name");
						String text = txtData.getString("text");
						return new StringBuffer().append("(").append(role).append(")")
							.append(name).append(":").append(text).toString();
					} else return null;
				} else {
					return null;
				}
			} else {
				// On failure null is returned whether or not a message is present.
				if (jsonObj.has("message")) {
					String msg = jsonObj.getString("message");
					return null;
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * 解析法庭参数的服务结果
	 * 
	 * @param retStr
	 *            service返回的结果
	 * @return 返回法庭配置数据, {"status":"", "isolationList":"", "confirmList":""}
	 */
	public static JSONObject parseCourtMessage(String retStr) throws Exception {
		JSONObject jsonConfig = new JSONObject();
		JSONObject jsonObj = new JSONObject(retStr);
		// Anything other than success with data returns null, including a missing success flag.
		if (jsonObj.has("success")) {
			boolean isOk = jsonObj.getBoolean("success");
			if (isOk) {
				if (jsonObj.has("data")) {
					// The data value holds JSON encoded as a string, so it is read as text and
					// parsed a second time.
					String txtData = jsonObj.getString("data");
					JSONObject jsonData = new JSONObject(txtData);

					// No isOpenCourt key gives "未开庭", true gives "庭审中" and false gives "休庭中".
					if(!jsonData.has("isOpenCourt"))
						jsonConfig.put("status", "未开庭");
					else {
						if(jsonData.getBoolean("isOpenCourt"))
							jsonConfig.put("status", "庭审中");
						else jsonConfig.put("status", "休庭中");
					}

					// Both lists are copied as strings only when present, so the result may lack
					// either key.
					if (jsonData.has("confirmList")) {
						jsonConfig.put("confirmList", jsonData.getString("confirmList"));
					}

					if (jsonData.has("isolationList")) {
						jsonConfig.put("isolationList", jsonData.getString("isolationList"));
					}

					return jsonConfig;
				} else {
					return null;
				}
			} else {
				if (jsonObj.has("message")) {
					String msg = jsonObj.getString("message");
					return null;
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

}
