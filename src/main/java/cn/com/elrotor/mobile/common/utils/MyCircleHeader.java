/*
 * A pull-to-refresh header built as one centred text label. The refresh layout calls
 * onStateChanged as the pull moves through its states and onFinish when loading ends.
 * setShowResult and setShowResultSize must be called before onFinish to show the count text. Both
 * values persist across refreshes until they are set again.
 */
package cn.com.elrotor.mobile.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新的头部: 显示下拉、释放、刷新中的状态; setShowResult 时刷新结束显示推荐了多少条新内容.
 */
public class MyCircleHeader extends SimpleComponent implements RefreshHeader {
    private final TextView stateText;
    private boolean showResult;
    private int resultSize;

    public MyCircleHeader(Context context) {
        this(context, null);
    }

    public MyCircleHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The label is built in code, with padding given in pixels.
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(Color.GRAY);
        stateText.setPadding(0, 36, 0, 36);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShowResult(boolean showResult) {
        // Stays set for later refreshes until it is changed.
        this.showResult = showResult;
    }

    public void setShowResultSize(int resultSize) {
        // Only shown when showResult is true and the refresh succeeded.
        this.resultSize = resultSize;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                stateText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                stateText.setText("释放立即刷新");
                break;
            case Refreshing:
                stateText.setText("正在刷新…");
                break;
            // Other states leave the last text in place.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // A failure takes priority over showResult. For example, success with showResult true and
        // resultSize 8 gives "为您推荐了8条新内容".
        if (!success) {
            stateText.setText("刷新失败");
        } else if (showResult) {
            stateText.setText("为您推荐了" + resultSize + "条新内容");
        } else {
            stateText.setText("刷新完成");
        }
        // Per the refresh library's contract, this is the delay in milliseconds before the layout
        // closes the header.
        return 500;
    }
}
