package cn.com.elrotor.mobile.common.views.fab;

/**
 * 自动隐藏的刷新按钮向页面询问: 是否还有更多内容, 以及重新显示按钮.
 */
public interface IAutoHideCallback {
    boolean hasMoreData();

    void showRefreshButton();
}
