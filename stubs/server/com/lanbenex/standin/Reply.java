// Stand-in for the court's servers: what the stand-in court server answers (stubs/server).
package com.lanbenex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * An answer: status, content type and bytes. A handler may return one, or just the JSON value; the static
 * helpers build the app's usual JSON answers: code "0" success, "100" no data, anything else an error with msg.
 */
public class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"code":"0","msg":"成功","data":data} (data left out when null). */
    public static JSONObject ok(Object data) {
        JSONObject answer = fail("0", "成功");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    public static JSONObject ok() {
        return ok(null);
    }

    /** {"code":code,"msg":msg}. */
    public static JSONObject fail(String code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    /** A page of rows: ok(rows), or {"code":"100","msg":"暂无数据","data":[]} when there are none. */
    public static JSONObject list(List<?> rows) {
        if (rows.isEmpty()) {
            JSONObject answer = fail("100", "暂无数据");
            answer.put("data", rows);
            return answer;
        }
        return ok(rows);
    }

    /** The answer's JSON in Base64, as text (the payment and interview services answer so). */
    public static Reply base64(JSONObject answer) {
        return bytes("text/plain;charset=UTF-8", Base64.getEncoder().encode(answer.toJSONString().getBytes(StandardCharsets.UTF_8)));
    }

    /** A JSON value with the given HTTP status. */
    public static Reply status(int status, Object json) {
        return new Reply(status, "application/json;charset=UTF-8",
                JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Bytes, e.g. a downloaded file. */
    public static Reply bytes(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }
}
