/*
 * Builds an action bar whose tabs are shown either in a RecyclerView or in a MySmartTabLayout,
 * chosen by isCompact, and both views are exposed through getters. The constructors run initViews,
 * which sets that choice, the head background, the title, the avatar and an optional weather view,
 * and then applyTheme, which binds views to the theme manager. A search text area and the avatar
 * open the search and user pages. Login events and refreshAvatar reload the avatar.
 */
package cn.com.elrotor.mobile.common.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.theme.ThemeManager;
import cn.com.elrotor.mobile.common.databinding.YtXhnCloudNewsActionBarBinding;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import heweather.com.weathernetsdk.view.SynopticNetworkCustomView;

/**
 * path : cn.com.elrotor.mobile.common.actionbar.YTNewsActionBar
 */

public class YTNewsActionBar extends BaseNewsActionBar<YtXhnCloudNewsActionBarBinding,BaseViewModel> implements View.OnClickListener {
    /**
     * Stays false unless the three-argument constructor sets it. When false, tabLayout is shown
     * and recyclerView is GONE; when true, the reverse.
     */
    private boolean isCompact;

    public YTNewsActionBar(Context context, boolean homePage) {
        super(context, homePage);
        initViews();
        // The LifecycleOwner cast in applyTheme needs a context that is a lifecycle owner; any
        // other context throws ClassCastException.
        applyTheme();
    }

    public YTNewsActionBar(Context context, boolean homePage, boolean isCompact) {
        super(context, homePage);
        // This must be assigned before initViews, which reads it. If it were set afterwards, the
        // non-compact layout would always be chosen.
        this.isCompact = isCompact;
        initViews();
        applyTheme();
    }

    /**
     * 头图UI的处理
     */
    private void initViews() {
        if (isCompact){
            dataBinding.recyclerView.setVisibility(VISIBLE);
            dataBinding.tabLayout.setVisibility(GONE);
        }else{
            dataBinding.recyclerView.setVisibility(GONE);
            dataBinding.tabLayout.setVisibility(VISIBLE);
        }


        if ( getResources().getBoolean(R.bool.has_news_head_bg) && homePage) {
            dataBinding.headBg.setBackgroundResource(R.mipmap.app_news_head_bg);
            // Only tabLayout gets the transparent background, even in compact mode where it is
            // GONE.
            dataBinding.tabLayout.setBackgroundResource(R.color.transparence);
        }
        // In this branch titleLogo is not touched and keeps the visibility the layout gives it.
        if (!this.homePage) {//不是在首页时显示文字标题
            dataBinding.titleText.setText("新闻");
            dataBinding.titleText.setVisibility(VISIBLE);
        } else {
            dataBinding.titleText.setVisibility(GONE);
            dataBinding.titleLogo.setVisibility(VISIBLE);
        }
        dataBinding.textSearchLayout.setOnClickListener(clickListener);
        dataBinding.newsHeadLoginR.setOnClickListener(clickListener);
        // The avatar needs both AvatarOnTheLeft and has_head_icon. Search has no visibility toggle
        // here and is reached through textSearchLayout.
        dataBinding.newsHeadLoginR.setVisibility(getResources().getBoolean(R.bool.AvatarOnTheLeft) && getResources().getBoolean(R.bool.has_head_icon) ?VISIBLE:GONE);
        // This flag is read from the application's resources, and when it is false weatherView
        // keeps its layout visibility.
        if(BaseApplication.INSTANCE.getResources().getBoolean(R.bool.isShowWeatherView))
            initWeatherView();

    }

    private void initWeatherView() {
        dataBinding.weatherView.setVisibility(VISIBLE);
        dataBinding.weatherView.setViewGravity("center");
        dataBinding.weatherView.setViewType("square");
        dataBinding.weatherView.setViewPadding(5, 5, 5, 5);
        if (getResources().getBoolean(R.bool.isDeepBackground)) {
            dataBinding.weatherView.setViewTextColor(Color.WHITE);
        } else {
            dataBinding.weatherView.setViewTextColor(Color.DKGRAY);
        }
        dataBinding.weatherView.show();
    }

    /**
     * 定义头部监听事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.news_head_login_r) {// 这里是登录头像
                ARouter.getInstance().build("/user/activityxhncloud").navigation();
            } else if (v.getId() == R.id.news_head_search_l || v.getId() == R.id.text_search_layout) {
                ARouter.getInstance().build("/xhnsearch/search").navigation();
            }
        }
    };


    /**
     * 绑定主题色
     */
    private void applyTheme() {
        ThemeManager.getInstance().bindTitleIcon((LifecycleOwner) getContext(), dataBinding.titleLogo);
        ThemeManager.getInstance().bindNavBg((LifecycleOwner) getContext(), dataBinding.navBackground);
        ThemeManager.getInstance().bindPlusIcon((LifecycleOwner) getContext(), dataBinding.btnDingyue);
        ThemeManager.getInstance().bindTitleColor((LifecycleOwner) getContext(), dataBinding.titleText);
        ThemeManager.getInstance().bindHeadBg((LifecycleOwner) getContext(), dataBinding.headBg);
        ThemeManager.getInstance().bindShadowIndicator((LifecycleOwner) getContext(), dataBinding.shadowIndicator);
        ThemeManager.getInstance().bindUserHeadIcon((LifecycleOwner) getContext(), dataBinding.newsHeadLoginR);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // The avatar reloads on every login event, with no visibility or login-flag check, so a
        // GONE avatar view is loaded too.
        loginService.loadAvatar(getContext(), dataBinding.newsHeadLoginR, Color.parseColor("#f3f3f3"), 0);
    }

    @Override
    public void refreshAvatar() {
        // When not logged in, no load is made and the current image stays.
        if (SharedPreferencesTools.isLogin(getContext())) {
            loginService.loadAvatar(getContext(), dataBinding.newsHeadLoginR, Color.parseColor("#f3f3f3"), 0);//加载头像
        }
    }

    @Override
    public void hideActionItems() {
        dataBinding.btnDingyue.setVisibility(GONE);
        dataBinding.shadowIndicator.setVisibility(GONE);
        // The cast assumes tabLayout's parent gives MarginLayoutParams. requestLayout applies the
        // in-place margin change.
        ViewGroup.MarginLayoutParams param = ((ViewGroup.MarginLayoutParams) dataBinding.tabLayout.getLayoutParams());
        param.setMarginEnd(0);
        dataBinding.tabLayout.requestLayout();
    }

    @Override
    public ImageView getBtnDingyue() {
        return dataBinding.btnDingyue;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return dataBinding.recyclerView;
    }

    @Override
    public SynopticNetworkCustomView getSynopticNetworkCustomView() {
        // Returns null, so weatherView cannot be reached through this getter.
        return null;
    }

    @Override
    public MySmartTabLayout getTablayout() {
        return dataBinding.tabLayout;
    }

    @Override
    public TextView getTitleView() {
        return dataBinding.titleText;
    }

    @Override
    public void setTabLayoutVisible(boolean visible) {
        // This toggles tabContainer and leaves the recyclerView and tabLayout visibility that
        // initViews set from isCompact.
        dataBinding.tabContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.yt_xhn_cloud_news_action_bar;
    }

    @Override
    public void hideTabLayout() {

    }

    @Override
    public void setDataToView(BaseViewModel newsListDao) {

    }

    @Override
    public void onRootClick(View v) {

    }
}
