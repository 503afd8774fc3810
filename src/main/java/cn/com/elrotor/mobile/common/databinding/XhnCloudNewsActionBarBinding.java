/*
 * Exposes the action bar layout's views as typed final fields, set once in the constructor from
 * the slots that XhnCloudNewsActionBarBindingImpl maps. inflate builds the layout together with
 * this binding. The layout has no variables, so callers reach it only through these fields.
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

import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.R;

/**
 * Binding for the xhn_cloud_news_action_bar layout. Each final field is a view from that layout
 * that has an id, and it is never null once built.
 */
public abstract class XhnCloudNewsActionBarBinding extends ViewDataBinding {
  /**
   * Slot 9, id btn_dingyue_cloud_home.
   */
  @NonNull
  public final ImageView btnDingyue;

  /**
   * Slot 10, id dingyue_tablayout_shadow.
   */
  @NonNull
  public final ImageView shadowIndicator;

  /**
   * Slot 5, id fragment_indicaor_layout.
   */
  @NonNull
  public final RelativeLayout tabContainer;

  /**
   * Slot 6, id home_page_top.
   */
  @NonNull
  public final FrameLayout headBg;

  /**
   * Slot 0, the layout root; it has no entry in the id table.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Slot 7, id navigation_layout.
   */
  @NonNull
  public final RelativeLayout navBackground;

  /**
   * Slot 2, id news_head_login_r.
   */
  @NonNull
  public final ImageView newsHeadLoginR;

  /**
   * Slot 4, id news_head_name.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Slot 3, id news_head_name_img.
   */
  @NonNull
  public final ImageView titleLogo;

  /**
   * Slot 1, id news_head_search_l.
   */
  @NonNull
  public final ImageView newsHeadSearchL;

  /**
   * Slot 8, id tab_layout.
   */
  @NonNull
  public final MySmartTabLayout tabLayout;

  /**
   * The parameter order must match the order in which XhnCloudNewsActionBarBindingImpl passes its
   * bindings[] slots.
   */
  protected XhnCloudNewsActionBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnDingyue, ImageView shadowIndicator,
      RelativeLayout tabContainer, FrameLayout headBg, LinearLayout rootLayout,
      RelativeLayout navBackground, ImageView newsHeadLoginR, TextView titleText,
      ImageView titleLogo, ImageView newsHeadSearchL, MySmartTabLayout tabLayout) {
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
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static XhnCloudNewsActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the cast holds only while the layout's generated binding
    // extends this class.
    return (XhnCloudNewsActionBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.xhn_cloud_news_action_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
