/*
 * Static helper that walks a Context's wrapper chain to find the Activity it belongs to.
 */
package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class CommonTools {
    private CommonTools() {
    }

    /**
     * The Activity a context belongs to, unwrapping context wrappers; null when there is none.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Each step unwraps one layer. The loop ends with null at the first context that is
            // not a ContextWrapper.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
