/*
 * MVP page base. onCreateView creates and attaches a fresh presenter, builds the content view from
 * a layout id or from data binding, and then calls init, so init can rely on both presenter and
 * contentView. A first-visible hook fires once per created view, when the view exists and the page
 * is visible to the user, and then tells the presenter through onVisible. onDestroyView detaches
 * the presenter.
 */
package cn.com.elrotor.mobile.base.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.mvp.BasePresenter;
import cn.com.elrotor.mobile.base.mvp.BaseView;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.umeng.Monitor;

/**
 * MVP 页面基类: 创建 presenter 与视图 (布局 id, 或 getDataBindingView), 视图创建后第一次可见时告知 presenter.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {
    protected P presenter;
    private boolean firstVisibleDone;

    protected abstract P createPresenter();

    /**
     * 页面布局 id; isUserDataBinding 为 true 时不用
     */
    protected abstract int setContentView();

    public abstract void init();

    public View getDataBindingView(ViewGroup container) {
        return null;
    }

    public boolean isUserDataBinding() {
        return false;
    }

    protected void onFirstFragmentVisible() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        // a new view and presenter: the page loads again when it is next visible
        firstVisibleDone = false;
        // With isUserDataBinding true, getDataBindingView must be overridden, because the default
        // returns null and the page would get no view.
        contentView = isUserDataBinding() ? getDataBindingView(container) : inflater.inflate(setContentView(), container, false);
        init();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // Both onViewCreated and setUserVisibleHint call this, because in a pager the hint can
        // change before or after the view exists. Whichever of the two comes last fires the hook.
        if (!firstVisibleDone && presenter != null && getView() != null && getUserVisibleHint()) {
            firstVisibleDone = true;
            onFirstFragmentVisible();
            presenter.onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected void bindRxBus() {
        // The object stays registered in the bus until unBindRxBus is called, so each bind needs a
        // matching unbind.
        RxBus.getDefault().register(this);
    }

    protected void unBindRxBus() {
        RxBus.getDefault().unRegister(this);
    }

    /**
     * 统计用的页面名称
     */
    protected void setUmPageTitle(String title) {
        Monitor.instance().onEvent("page_view", Monitor.getParamMap(new Pair<>("title", title)));
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
