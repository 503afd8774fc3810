/*
 * Receives the raw body or the failure from HttpClient.requestString.
 */
package com.prilatec.plugin.util;

/**
 * 文本请求的回调, 在主线程调用.
 */
public interface StringCallback {
    void onSuccess(String response);

    void onError(Throwable error);
}
