/*
 * Static window-styling helpers for an Activity. One makes the status bar transparent with content
 * laid out beneath it, and pads a top view down by the bar's height. The other sets the status bar
 * text shade, whether the decor fits system windows, and whether the navigation bar is
 * translucent. Both do nothing for a null Activity.
 */
package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: 内容画到状态栏下面, 顶部视图让出状态栏的高度.
 */
public class ImmersedStatusbarUtils {
    private ImmersedStatusbarUtils() {
    }

    /**
     * 让状态栏透明, 并让 topView (可为 null) 加高并空出状态栏的高度
     */
    public static void initAfterSetContentViewForFragment(Activity activity, View topView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, which is why the top view gets
        // extra top padding below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (topView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The bar height comes from the platform's status_bar_height dimension. If that is not
            // found, height is 0 and the view is left as it was.
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + height, topView.getPaddingRight(),
                    topView.getPaddingBottom());
            // A fixed height grows by the bar height so the original content area is kept: a 150
            // px header with a 72 px bar becomes 222 px. MATCH_PARENT and WRAP_CONTENT are
            // negative and stay unchanged.
            if (topView.getLayoutParams() != null && topView.getLayoutParams().height > 0) {
                topView.getLayoutParams().height += height;
            }
        }
    }

    /**
     * @param darkStatusText       状态栏文字用深色 (浅色背景时)
     * @param fitsSystemWindows    内容是否避开状态栏
     * @param translucentNavigation 导航栏是否透明
     */
    public static void init(Activity activity, boolean darkStatusText, boolean fitsSystemWindows, boolean translucentNavigation) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared, and the decor's other flags are kept.
        flags = darkStatusText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        decor.setFitsSystemWindows(fitsSystemWindows);
        if (translucentNavigation) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
