/*
 * Static fields that the plugin views read and write directly; the private constructor keeps the
 * class from being instantiated.
 */
package com.prilatec.plugin.util;

/**
 * 插件各控件共享的状态.
 */
public class SdkState {
    /**
     * 天气网页是否已打开
     */
    public static boolean webPageOpened;

    /**
     * SdkWebViewActivity 打开的天气网页
     */
    public static String webPageUrl;

    /**
     * 最近一次查询天气的城市id
     */
    public static String locationId;

    private SdkState() {}
}
