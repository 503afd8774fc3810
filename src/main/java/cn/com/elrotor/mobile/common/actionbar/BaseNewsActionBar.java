/*
 * Abstract base for the news screen's action bars. It looks up the login service, stores whether
 * the bar sits on the home page and registers itself with the default RxBus. Inflating the layout,
 * loading the avatar and exposing child views are left to subclasses. Callers reach the tab strip,
 * recycler view, weather view and title through the getters, and a subclass may return null from
 * some of them.
 */
package cn.com.elrotor.mobile.common.actionbar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.router.RouteServiceManager;
import cn.com.elrotor.mobile.common.router.loginutil.LoginService;

import heweather.com.weathernetsdk.view.SynopticNetworkCustomView;

/**
 * path : cn.com.elrotor.mobile.common.actionbar.BaseNewsActionBar
 */

public abstract class BaseNewsActionBar<T extends ViewDataBinding, S extends BaseViewModel> extends BaseNewsListItemView<T, S> {
    protected LoginService loginService;
    protected boolean homePage;
    public BaseNewsActionBar(Context context, boolean homePage) {
        super(context);
        // Looked up once per bar. The subclasses use it to load the avatar into their header
        // image.
        loginService = RouteServiceManager.getService(LoginService.class, "/user_service/login_util");
        this.homePage = homePage;
        // Registration runs in the constructor, so each bar is on the bus from creation onward,
        // which the subclasses' @Subscribe onLoginEvent handlers need.
        RxBus.getDefault().register(this);
    }
    public abstract void refreshAvatar();

    public abstract void hideActionItems();
    public abstract void hideTabLayout();

    public abstract ImageView getBtnDingyue();
    public abstract RecyclerView getRecyclerView();
    public abstract SynopticNetworkCustomView getSynopticNetworkCustomView();

    public abstract MySmartTabLayout getTablayout();
    public abstract TextView getTitleView();
    public abstract void setTabLayoutVisible(boolean visible);

}
