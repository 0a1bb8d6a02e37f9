/*
 * Replacement of the okhttpfinal library (cn.finalteam.okhttpfinal), written for this project because no
 * registry serves it: only the members the app calls, handing on to okhttp3 and fastjson.
 */
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a request carries: text fields, file parts, or a JSON body; and its own headers.
 */
public class RequestParams {

    final List<String[]> formParams = new ArrayList<>();
    final List<Object[]> fileParams = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    String json;

    public void addFormDataPart(String key, String value) {
        formParams.add(new String[]{key, value == null ? "" : value});
    }

    public void addFormDataPart(String key, File file) {
        fileParams.add(new Object[]{key, file});
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Sends the JSON text as the body (application/json) instead of the fields.
     */
    public void applicationJson(String json) {
        this.json = json;
    }
}
