/*
 * A process-wide, insertion-ordered set of read ids, guarded by the class lock. report adds ids,
 * getReadDids joins them with commas and onRefreshed empties the set.
 */
package com.evnedor.wxhn.newslist.newslistfragment.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 已读新闻的上报: 看到的新闻先记下, 随下一次智能刷新发给后台, 刷新后清空.
 */
public class AiRefreshReadDidUtil {
    /**
     * Duplicates are dropped and first-report order is kept; example: reporting [a, b] then [b, c]
     * gives "a,b,c".
     */
    private static final Set<String> READ_DIDS = new LinkedHashSet<>();

    private AiRefreshReadDidUtil() {
    }

    public static synchronized void report(List<String> readDids) {
        READ_DIDS.addAll(readDids);
        Log.d("readdid", "report " + readDids);
    }

    /**
     * 记下的已读标识, 以逗号分隔
     */
    public static synchronized String getReadDids() {
        return TextUtils.join(",", READ_DIDS);
    }

    public static synchronized void onRefreshed() {
        READ_DIDS.clear();
    }
}
