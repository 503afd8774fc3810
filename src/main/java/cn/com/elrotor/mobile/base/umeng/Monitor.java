/*
 * Process-wide event recorder that writes each event line to the Android log under one tag. A
 * timed event keeps its start time in a map keyed by event name until endEvent reads and removes
 * it.
 */
package cn.com.elrotor.mobile.base.umeng;

import android.util.Log;
import android.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统计打点: 把每个事件和它的参数记到日志.
 */
public class Monitor {
    private static final String TAG = "Monitor";
    private static final Monitor INSTANCE = new Monitor();
    private final Map<String, Long> started = new HashMap<>();

    public static Monitor instance() {
        return INSTANCE;
    }

    @SafeVarargs
    public static Map<String, String> getParamMap(Pair<String, String>... pairs) {
        // LinkedHashMap keeps the pairs' order in the logged text. A repeated key keeps its last
        // value.
        Map<String, String> map = new LinkedHashMap<>();
        for (Pair<String, String> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public void onEvent(String event) {
        onEvent(event, Collections.emptyMap());
    }

    public void onEvent(String event, Map<String, String> params) {
        record(event + " " + params);
    }

    /**
     * 开始一个计时事件
     */
    public void beginEvent(String event, Map<String, String> params) {
        synchronized (started) {
            // Beginning the same event again before it ends overwrites the earlier start time.
            started.put(event, System.currentTimeMillis());
        }
        record("begin " + event + " " + params);
    }

    /**
     * 结束计时事件, 记下它持续的毫秒数
     */
    public void endEvent(String event) {
        Long begin;
        synchronized (started) {
            begin = started.remove(event);
        }
        // An end without a matching begin logs no duration. A begin 1500 ms earlier logs "end name
        // 1500ms".
        record("end " + event + (begin == null ? "" : " " + (System.currentTimeMillis() - begin) + "ms"));
    }

    private void record(String line) {
        Log.i(TAG, line);
    }
}
