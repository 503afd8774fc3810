/*
 * Static short Toast helper that quietly skips a null context and a null or empty message.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class MyToast {
    private MyToast() {
    }

    /**
     * 短时提示, 空文字或没有 context 时不提示
     */
    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
