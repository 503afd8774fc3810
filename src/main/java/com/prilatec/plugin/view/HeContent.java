package com.prilatec.plugin.view;

/**
 * ***********************************************************
 * 插件的控件标识.
 * ***********************************************************
 * 插件所有的控件的token和value.
 */

public class HeContent {

    /**
     * 水平分割
     */
    public static final String HORIZONTAL = "horizontal";

    /**
     * 竖直分割
     */
    public static final String VERTICAL = "vertical";

    /**
     * 方块标识
     */
    public static final String SQUARE = "square";

    /**
     * 水平居中
     */
    public static final String HORIZON_LOC = "horizon_loc";

    /**
     * 垂直居中
     */
    public static final String CENTER = "center";

    /**
     * 居左
     */
    public static final String LEFT = "left";

    /**
     * 居右
     */
    public static final String RIGHT = "right";

    /**
     * 带有文本的TextView
     */
    public static final String TEXT_VIEW = "text_view";

    /**
     * ImageView
     */
    public static final String IMAGE_VIEW = "image_view";

    /**
     * 温度
     */
    public static final String TEMP = "temp";

    /**
     * 天气情况
     */
    public static final String WEATHER = "weather";

    /**
     * 湿度
     */
    public static final String HUM = "hum";

    /**
     * 风
     */
    public static final String WIND = "wind";

    /**
     * 日期标识
     */
    public static final String ALARM = "alarm";

    /**
     * aqi指数
     */
    public static final String AQI_NUM = "aqi_num";

    /**
     * aqi文本
     */
    public static final String AQI_TXT = "aqi_txt";

    /**
     * 地址
     */
    public static final String LOCATION = "location";

}
