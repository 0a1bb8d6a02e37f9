/*
 * Replacement of the okhttpfinal library (cn.finalteam.okhttpfinal), written for this project because no
 * registry serves it: only the members the app calls, handing on to okhttp3 and fastjson.
 */
package cn.finalteam.okhttpfinal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The shared client and the headers sent with every later request.
 */
public class OkHttpFinal {

    private static final OkHttpFinal INSTANCE = new OkHttpFinal();

    private OkHttpClient client;
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(configuration.timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            init(new OkHttpFinalConfiguration.Builder().build());
        }
        return client;
    }

    /**
     * Sets (or replaces) a header sent with every request made after this call.
     */
    public synchronized void updateCommonHeader(String key, String value) {
        commonHeaders.put(key, value);
    }

    synchronized Map<String, String> getCommonHeaders() {
        return new LinkedHashMap<>(commonHeaders);
    }
}
