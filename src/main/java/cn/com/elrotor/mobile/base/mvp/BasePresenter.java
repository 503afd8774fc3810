/*
 * Presenter base that holds one page between attachView and detachView. Outside that span view is
 * null, so subclasses must check it before use.
 */
package cn.com.elrotor.mobile.base.mvp;

/**
 * MVP 的 presenter 基类: 持有页面 (view), 页面可见时被告知.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
