/*
 * Builds the standard news action bar, whose tab strip is a MySmartTabLayout. The constructor runs
 * initViews, which uses boolean resources to set the title, head background, avatar and search
 * visibility, and then applyTheme, which binds views to the theme manager. Avatar and search
 * clicks open the user and search pages, and login events reload the avatar. No weather view or
 * recycler view is exposed, so getRecyclerView and getSynopticNetworkCustomView return null.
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

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.theme.ThemeManager;
import cn.com.elrotor.mobile.common.databinding.XhnCloudNewsActionBarBinding;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import heweather.com.weathernetsdk.view.SynopticNetworkCustomView;

/**
 * path : cn.com.elrotor.mobile.common.actionbar.NewsActionBar
 */

public class NewsActionBar extends BaseNewsActionBar<XhnCloudNewsActionBarBinding,BaseViewModel> implements View.OnClickListener {
    public static final String defaultCode = "10086";
    /**
     * clickListener is initialised once super() returns, so it exists before initViews() attaches
     * it.
     */
    public NewsActionBar(Context context, boolean homePage) {
        super(context, homePage);
        initViews();
        // applyTheme casts getContext() to LifecycleOwner, so a context that is not a lifecycle
        // owner throws ClassCastException here.
        applyTheme();
    }

    /**
     * 头图UI的处理
     */
    private void initViews() {
        // Unlike the home-page bar, this bar puts the transparent colour on tabLayout itself
        // rather than on a container.
        if ( getResources().getBoolean(R.bool.has_news_head_bg) && homePage) {// 有头图背景时
            dataBinding.headBg.setBackgroundResource(R.mipmap.app_news_head_bg);
            dataBinding.tabLayout.setBackgroundResource(R.color.transparence);
        }
        if (!this.homePage) {//不是在首页时显示文字标题
            dataBinding.titleText.setText("新闻");
            dataBinding.titleText.setVisibility(View.VISIBLE);
            dataBinding.titleLogo.setVisibility(View.GONE);
        } else {//是在首页tab标题显示为LOGO
            dataBinding.titleText.setVisibility(View.GONE);
            dataBinding.titleLogo.setVisibility(View.VISIBLE);
        }
        dataBinding.newsHeadLoginR.setOnClickListener(clickListener);
        dataBinding.newsHeadSearchL.setOnClickListener(clickListener);
        // Visibility depends on has_head_icon alone, without the AvatarOnTheLeft check the other
        // two bars apply. The search icon likewise depends only on has_news_search.
        dataBinding.newsHeadLoginR.setVisibility(getResources().getBoolean(R.bool.has_head_icon) ?View.VISIBLE:View.GONE);
        dataBinding.newsHeadSearchL.setVisibility(getResources().getBoolean(R.bool.has_news_search) ?View.VISIBLE:View.GONE);

    }

    private void applyTheme() {
        ThemeManager.getInstance().bindTitleIcon((LifecycleOwner) getContext(), dataBinding.titleLogo);
        ThemeManager.getInstance().bindSearchIcon((LifecycleOwner) getContext(), dataBinding.newsHeadSearchL);
        ThemeManager.getInstance().bindNavBg((LifecycleOwner) getContext(), dataBinding.navBackground);
        ThemeManager.getInstance().bindHeadBg((LifecycleOwner) getContext(), dataBinding.headBg);
        ThemeManager.getInstance().bindPlusIcon((LifecycleOwner) getContext(), dataBinding.btnDingyue);
        ThemeManager.getInstance().bindUserHeadIcon((LifecycleOwner) getContext(), dataBinding.newsHeadLoginR);
        ThemeManager.getInstance().bindTitleColor((LifecycleOwner) getContext(), dataBinding.titleText);
        ThemeManager.getInstance().bindShadowIndicator((LifecycleOwner) getContext(), dataBinding.shadowIndicator);
    }

    /**
     * 定义头部监听事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by id. Only the search branch records the homepage_search event.
            if (v.getId() == R.id.news_head_login_r) {// 这里是登录头像
                ARouter.getInstance().build("/user/activityxhncloud").navigation();
            } else if (v.getId() == R.id.news_head_search_l) {
                ARouter.getInstance().build("/xhnsearch/search").navigation();
                Monitor.instance().onEvent("homepage_search");
            }
        }
    };



    @Override
    public void onRootClick(View v) {
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event){
        // The avatar reloads only when it is visible, with no login-flag check. refreshAvatar
        // checks the login flag instead.
        if ( dataBinding.newsHeadLoginR.getVisibility() == VISIBLE){
            loginService.loadAvatar(getContext(), dataBinding.newsHeadLoginR, Color.parseColor("#f3f3f3"), 0);
        }
    }

    @Override
    public void refreshAvatar() {
        // When not logged in, no load is made and the current image stays.
        if( SharedPreferencesTools.isLogin(getContext())) {
            loginService.loadAvatar(getContext(), dataBinding.newsHeadLoginR, Color.parseColor("#f3f3f3"), 0);//加载头像
        }
    }

    @Override
    public void hideActionItems() {
        dataBinding.btnDingyue.setVisibility(GONE);
        dataBinding.shadowIndicator.setVisibility(GONE);
        // The cast assumes tabLayout sits in a parent that gives MarginLayoutParams. Because the
        // params are changed in place, requestLayout applies the zero end margin.
        ViewGroup.MarginLayoutParams param = ((ViewGroup.MarginLayoutParams)dataBinding.tabLayout.getLayoutParams());
        param.setMarginEnd(0);
        dataBinding.tabLayout.requestLayout();
    }

    @Override
    public void hideTabLayout() {
    }

    @Override
    public MySmartTabLayout getTablayout() {
        return dataBinding.tabLayout;
    }

    @Override
    public ImageView getBtnDingyue() {
        return dataBinding.btnDingyue;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public SynopticNetworkCustomView getSynopticNetworkCustomView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return dataBinding.titleText;
    }

    @Override
    public void setTabLayoutVisible(boolean visible) {
        // This toggles tabContainer, not the tabLayout that getTablayout returns and
        // hideActionItems adjusts.
        dataBinding.tabContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.xhn_cloud_news_action_bar;
    }

    @Override
    public void setDataToView(BaseViewModel newsListDao) {

    }
}
