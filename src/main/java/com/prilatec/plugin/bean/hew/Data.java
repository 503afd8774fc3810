/*
 * Gson model of a weather response. SerializedName maps JSON keys to these fields, and unannotated
 * fields such as status, now, rain, aqi, type and level use their own names. Objects are filled by
 * Gson reflection and only read through getters.
 */
package com.prilatec.plugin.bean.hew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 天气数据: 实况, 空气质量, 预警, 降水
 */
public class Data {
    private String status;
    private NowBean now;
    @SerializedName("air_now_city")
    private AirNowCityBean airNowCity;
    /**
     * When the key is absent from the JSON, the list stays null rather than empty, so callers need
     * to check for both.
     */
    @SerializedName("alarm")
    private List<AlarmBean> alarmList;
    private RainBean rain;

    public String getStatus() {
        return status;
    }

    public NowBean getNow() {
        return now;
    }

    public AirNowCityBean getAirNowCity() {
        return airNowCity;
    }

    public List<AlarmBean> getAlarmList() {
        return alarmList;
    }

    public RainBean getRain() {
        return rain;
    }

    public static class NowBean {
        @SerializedName("cond_code")
        private String condCode;
        @SerializedName("cond_txt")
        private String condText;
        /**
         * Temperature, wind scale and UV come as strings, so any arithmetic needs the caller to
         * parse them first.
         */
        @SerializedName("tmp")
        private String temperature;
        @SerializedName("wind_dir")
        private String windDirection;
        @SerializedName("wind_sc")
        private String windScale;
        @SerializedName("uv")
        private String uvLevel;

        public String getCondCode() {
            return condCode;
        }

        public String getCondText() {
            return condText;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getUvLevel() {
            return uvLevel;
        }
    }

    public static class AirNowCityBean {
        private String aqi;
        @SerializedName("qlty")
        private String quality;

        public String getAqi() {
            return aqi;
        }

        public String getQuality() {
            return quality;
        }
    }

    public static class AlarmBean {
        private String type;
        private String level;

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }
    }

    /**
     * Only the txt summary is mapped; Gson ignores any other rain keys.
     */
    public static class RainBean {
        @SerializedName("txt")
        private String hourlyState;

        public String getHourlyState() {
            return hourlyState;
        }
    }
}
