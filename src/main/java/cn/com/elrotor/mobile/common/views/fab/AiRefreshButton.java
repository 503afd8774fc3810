/*
 * A floating AI refresh button that hides when the list scrolls down and, once scrolling stops,
 * asks its IAutoHideCallback whether to come back. The button never makes itself visible again;
 * showRefreshButton must do that, and show only fades in the alpha.
 */
package cn.com.elrotor.mobile.common.views.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 智能刷新的悬浮按钮: 列表向下滑动时隐藏, 停下后若还有更多内容, 请页面把它重新显示.
 */
public class AiRefreshButton extends TextView {
    /**
     * May stay null; the button is then never brought back after a scroll.
     */
    private IAutoHideCallback autoHideCallback;
    /**
     * Marks that the last hide came from scrolling, so only those hides trigger a callback.
     */
    private boolean hiddenByScroll;

    public AiRefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoHideCallback(IAutoHideCallback callback) {
        autoHideCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Each call adds another listener, so attaching twice to one list doubles the handling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is scrolling toward later content; a button that is already hidden is
                // left alone and not marked.
                if (dy > 0 && getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                    hiddenByScroll = true;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hiddenByScroll) {
                    // The flag is cleared before asking, so each scroll-hide gets at most one
                    // request, even when hasMoreData is false.
                    hiddenByScroll = false;
                    if (autoHideCallback != null && autoHideCallback.hasMoreData()) {
                        autoHideCallback.showRefreshButton();
                    }
                }
            }
        });
    }

    /**
     * 淡入显示
     */
    public void show() {
        // Changes only alpha, not visibility, so a GONE button stays hidden unless the caller also
        // makes it visible.
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
    }
}
