/*
 * Replacement of the okhttpfinal library (cn.finalteam.okhttpfinal), written for this project because no
 * registry serves it: only the members the app calls, handing on to okhttp3 and fastjson.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs requests on okhttp3's threads and calls the callbacks back on the main thread.
 * get: GET with the fields as the query; post: the JSON body if one is set, else the fields
 * form-urlencoded; upload: multipart/form-data, one part per file and per field.
 */
public class HttpRequest {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        okhttp3.HttpUrl.Builder u = okhttp3.HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (String[] f : params.formParams) {
                u.addQueryParameter(f[0], f[1]);
            }
        }
        execute(client(), request(u.build().toString(), params).get(), callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        post(client(), url, params, callback);
    }

    /**
     * The same through another client, e.g. one that trusts a given certificate.
     */
    public static void post(OkHttpClient client, String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        execute(client, request(url, params).post(body(params)), callback);
    }

    public static void upload(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] f : params.formParams) {
            b.addFormDataPart(f[0], f[1]);
        }
        for (Object[] f : params.fileParams) {
            File file = (File) f[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            b.addFormDataPart((String) f[0], file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        }
        execute(client(), request(url, params).post(b.build()), callback);
    }

    /**
     * Saves the body to target. With no JSON in params it is a GET, else a POST of that JSON.
     */
    public static void download(String url, RequestParams params, final File target, final FileDownloadCallback callback) {
        Request.Builder r = request(url, params);
        if (params != null && params.json != null) {
            r.post(body(params));
        }
        main(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        client().newCall(r.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    final long total = body.contentLength();
                    File dir = target.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int last = -1;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                main(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        response.close();
                    }
                    main(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDone();
                        }
                    });
                } catch (IOException e) {
                    fail();
                }
            }

            private void fail() {
                main(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    private static OkHttpClient client() {
        return OkHttpFinal.getInstance().getOkHttpClient();
    }

    private static Request.Builder request(String url, RequestParams params) {
        Request.Builder r = new Request.Builder().url(url);
        for (Map.Entry<String, String> h : OkHttpFinal.getInstance().getCommonHeaders().entrySet()) {
            r.header(h.getKey(), h.getValue());
        }
        if (params != null) {
            for (Map.Entry<String, String> h : params.headers.entrySet()) {
                r.header(h.getKey(), h.getValue());
            }
        }
        return r;
    }

    private static RequestBody body(RequestParams params) {
        if (params != null && params.json != null) {
            return RequestBody.create(JSON_TYPE, params.json);
        }
        FormBody.Builder b = new FormBody.Builder();
        if (params != null) {
            for (String[] f : params.formParams) {
                b.add(f[0], f[1]);
            }
        }
        return b.build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void execute(OkHttpClient client, Request.Builder request, final BaseHttpRequestCallback callback) {
        final Type type = typeOf(callback);
        main(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, null, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    deliver(false, null, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliver(false, null, response.code(), response.message());
                } else if (text.isEmpty()) {
                    deliver(false, null, BaseHttpRequestCallback.ERROR_RESPONSE_NULL, "empty response");
                } else if (type == String.class) {
                    deliver(true, text, 0, null);
                } else {
                    Object data;
                    try {
                        data = JSON.parseObject(text, type);
                    } catch (RuntimeException e) {
                        data = null;
                    }
                    if (data == null) {
                        deliver(false, null, BaseHttpRequestCallback.ERROR_RESPONSE_JSON_EXCEPTION, "cannot parse response");
                    } else {
                        deliver(true, data, 0, null);
                    }
                }
            }

            private void deliver(final boolean ok, final Object data, final int code, final String msg) {
                main(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(code, msg);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /**
     * T of the callback's class, e.g. Bean for {@code new BaseHttpRequestCallback<Bean>() {...}};
     * String when it is not given.
     */
    private static Type typeOf(BaseHttpRequestCallback<?> callback) {
        for (Class<?> c = callback.getClass(); c != BaseHttpRequestCallback.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : String.class;
            }
        }
        return String.class;
    }

    private static void main(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
