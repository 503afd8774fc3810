/*
 * Adapter for the channel tabs: one inflated item per Dingyue_list entry, showing its title in the
 * tab_title view, optionally recoloured, and reporting taps to a single listener. The adapter
 * keeps its own copy of the entries, so setNewData is the way to change what it shows.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * 首页标题栏里的频道标签.
 */
public class YongXingTabLayoutRvAdapter extends RecyclerView.Adapter<YongXingTabLayoutRvAdapter.TabHolder> {
    private final int layoutResId;
    /**
     * Owned copy: both the constructor and setNewData copy the caller's entries, so later changes
     * to the caller's list do not reach the adapter.
     */
    private final List<Dingyue_list> data;
    private String textColor;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(YongXingTabLayoutRvAdapter adapter, View view, int position);
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TabHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tab_title);
        }
    }

    public YongXingTabLayoutRvAdapter(int layoutResId, List<Dingyue_list> data) {
        this.layoutResId = layoutResId;
        // A null list here throws, since ArrayList copies from it.
        this.data = new ArrayList<>(data);
    }

    /**
     * Replaces every entry and redraws all tabs through notifyDataSetChanged.
     */
    public void setNewData(List<Dingyue_list> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 标签文字颜色 ("#" 颜色), 调用 notifyDataSetChanged 后生效
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        holder.title.setText(data.get(position).title);
        // An empty or unset colour leaves the layout's own text colour. A string Color.parseColor
        // rejects throws IllegalArgumentException during binding.
        if (!TextUtils.isEmpty(textColor)) {
            holder.title.setTextColor(Color.parseColor(textColor));
        }
        // The position is read at click time rather than captured here, so it stays correct after
        // items move. It can be RecyclerView.NO_POSITION (-1) while the item is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
