/*
 * Typed view holder for the yt_xhn_cloud_news_action_bar layout: thirteen public final view fields
 * are set once by the constructor, and the static inflate and bind overloads build or attach an
 * instance. Overloads without a component pass DataBindingUtil.getDefaultComponent() on, and the
 * component-taking ones call ViewDataBinding.inflateInternal or bind with this layout id and cast
 * the result. Compared with XhnCloudHomepageActionBarBinding, it holds tabLayout and
 * textSearchLayout instead of topBar and newsHeadSearchL.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.R;

import heweather.com.weathernetsdk.view.SynopticNetworkCustomView;

public abstract class YtXhnCloudNewsActionBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final ImageView btnDingyue;

  /**
   * A RelativeLayout here, where the homepage action bar uses a FrameLayout; both fit
   * ThemeManager.bindHeadBg.
   */
  @NonNull
  public final RelativeLayout headBg;

  /**
   * The type ThemeManager.bindTabLayout takes, together with a PagerAdapter and a ViewPager.
   */
  @NonNull
  public final MySmartTabLayout tabLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView shadowIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView newsHeadLoginR;

  @NonNull
  public final SynopticNetworkCustomView weatherView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout navBackground;

  /**
   * A FrameLayout here but a RelativeLayout in XhnCloudHomepageActionBarBinding, so code written
   * for both should treat it as a ViewGroup.
   */
  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TextView textSearchLayout;

  /**
   * Arguments map to fields by parameter position, so a subclass must pass views in exactly this
   * order; its casts decide which view ends up as, say, headBg.
   */
  protected YtXhnCloudNewsActionBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView titleLogo, ImageView btnDingyue,
      RelativeLayout headBg, MySmartTabLayout tabLayout, LinearLayout rootLayout,
      ImageView shadowIndicator, TextView titleText, ImageView newsHeadLoginR,
      SynopticNetworkCustomView weatherView, RecyclerView recyclerView,
      RelativeLayout navBackground, FrameLayout tabContainer, TextView textSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLogo = titleLogo;
    this.btnDingyue = btnDingyue;
    this.headBg = headBg;
    this.tabLayout = tabLayout;
    this.rootLayout = rootLayout;
    this.shadowIndicator = shadowIndicator;
    this.titleText = titleText;
    this.newsHeadLoginR = newsHeadLoginR;
    this.weatherView = weatherView;
    this.recyclerView = recyclerView;
    this.navBackground = navBackground;
    this.tabContainer = tabContainer;
    this.textSearchLayout = textSearchLayout;
  }

  @NonNull
  public static YtXhnCloudNewsActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YtXhnCloudNewsActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YtXhnCloudNewsActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return (YtXhnCloudNewsActionBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.yt_xhn_cloud_news_action_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static YtXhnCloudNewsActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (YtXhnCloudNewsActionBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.yt_xhn_cloud_news_action_bar, null, false, component);
  }

  /**
   * For a view already inflated from this layout; nothing new is inflated.
   */
  public static YtXhnCloudNewsActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YtXhnCloudNewsActionBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (YtXhnCloudNewsActionBarBinding)bind(component, view, R.layout.yt_xhn_cloud_news_action_bar);
  }
}
