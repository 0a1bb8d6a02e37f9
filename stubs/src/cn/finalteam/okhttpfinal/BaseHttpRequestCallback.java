/*
 * Replacement of the okhttpfinal library (cn.finalteam.okhttpfinal), written for this project because no
 * registry serves it: only the members the app calls, handing on to okhttp3 and fastjson.
 */
package cn.finalteam.okhttpfinal;

/**
 * Callback of one request, called on the main thread: onStart, then onSuccess with the body parsed
 * into T by fastjson (T = String gives the raw body) or onFailure, then onFinish.
 * T is read from the subclass, e.g. {@code new BaseHttpRequestCallback<Bean>() {...}}. Besides the error
 * codes it declares no field, so that the callers' anonymous subclasses see their own fields.
 */
public class BaseHttpRequestCallback<T> {

    /** The body was empty. */
    public static final int ERROR_RESPONSE_NULL = 1001;
    /** The body could not be parsed into T. */
    public static final int ERROR_RESPONSE_JSON_EXCEPTION = 1002;
    /** No answer: the connection failed or timed out. */
    public static final int ERROR_RESPONSE_UNKNOWN = 1003;

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
