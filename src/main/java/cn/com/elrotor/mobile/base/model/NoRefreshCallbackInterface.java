/*
 * Callbacks a caller implements to learn how a request that may be skipped ended.
 */
package cn.com.elrotor.mobile.base.model;

/**
 * 可跳过刷新的请求回调: 成功, 失败, 结束 (成功或失败之后), 以及本地数据足够新而未请求.
 */
public interface NoRefreshCallbackInterface<T> {
    void onSuccess(T bean);

    void onFailure(T bean);

    void onFinish();

    void onNoRefresh();
}
