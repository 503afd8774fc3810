/*
 * Typed view holder for the xhn_cloud_homepage_action_bar layout: thirteen public final view
 * fields are filled once by the constructor, and the static inflate and bind methods create or
 * attach an instance. Overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the component-taking ones, which call ViewDataBinding.inflateInternal or bind with this layout
 * id and cast the result. XhnCloudHomepageActionBarBindingImpl supplies the constructor's views.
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

import cn.com.elrotor.mobile.common.R;

import heweather.com.weathernetsdk.view.SynopticNetworkCustomView;

public abstract class XhnCloudHomepageActionBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnDingyue;

  @NonNull
  public final ImageView shadowIndicator;

  @NonNull
  public final RelativeLayout tabContainer;

  /**
   * A FrameLayout here and a RelativeLayout in YtXhnCloudNewsActionBarBinding; either is a
   * ViewGroup, the type ThemeManager.bindHeadBg takes.
   */
  @NonNull
  public final FrameLayout headBg;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout navBackground;

  @NonNull
  public final ImageView newsHeadLoginR;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final ImageView newsHeadSearchL;

  @NonNull
  public final SynopticNetworkCustomView weatherView;

  /**
   * A RecyclerView, the type ThemeManager.bindTabTextColor takes.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Each argument lands in the same-named field; XhnCloudHomepageActionBarBindingImpl passes them
   * from its bindings slots, for example slot 8 as headBg, so this parameter order and that call
   * must match.
   */
  protected XhnCloudHomepageActionBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnDingyue, ImageView shadowIndicator,
      RelativeLayout tabContainer, FrameLayout headBg, LinearLayout rootLayout,
      RelativeLayout navBackground, ImageView newsHeadLoginR, TextView titleText,
      ImageView titleLogo, ImageView newsHeadSearchL,
      SynopticNetworkCustomView weatherView, RecyclerView recyclerView, FrameLayout topBar) {
    // The Impl passes 0 local fields, since this layout watches no observable values.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDingyue = btnDingyue;
    this.shadowIndicator = shadowIndicator;
    this.tabContainer = tabContainer;
    this.headBg = headBg;
    this.rootLayout = rootLayout;
    this.navBackground = navBackground;
    this.newsHeadLoginR = newsHeadLoginR;
    this.titleText = titleText;
    this.titleLogo = titleLogo;
    this.newsHeadSearchL = newsHeadSearchL;
    this.weatherView = weatherView;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @NonNull
  public static XhnCloudHomepageActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back unattached, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XhnCloudHomepageActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XhnCloudHomepageActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (XhnCloudHomepageActionBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.xhn_cloud_homepage_action_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XhnCloudHomepageActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (XhnCloudHomepageActionBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.xhn_cloud_homepage_action_bar, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static XhnCloudHomepageActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XhnCloudHomepageActionBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (XhnCloudHomepageActionBarBinding)bind(component, view, R.layout.xhn_cloud_homepage_action_bar);
  }
}
