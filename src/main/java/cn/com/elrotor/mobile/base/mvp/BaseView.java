package cn.com.elrotor.mobile.base.mvp;

/**
 * MVP 的页面: 返回键先交给它处理.
 */
public interface BaseView {
    /**
     * 返回 true 表示已处理, 页面不再退出
     */
    boolean interceptBackPressed();
}
