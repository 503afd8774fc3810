/*
 * Reads the hour of day from a Calendar in the default time zone.
 */
package com.prilatec.plugin.util;

import java.util.Calendar;

public class TimeUtil {
    private TimeUtil() {}

    /**
     * 当前小时 (0-23)
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
