/*
 * Shows one centred TextView tip (loading, error with retry, or empty) in the same container as
 * the content, raised with bringToFront each time it appears. showingError records whether the
 * current tip is an error. hideLoading leaves an error tip in place, and a click retries only
 * while the flag is set, by turning the tip into loading and then calling the listener's
 * callRefresh.
 */
package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TipsHelper showing one tip view over the content: in the given container, or, when the target
 * is the content itself, in the content's parent.
 */
public class DefaultTipsHelper implements TipsHelper {
    public static final String LOADING_TEXT = "正在加载…";
    public static final String RETRY_TEXT = "点击重试";
    public static final String EMPTY_TEXT = "暂无内容";

    private final TextView tipView;
    private final OnRetryListener retryListener;
    private boolean showingError;

    public abstract static class RefreshListener implements OnRetryListener {
    }

    /**
     * @param target      the container the tips go into, or the content they cover
     * @param inContainer true when target is the container
     */
    public DefaultTipsHelper(Context context, View target, OnRetryListener retryListener, boolean inContainer) {
        this.retryListener = retryListener;
        // With inContainer false, target must already have a ViewGroup parent, or the cast or
        // addView fails.
        ViewGroup container = inContainer ? (ViewGroup) target : (ViewGroup) target.getParent();
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(Color.WHITE);
        tipView.setTextColor(Color.DKGRAY);
        tipView.setCompoundDrawablePadding(24);
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(v -> {
            if (showingError && this.retryListener != null) {
                // the retry is loading: a later hideLoading hides the tip
                showLoading(true);
                this.retryListener.callRefresh();
            }
        });
        // MATCH_PARENT in both directions makes the tip cover the whole container while it is
        // visible.
        container.addView(tipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void show(String text, int imageResId, boolean error) {
        showingError = error;
        tipView.setText(text);
        // An imageResId of 0 clears the top drawable, so loading and error tips show text only.
        tipView.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
        tipView.setVisibility(View.VISIBLE);
        tipView.bringToFront();
    }

    @Override
    public void showLoading(boolean firstPage) {
        // A load for a later page, such as loading more, shows nothing and leaves the list
        // visible.
        if (firstPage) {
            show(LOADING_TEXT, 0, false);
        }
    }

    @Override
    public void hideLoading() {
        if (!showingError) {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(boolean firstPage, String message) {
        if (firstPage) {
            // An empty message gives the retry text alone. A message "Timeout" gives "Timeout"
            // with the retry text on the next line.
            show(TextUtils.isEmpty(message) ? RETRY_TEXT : message + "\n" + RETRY_TEXT, 0, true);
        } else {
            // A failed later page only hides the tip and clears the error flag, so the content
            // stays usable.
            showingError = false;
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        show(EMPTY_TEXT, 0, false);
    }

    @Override
    public void showEmpty(int imageResId) {
        show(EMPTY_TEXT, imageResId, false);
    }

    @Override
    public void setPaddingBottom(int paddingBottom) {
        tipView.setPadding(tipView.getPaddingLeft(), tipView.getPaddingTop(), tipView.getPaddingRight(), paddingBottom);
    }
}
