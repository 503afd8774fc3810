/*
 * Converts dp to whole pixels using the screen density, with rounding: at density 1.5, 5 dp gives
 * 7.5, which rounds to 8.
 */
package com.prilatec.plugin.util;

import android.content.Context;

public class DensityUtil {
    private DensityUtil() {}

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
