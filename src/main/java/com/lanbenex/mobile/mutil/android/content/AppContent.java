/*
 * Fetches one page of published resources by posting a form synchronously through the shared
 * OkHttpFinal client. The paging and filter arguments become form fields, and the JSON reply is
 * parsed into MContent.
 */
package com.lanbenex.mobile.mutil.android.content;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_commonlib.util.ServerSetting;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 信息发布平台（MMP）的资源接口。阻塞调用，须在后台线程执行
 */
public class AppContent {

    /**
     * 取一页资源：表单 POST 到 url + "/getResourceList"，字段 channel、fydm、dm、start（偏移）、limit（条数）、desc；
     * filter1~filter4 非 null 时同名发送（调用处都为 null）。
     * 返回 JSON {"result":true,"row":[{url,from,title,releaseTime,viewpic}]}；请求失败返回 null
     */
    public static MContent getResourceList(String url, String channel, String fydm, String dm,
                                           String filter1, String filter2, String filter3, String filter4,
                                           String start, String limit, boolean desc) {
        // Only dm is guarded against null here. desc is sent as the text true or false.
        FormBody.Builder form = new FormBody.Builder()
                .add("channel", channel)
                .add("fydm", fydm)
                .add("dm", dm == null ? "" : dm)
                .add("start", start)
                .add("limit", limit)
                .add("desc", String.valueOf(desc));
        // Filters are numbered from one by their array position. For example, a null filter2 with
        // filter1 and filter3 set sends only filter1 and filter3.
        String[] filters = {filter1, filter2, filter3, filter4};
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] != null) {
                form.add("filter" + (i + 1), filters[i]);
            }
        }
        // The path is appended to the caller's base url, and the result goes through
        // ServerSetting.url before the request is built.
        Request request = new Request.Builder().url(ServerSetting.url(url + "/getResourceList")).post(form.build()).build();
        // try-with-resources closes the response on every path, including the early null return
        // and the exception path.
        try (Response response = OkHttpFinal.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            // The body is read once as a string. Fields missing from the JSON keep their Java
            // defaults, so result stays false and row stays null.
            return JSON.parseObject(response.body().string(), MContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
