/*
 * Contract for page tips. DefaultTipsHelper implements it with one overlay view, and the error
 * tip's retry calls OnRetryListener.callRefresh.
 */
package cn.com.elrotor.mobile.base.tips;

/**
 * 页面提示: 加载中, 出错 (可重试), 空内容.
 */
public interface TipsHelper {
    /**
     * 重试时的回调
     */
    interface OnRetryListener {
        void callRefresh();
    }

    /**
     * firstPage 为 false 时 (例如下拉刷新) 不显示加载提示
     */
    void showLoading(boolean firstPage);

    void hideLoading();

    /**
     * firstPage 为 true 时整页显示错误与重试, 否则只收起提示
     */
    void showError(boolean firstPage, String message);

    void showEmpty();

    void showEmpty(int imageResId);

    void setPaddingBottom(int paddingBottom);
}
