/*
 * Static helpers that turn a URL plus a map, JSON string, RequestParams or file paths into an
 * OkHttpFinal request and send it at once, with no state kept between calls. Every public method
 * first maps its address through ServerSetting.url. Form-style and upload calls build their fields
 * with toParams and addField and their file parts with addFile. JSON and download calls build
 * their body and headers with jsonParams. Results arrive only through the callback the caller
 * passes in.
 */
package com.lanbenex.ssfw_commonlib.net;

import android.text.TextUtils;

import com.lanbenex.ssfw_commonlib.util.ServerSetting;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import okhttp3.OkHttpClient;

/**
 * 网络请求（基于 OkHttpFinal，回调在主线程）。
 * 字符串参数作为 JSON 请求体 POST；Map / RequestParams 参数作为表单 POST（值取 toString，null 为 ""，数组每个元素一个同名字段）；
 * upload* 为 multipart 上传，本地文件路径作为文件部分；callGet 为 GET，download 无 JSON 时为 GET。
 * 所有地址先经 ServerSetting.url(...)
 */
public class CommonHttp {

    /**
     * 表单 POST
     */
    public static void call(String url, Map<String, ?> params, BaseHttpRequestCallback<?> callback) {
        // A null map gives an empty RequestParams, so the POST still goes out with no fields.
        HttpRequest.post(ServerSetting.url(url), toParams(params), callback);
    }

    /**
     * JSON 请求体 POST
     */
    public static void call(String url, String json, BaseHttpRequestCallback<?> callback) {
        // Null headers make jsonParams add no headers.
        call(url, json, null, callback);
    }

    /**
     * JSON 请求体 POST，带请求头
     */
    public static void call(String url, String json, Map<String, ?> headers, BaseHttpRequestCallback<?> callback) {
        // A null json is turned into "", so this overload always sets a JSON body; download passes
        // null through, and then no body is set.
        HttpRequest.post(ServerSetting.url(url), jsonParams(json == null ? "" : json, headers), callback);
    }

    /**
     * The caller's RequestParams are sent as they are, with no field conversion.
     */
    public static void call(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        HttpRequest.post(ServerSetting.url(url), params, callback);
    }

    /**
     * 表单 POST 到 https 地址，信任 cert 中的证书；cert 为 null 时按系统证书
     */
    public static void callHttps(InputStream cert, String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        // Starts from the shared client. newBuilder().build() at the end derives a separate
        // client, so the shared one keeps its own trust settings for every other call.
        OkHttpClient client = OkHttpFinal.getInstance().getOkHttpClient();
        if (cert != null) {
            try {
                // The key store is created empty (load with a null stream), and then gets the one
                // certificate read from cert under the alias "ca". The trust manager built from it
                // therefore has only that certificate as its anchor.
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(cert));
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new X509TrustManager[]{tm}, null);
                client = client.newBuilder().sslSocketFactory(ssl.getSocketFactory(), tm).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpRequest.post(client, ServerSetting.url(url), params, callback);
    }

    public static void callGet(String url, BaseHttpRequestCallback<?> callback) {
        // Null params: a plain GET with nothing added to the URL.
        HttpRequest.get(ServerSetting.url(url), null, callback);
    }

    /**
     * multipart 上传：params 中键 "wjnr" 的值是本地文件路径，作为文件部分，其余为文本字段
     */
    public static void upload(String url, Map<String, ?> params, BaseHttpRequestCallback<?> callback) {
        // Only the entry keyed "wjnr" becomes a file part, and a null or empty value for it adds
        // nothing. Every other entry goes through addField, so arrays are expanded and nulls
        // become "".
        RequestParams rp = new RequestParams();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if ("wjnr".equals(e.getKey())) {
                addFile(rp, e.getKey(), e.getValue() == null ? null : e.getValue().toString());
            } else {
                addField(rp, e.getKey(), e.getValue());
            }
        }
        HttpRequest.upload(ServerSetting.url(url), rp, callback);
    }

    /**
     * multipart 上传一个文件
     */
    public static void upload(String url, String fileKey, String filePath, Map<String, ?> params, BaseHttpRequestCallback<?> callback) {
        // The text fields are added first and the file after them. An empty filePath adds no file
        // part, but the request is still sent.
        RequestParams rp = toParams(params);
        addFile(rp, fileKey, filePath);
        HttpRequest.upload(ServerSetting.url(url), rp, callback);
    }

    /**
     * multipart 上传多个文件：files 为 字段名 -> 本地路径
     */
    public static void uploadMore(String url, Map<String, ?> files, Map<String, ?> params, BaseHttpRequestCallback<?> callback) {
        // files is iterated directly, so it must be non-null; a null params is allowed, because
        // toParams handles it.
        RequestParams rp = toParams(params);
        for (Map.Entry<String, ?> e : files.entrySet()) {
            addFile(rp, e.getKey(), e.getValue() == null ? null : e.getValue().toString());
        }
        HttpRequest.upload(ServerSetting.url(url), rp, callback);
    }

    /**
     * multipart 上传多组文件：files 为 字段名 -> 路径列表（空路径，如列表首位的占位项，跳过）
     */
    public static void uploadListMore(String url, Map<String, List<String>> files, Map<String, ?> params, BaseHttpRequestCallback<?> callback) {
        RequestParams rp = toParams(params);
        for (Map.Entry<String, List<String>> e : files.entrySet()) {
            // A null list is skipped. Each non-empty path becomes its own part under the same
            // field name, so {"pics": ["", "/a.jpg", "/b.jpg"]} gives two "pics" parts.
            if (e.getValue() != null) {
                for (String path : e.getValue()) {
                    addFile(rp, e.getKey(), path);
                }
            }
        }
        HttpRequest.upload(ServerSetting.url(url), rp, callback);
    }

    /**
     * GET 下载到 file
     */
    public static void download(String url, File file, FileDownloadCallback callback) {
        // Null json and null headers give params with no body and no headers.
        download(url, null, null, file, callback);
    }

    /**
     * 带请求头下载到 file：json 为 null 时 GET，否则以它为 JSON 请求体 POST
     */
    public static void download(String url, String json, Map<String, ?> headers, File file, FileDownloadCallback callback) {
        HttpRequest.download(ServerSetting.url(url), jsonParams(json, headers), file, callback);
    }

    /**
     * json 非 null 时作为 JSON 请求体；headers 的值取 toString，null 为 ""
     */
    private static RequestParams jsonParams(String json, Map<String, ?> headers) {
        RequestParams params = new RequestParams();
        // With a null json no body is set at all.
        if (json != null) {
            params.applicationJson(json);
        }
        if (headers != null) {
            for (Map.Entry<String, ?> h : headers.entrySet()) {
                params.addHeader(h.getKey(), h.getValue() == null ? "" : h.getValue().toString());
            }
        }
        return params;
    }

    private static RequestParams toParams(Map<String, ?> params) {
        RequestParams rp = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                addField(rp, e.getKey(), e.getValue());
            }
        }
        return rp;
    }

    private static void addField(RequestParams rp, String key, Object value) {
        // Only object arrays are expanded; a primitive array such as int[] is not an Object[] and
        // is sent as its toString(). For example, {"ids": new String[]{"1", null}} gives two "ids"
        // fields, "1" and "".
        if (value instanceof Object[]) {
            for (Object v : (Object[]) value) {
                rp.addFormDataPart(key, v == null ? "" : v.toString());
            }
        } else {
            rp.addFormDataPart(key, value == null ? "" : value.toString());
        }
    }

    private static void addFile(RequestParams rp, String key, String path) {
        // isEmpty covers null and "", so the "" placeholder entries used by the picture lists
        // never become parts. The file's existence is not checked here.
        if (!TextUtils.isEmpty(path)) {
            rp.addFormDataPart(key, new File(path));
        }
    }
}
