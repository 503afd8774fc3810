/*
 * Static screen metrics: pixel width and height from the resources' display metrics, and the
 * physical diagonal size in inches.
 */
package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class Tools {
    private Tools() {
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int get_screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度 (px)
     */
    public static int get_screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕对角线尺寸 (英寸), 按屏幕实际的每英寸像素计算
     */
    public static double getScreenSizeOfDevice2(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Pixels divided by dots per inch give inches per side. For example, 1080 px at 420 dpi is
        // about 2.57 in and 2340 px at 420 dpi is about 5.57 in, giving a diagonal of about 6.14
        // in. getRealMetrics includes the system bars.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
