/*
 * Replacement of the okhttpfinal library (cn.finalteam.okhttpfinal), written for this project because no
 * registry serves it: only the members the app calls, handing on to okhttp3 and fastjson.
 */
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one request, called on the main thread: onStart, then onSuccess with the body parsed
 * into T by fastjson (T = String gives the raw body) or onFailure, then onFinish.
 * T is read from the subclass, e.g. {@code new BaseHttpRequestCallback<Bean>() {...}}.
 */
public class BaseHttpRequestCallback<T> {

    /** The body was empty. */
    public static final int ERROR_RESPONSE_NULL = 1001;
    /** The body could not be parsed into T. */
    public static final int ERROR_RESPONSE_JSON_EXCEPTION = 1002;
    /** No answer: the connection failed or timed out. */
    public static final int ERROR_RESPONSE_UNKNOWN = 1003;

    final Type type;

    public BaseHttpRequestCallback() {
        Type t = String.class;
        for (Class<?> c = getClass(); c != BaseHttpRequestCallback.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    t = arg;
                }
                break;
            }
        }
        type = t;
    }

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
