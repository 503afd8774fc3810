/*
 * Abstract data-binding class for the news-list fragment layout. It exposes five of that layout's
 * views as final fields: the root FrameLayout, the SmartRefreshLayout, the RecyclerView, the tips
 * container and the AiRefreshButton. FragmentMvpNewsListBindingImpl builds it and supplies the
 * views that ViewDataBinding.mapBindings found in the inflated tree.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.com.elrotor.mobile.common.views.fab.AiRefreshButton;

/**
 * Binding for the fragment_mvp_news_list layout. Each final field is a view from that layout that
 * has an id, and it is never null once built.
 */
public abstract class FragmentMvpNewsListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout tipsContainer;

  @NonNull
  public final AiRefreshButton aiRefreshButton;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   * The five views are stored exactly as given, with no null check here.
   */
  protected FragmentMvpNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, SmartRefreshLayout refreshLayout, RecyclerView recyclerView,
      FrameLayout tipsContainer, AiRefreshButton aiRefreshButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tipsContainer = tipsContainer;
    this.aiRefreshButton = aiRefreshButton;
  }
}
