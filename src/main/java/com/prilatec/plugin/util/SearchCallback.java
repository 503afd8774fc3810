/*
 * Receives the parsed list or the failure from HttpClient.requestList.
 */
package com.prilatec.plugin.util;

import java.util.List;

/**
 * 列表请求的回调, 在主线程调用.
 */
public interface SearchCallback<T> {
    void onSuccess(List<T> list);

    void onError(Throwable error);
}
