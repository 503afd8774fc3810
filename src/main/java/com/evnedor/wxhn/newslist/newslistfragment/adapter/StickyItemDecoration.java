/*
 * Makes room above each group's first item and draws a grey header with the group name there. It
 * also draws a pinned header at the top for the group of the first visible child. Group starts and
 * names come from OnTagListener by adapter position. Header height and text size are recomputed
 * from display density on every offset and draw pass, at 32 and 14 density-independent pixels.
 */
package com.evnedor.wxhn.newslist.newslistfragment.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组标题: 每组第一条上方画出组名, 列表顶部固定显示当前组的组名, 被下一组推上去.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final OnTagListener tagListener;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Header height in pixels, set by measure before each use.
     */
    private int headerHeight;

    public interface OnTagListener {
        /**
         * position 所属分组的组名
         */
        String getTag(int pos);

        /**
         * position 是否是一组的第一条
         */
        boolean isGroupStart(int pos);
    }

    public StickyItemDecoration(OnTagListener tagListener) {
        this.tagListener = tagListener;
        background.setColor(0xFFF2F2F2);
        text.setColor(Color.DKGRAY);
    }

    private void measure(View parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Example: density 3.0 gives a 96 px header and 42 px text.
        headerHeight = Math.round(32 * density);
        text.setTextSize(14 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        measure(parent);
        int position = parent.getChildAdapterPosition(view);
        // The top offset is the gap the header is later drawn into. A child with NO_POSITION, such
        // as one being removed, gets none.
        outRect.set(0, position != RecyclerView.NO_POSITION && tagListener.isGroupStart(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        measure(parent);
        if (parent.getChildCount() == 0) {
            return;
        }
        // Starts at 1 because the first child's group is drawn by the pinned header afterwards, on
        // top of these.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && tagListener.isGroupStart(position)) {
                // Drawn in the gap that getItemOffsets reserved, which ends at the child's top.
                drawHeader(canvas, parent, tagListener.getTag(position), child.getTop() - headerHeight);
            }
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // the top header is pushed up by the next group's header
        int top = 0;
        // Example: with headerHeight 96, the first child's bottom at 40 and the next item starting
        // a group, top becomes 40 - 96 = -56. The pinned header slides up as the next header meets
        // it; otherwise it stays at 0.
        if (tagListener.isGroupStart(firstPosition + 1) && first.getBottom() < headerHeight) {
            top = first.getBottom() - headerHeight;
        }
        drawHeader(canvas, parent, tagListener.getTag(firstPosition), top);
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, String tag, int top) {
        canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, background);
        Paint.FontMetrics metrics = text.getFontMetrics();
        // Centres the text: metrics.top is negative and bottom positive. Example: height 96, top
        // -13, bottom 4 gives a baseline of (96 - 4 + 13) / 2 = 52.5 below the header's top.
        float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2f;
        // A null tag draws empty text; the text starts half a header height in from the left
        // padding.
        canvas.drawText(tag == null ? "" : tag, parent.getPaddingLeft() + headerHeight / 2f, baseline, text);
    }
}
