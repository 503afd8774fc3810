/*
 * Thin static wrappers over android.util.Log. E always logs under the fixed tag "Logcat".
 */
package cn.com.elrotor.mobile.base.util;

import android.util.Log;

public class Logcat {
    private static final String TAG = "Logcat";

    private Logcat() {
    }

    public static void D(String tag, String message) {
        Log.d(tag, message);
    }

    public static void E(String message) {
        Log.e(TAG, message);
    }
}
