/*
 * Adapter for the news list. A ReWenViewModel item is shown with the item_rewen layout and every
 * other item with item_news; both bind only the title. The list is held by reference, not copied,
 * so the caller owns its changes and the notify calls.
 */
package com.evnedor.wxhn.newslist.newslistfragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.newslistfragment.views.news.NewsViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.rewen.ReWenViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * 新闻列表的条目: 普通新闻与热闻各用自己的条目视图.
 */
public class NewsListRecyclerViewAdapter extends RecyclerView.Adapter<NewsListRecyclerViewAdapter.ItemHolder> {
    private static final int VIEW_NEWS = 1;
    private static final int VIEW_REWEN = 2;
    private List<BaseViewModel> items;
    /**
     * 0: 标题可多行; 其他: 单行标题
     */
    private final int itemStyle;

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_item_title);
        }
    }

    public NewsListRecyclerViewAdapter(List<BaseViewModel> items, int itemStyle) {
        // A null list at construction becomes an empty one.
        this.items = items == null ? new ArrayList<>() : items;
        this.itemStyle = itemStyle;
    }

    public void setItems(List<BaseViewModel> items) {
        this.items = items;
    }

    public BaseViewModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type picks the layout in onCreateViewHolder. Any model that is not a
        // ReWenViewModel, including other BaseViewModel kinds, gets the news layout.
        return items.get(position) instanceof ReWenViewModel ? VIEW_REWEN : VIEW_NEWS;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_REWEN ? R.layout.item_rewen : R.layout.item_news;
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Every item is cast to NewsViewModel, so the list must hold only NewsViewModel or its
        // subclass ReWenViewModel; anything else throws ClassCastException.
        holder.title.setText(((NewsViewModel) items.get(position)).title);
        // Example: itemStyle 0 lets the title wrap, while 1 or any other value keeps it on one
        // line.
        holder.title.setSingleLine(itemStyle != 0);
    }
}
