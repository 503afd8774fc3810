/*
 * Tests that text is non-empty and made only of digits: "123" is true, while "-1" and "1.5" are
 * false.
 */
package cn.com.elrotor.mobile.common.utils;

import android.text.TextUtils;

public class MathUtil {
    private MathUtil() {
    }

    /**
     * 是否全部由数字组成 (空串不是)
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
