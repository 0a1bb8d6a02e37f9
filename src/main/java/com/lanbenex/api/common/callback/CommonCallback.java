/*
 * Namespace for the generic callback that receives a request's result or its failure.
 */
package com.lanbenex.api.common.callback;

/**
 * 接口回调
 */
public interface CommonCallback {

    /**
     * 请求结果，在主线程回调
     */
    interface ReqCallback<T> {

        void onSuccess(T t);

        void onFail(Throwable e);
    }
}
