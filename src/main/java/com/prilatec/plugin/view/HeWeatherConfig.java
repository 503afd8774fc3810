/*
 * Holds process-wide static settings: a manually chosen location with its display name, and an
 * enabled flag; the private constructor keeps the class from being instantiated.
 */
package com.prilatec.plugin.view;

/**
 * ***********************************************************
 * 插件的配置文件.
 * ***********************************************************
 */

public class HeWeatherConfig {

    /**
     * 手动指定位置
     */
    private static String location;

    private HeWeatherConfig() {}

    private static String locationName;

    public static boolean enabled = true;

    /**
     * 设置位置和位置名称.
     * @param name 位置
     * @param cName 位置名称
     */
    public static void setLocation(String name, String cName) {
        location = name;
        locationName = cName;
    }

    /**
     * 获取手动指定的位置
     * @return 位置
     */
    public static String getLocation() {
        return location;
    }

    public static String getLocationName() {
        return locationName;
    }

    public static void setLocation(String newLocation) {
        location = newLocation;
        // Setting only the location clears the display name to an empty string rather than leaving
        // the earlier one in place.
        locationName = "";
    }

    public static void disable() {
        enabled = false;
    }

}
