/*
 * Holds one instance per application context and answers configuration questions from app
 * resources on each call, so nothing is cached beyond the context.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome;

import android.content.Context;

import java.util.Arrays;

import cn.com.elrotor.mobile.common.R;

/**
 * 应用的配置: 哪些频道使用智能推荐刷新, 是否上报已读新闻.
 */
public class WelcomeInstance {
    private static WelcomeInstance instance;
    private final Context context;

    private WelcomeInstance(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WelcomeInstance getInstance(Context context) {
        // Also rebuilds the instance when it is asked with a different application context;
        // otherwise every caller shares the first one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WelcomeInstance(context);
        }
        return instance;
    }

    public boolean isAiRefreshChannel(String classId) {
        // Loads the string array again on each call and searches it linearly; a classId not in the
        // array gives false.
        return Arrays.asList(context.getResources().getStringArray(R.array.ai_refresh_channels)).contains(classId);
    }

    public boolean shouldReportReadDid() {
        return context.getResources().getBoolean(R.bool.report_read_did);
    }
}
