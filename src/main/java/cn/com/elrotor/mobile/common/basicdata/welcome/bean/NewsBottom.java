/*
 * Data bean holding the remotely configured bottom navigation theme.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

/**
 * 远程配置的底部导航主题.
 */
public class NewsBottom {
    public String icon_text_color_selected; // 底部导航文字选中颜色
}
