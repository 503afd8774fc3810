/*
 * Base page that remembers the attached Context and, once initTips has run, passes loading and
 * error states to a DefaultTipsHelper laid over the content view. Before initTips, every show and
 * hide call is silently ignored.
 */
package cn.com.elrotor.mobile.base.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;

/**
 * 页面基类: 内容视图, 以及盖在内容上的加载、出错提示.
 */
public class BaseFragment extends Fragment {
    protected View contentView;
    protected Context mContext;
    private TipsHelper pageTips;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 提示盖在 content 上, 出错提示的重试交给 refreshListener; 复用的 content 保留已有的提示
     */
    protected void initTips(View content, DefaultTipsHelper.RefreshListener refreshListener) {
        if (pageTips == null) {
            // Because inContainer is false, the tip view goes into content's parent, so content
            // must already sit in a ViewGroup. mContext must already be set by onAttach.
            pageTips = new DefaultTipsHelper(mContext, content, refreshListener, false);
        }
    }

    protected void showLoading(boolean show) {
        if (pageTips != null) {
            pageTips.showLoading(show);
        }
    }

    protected void hideLoading() {
        if (pageTips != null) {
            pageTips.hideLoading();
        }
    }

    protected void showError(boolean firstPage, String message) {
        if (pageTips != null) {
            pageTips.showError(firstPage, message);
        }
    }
}
