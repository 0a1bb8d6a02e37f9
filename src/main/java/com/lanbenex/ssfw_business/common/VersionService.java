/*
 * Posts cid and fydm from BusinessInit to the version endpoint on the shared OkHttpFinal client
 * and returns the JSON reply as a map from names to string values.
 */
package com.lanbenex.ssfw_business.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanbenex.ssfw_commonlib.util.ServerSetting;

import java.util.Map;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本检查：同步请求服务端的版本信息（在工作线程中调用）
 */
public class VersionService {

    /**
     * @return appVersion、configVersion、url、msg；请求失败时为 null
     */
    public static Map<String, String> getVersion() {
        // BusinessInit.init must already have run; otherwise the address and form values come from
        // unset fields.
        Request request = new Request.Builder()
                .url(ServerSetting.url(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/getVersion"))
                .post(new FormBody.Builder().add("cid", BusinessInit.B_CID).add("fydm", BusinessInit.B_FYDM).build())
                .build();
        try (Response response = OkHttpFinal.getInstance().getOkHttpClient().newCall(request).execute()) {
            // A non-success status or a missing body gives null, the same as a network error.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // The TypeReference keeps the generic map type, so values come back keyed by name.
            return JSON.parseObject(response.body().string(), new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            // Unlike AppContent, this swallows the exception without printing it, so a failure
            // shows only as null.
            return null;
        }
    }
}
