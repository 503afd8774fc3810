/*
 * Keeps the news header's theme in one process-wide instance: each themeable part is a
 * VocMutableLiveData holder seeded in the constructor from local resources. Screens call a bind
 * method to attach a view-specific observer under a LifecycleOwner, and applyNewsTopBg or
 * applyNewsBottom later push bean values into the holders so those observers receive them. Holders
 * carry strings that the observers interpret; ViewGroupObserver, for one, reads digits as a
 * resource id, a leading '#' as a color and anything else as an image URL.
 * BaseApplication.sIsXinhunan at the first getInstance() fixes which header holders exist.
 */
package cn.com.elrotor.mobile.common.basicdata.theme;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.theme.base.VocMutableLiveData;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.ImageViewObserver;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.RecyclerViewObserver;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.TabLayoutObserver;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.TextViewObserver;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.UserAvatarViewObserver;
import cn.com.elrotor.mobile.common.basicdata.theme.observer.ViewGroupObserver;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsBottom;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;

public final class ThemeManager {
    /**
     * Resource ids are stored as decimal strings, so the same String holder can later take a color
     * string or URL from a bean. In sIsXinhunan mode topBg and titleIcon are created and navBg and
     * headBg stay null; otherwise titleIcon, navBg and headBg are created and topBg stays null.
     * The ResourceType suppression covers getString being handed R.color ids.
     */
    @SuppressLint("ResourceType")
    private ThemeManager() {
        if (BaseApplication.sIsXinhunan) {
            topBg = new VocMutableLiveData<>(String.valueOf(R.mipmap.news_top_bg));
            titleIcon = new VocMutableLiveData<>(String.valueOf(R.drawable.news_top_title));
        } else {
            titleIcon = new VocMutableLiveData<>(String.valueOf(R.mipmap.news_head_name));
            navBg = new VocMutableLiveData<>(String.valueOf(R.color.trans));
            headBg = new VocMutableLiveData<>( String.valueOf(R.mipmap.app_news_head_bg));
        }
        // Every holder from here on is created in both modes, so none of them is null after
        // construction.
        shadowIndicator = new VocMutableLiveData<>(String.valueOf(R.drawable.shadow_indicator));
        // With all three colors null, TabLayoutObserver uses the plain custom tab view and the
        // tabUnderDeviderColor indicator.
        tabTheme = new VocMutableLiveData<>(new TabLayoutObserver.TabLayoutTheme(null, null, null));
        searchIcon = new VocMutableLiveData<>(String.valueOf(R.drawable.search_svg));
        userHeadIcon = new VocMutableLiveData<>(String.valueOf(R.drawable.ic_icon_user_head));
        plusIcon = new VocMutableLiveData<>(String.valueOf(R.mipmap.icon_plus));
        titleColor = new VocMutableLiveData<>(BaseApplication.INSTANCE.getResources().getString(R.color.fragment_title_color));
        newspaperIcon = new VocMutableLiveData<>(String.valueOf(R.drawable.indic_newspaper_svg));
        publishIcon = new VocMutableLiveData<>(String.valueOf(R.mipmap.news_indicator_publish));
        publishCloseIcon = new VocMutableLiveData<>(String.valueOf(R.mipmap.news_indicator_publish_close));
        themeTextColor = new VocMutableLiveData<>(BaseApplication.INSTANCE.getResources().getString(R.color.appThemeText));
        tabTextColor = new VocMutableLiveData<>(BaseApplication.INSTANCE.getResources().getString(R.color.tab_text_color));
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ThemeManager instance;

    /**
     * The first call must come after BaseApplication.INSTANCE is set, since the constructor reads
     * resources through it; the second null check inside the lock stops two racing first calls
     * from each building an instance.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    private VocMutableLiveData<String> titleIcon; //title标题栏的icon
    /**
     * Null when sIsXinhunan was true at construction.
     */
    private VocMutableLiveData<String> headBg; //顶部背景图片/颜色
    /**
     * Null unless sIsXinhunan was true at construction.
     */
    private VocMutableLiveData<String> topBg; //顶部背景图片/颜色
    /**
     * Null when sIsXinhunan was true at construction.
     */
    private VocMutableLiveData<String> navBg; //nav背景图片
    private VocMutableLiveData<TabLayoutObserver.TabLayoutTheme> tabTheme; //tab颜色信息，分为分割线颜色，normal字体颜色，selectedColor字体颜色
    private VocMutableLiveData<String> shadowIndicator; //标签下的指示器颜色
    private VocMutableLiveData<String> newspaperIcon; //报纸上的icon
    private VocMutableLiveData<String> themeTextColor;// 主题文字颜色,底部导航文字的选中颜色
    private VocMutableLiveData<String> titleColor; //标题文字颜色
    private VocMutableLiveData<String> userHeadIcon; //用户头像icon
    private VocMutableLiveData<String> plusIcon; //加号的背景图
    private VocMutableLiveData<String> publishIcon; //发布icon
    private VocMutableLiveData<String> publishCloseIcon; //发布关闭按钮的icon
    private VocMutableLiveData<String> tabTextColor;// tab文字的选中颜色
    private VocMutableLiveData<String> searchIcon; //搜索icon
    /**
     * Bean last applied by applyNewsTopBg, kept to skip repeats; null until the first one is
     * applied.
     */
    private NewsTopBg newsTopBg;

    /**
     * Each bind call wraps the view in a new observer object, so binding one view twice is not
     * merged here.
     */
    public void bindTitleIcon(LifecycleOwner lifecycleOwner, ImageView imageView) {
        titleIcon.observe(lifecycleOwner, new ImageViewObserver(imageView));
    }

    /**
     * headBg exists only when sIsXinhunan is false, as does navBg for bindNavBg, while topBg for
     * bindTopBg exists only when it is true.
     */
    public void bindHeadBg(LifecycleOwner lifecycleOwner, ViewGroup viewGroup) {
        headBg.observe(lifecycleOwner, new ViewGroupObserver(viewGroup));
    }

    public void bindPublishCloseIcon(LifecycleOwner lifecycleOwner, ImageView imageView) {
        publishCloseIcon.observe(lifecycleOwner, new ImageViewObserver(imageView));
    }

    public void bindPublishIcon(LifecycleOwner lifecycleOwner, ImageView imageView) {
        publishIcon.observe(lifecycleOwner, new ImageViewObserver(imageView));
    }

    public void bindSearchIcon(LifecycleOwner lifecycleOwner, ImageView imageView) {
        searchIcon.observe(lifecycleOwner, new ImageViewObserver(imageView));
    }

    public void bindShadowIndicator(LifecycleOwner lifecycleOwner, ImageView imageView) {
        shadowIndicator.observe(lifecycleOwner, new ImageViewObserver(imageView));
    }

    public void bindUserHeadIcon(LifecycleOwner lifecycleOwner, ImageView imageView) {
        // Uses UserAvatarViewObserver, not the ImageViewObserver of the other icon binds.
        userHeadIcon.observe(lifecycleOwner, new UserAvatarViewObserver(imageView));
    }

    public void bindTopBg(LifecycleOwner lifecycleOwner, ViewGroup viewGroup) {
        topBg.observe(lifecycleOwner, new ViewGroupObserver(viewGroup));
    }

    public void bindNewspaperIcon(LifecycleOwner lifecycleOwner, ImageView imageView) {
        newspaperIcon.observe(lifecycleOwner, new ImageViewObserver(imageView));
    }

    public void bindThemeTextColor(LifecycleOwner lifecycleOwner, TextView textView) {
        themeTextColor.observe(lifecycleOwner, new TextViewObserver(textView));
    }

    public void bindTitleColor(LifecycleOwner lifecycleOwner, TextView textView) {
        titleColor.observe(lifecycleOwner, new TextViewObserver(textView));
    }

    public void bindNavBg(LifecycleOwner lifecycleOwner, ViewGroup view) {
        navBg.observe(lifecycleOwner, new ViewGroupObserver(view));
    }

    public void bindPlusIcon(LifecycleOwner lifecycleOwner, ImageView imageView) {
        plusIcon.observe(lifecycleOwner, new ImageViewObserver(imageView));
    }

    /**
     * The observer first gets the all-null seed theme; adapter and viewPager are passed along so
     * it can reattach the pager on each theme change.
     */
    public void bindTabLayout(LifecycleOwner lifecycleOwner, MySmartTabLayout tabLayout,
                                PagerAdapter adapter, ViewPager viewPager) {
        tabTheme.observe(lifecycleOwner, new TabLayoutObserver(tabLayout, adapter, viewPager));
    }

    public void bindTabTextColor(LifecycleOwner lifecycleOwner, RecyclerView recyclerView) {
        tabTextColor.observe(lifecycleOwner, new RecyclerViewObserver(recyclerView));
    }

    /**
     * 更新顶部主题配置
     */
    public void applyNewsTopBg(NewsTopBg bean) {
        // Only a non-null bean that differs by equals from the last applied one goes through, so
        // pushing the same config again does no view work; the first bean is compared with null
        // and applies.
        if (bean != null && !bean.equals(newsTopBg)) { //现在配置和之前的不一样
            // These checks matter only for topBg, navBg and headBg, each of which exists in one
            // mode; the other holders always exist.
            if (titleIcon != null) {
                titleIcon.setValue(bean.icon);
            }

            if(topBg != null){
                topBg.setValue(bean.bgAndroid);
            }

            if(navBg != null){
                navBg.setValue(bean.bg_android_nav);
            }

            // A null or empty normal or selected color here makes TabLayoutObserver ignore both
            // text colors and use its default tab view.
            if (tabTheme != null) {
                tabTheme.setValue(new TabLayoutObserver.TabLayoutTheme(bean.colorColumnTextNormal, bean.colorColumnTextSelected, bean.colorColumnTextUnderline));
            }

            if (searchIcon != null) {
                searchIcon.setValue(bean.iconHeadSearch);
            }

            if (newspaperIcon != null) {
                newspaperIcon.setValue(bean.icon_head_news_paper);
            }

            if (publishIcon != null) {
                publishIcon.setValue(bean.news_top_publish);
            }

            if (publishCloseIcon != null) {
                publishCloseIcon.setValue(bean.news_top_publish_close);
            }

            if (userHeadIcon != null) {
                userHeadIcon.setValue(bean.iconHeadUser);
            }

            if (plusIcon != null) {
                plusIcon.setValue(bean.iconHeadColumn);
            }

            // Title text and tabTextColor below both take colorColumnTextSelected, so one bean
            // field drives both.
            if (titleColor != null) {
                titleColor.setValue(bean.colorColumnTextSelected);
            }

            // headBg and shadowIndicator ignore the bean and are forced to the
            // transparent_color_string resource each time a new config applies.
            if (headBg != null) {
                headBg.setValue(BaseApplication.INSTANCE.getResources().getString(R.string.transparent_color_string));
            }

            if (shadowIndicator != null) {
                shadowIndicator.setValue(BaseApplication.INSTANCE.getResources().getString(R.string.transparent_color_string));
            }
            if (tabTextColor != null) {
                tabTextColor.setValue(bean.colorColumnTextSelected);
            }
            // Recorded after every holder is set, so the skip check compares against the config
            // that was last pushed out.
            newsTopBg  = bean;
        }
    }

    /**
     * No equality check: each non-null bean re-sets themeTextColor, which always exists after
     * construction.
     */
    public void applyNewsBottom(NewsBottom bean){
        if(bean != null){
            themeTextColor.setValue(bean.icon_text_color_selected);
        }
    }

}
