/*
 * Holds the top bar theme as twelve public strings and compares two configurations by value.
 * equals and hashCode use exactly the same fields, so a configuration that is received again can
 * be recognised as unchanged.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

import java.util.Objects;

/**
 * 远程配置的顶部主题. Each value is a resource id, a "#" colour or an image URL.
 */
public class NewsTopBg {
    public String icon; // 标题栏icon
    public String bgAndroid; // 顶部背景
    public String bg_android_nav; // nav背景
    public String colorColumnTextNormal; // 栏目文字颜色
    public String colorColumnTextSelected; // 栏目选中文字颜色
    public String colorColumnTextUnderline; // 栏目下划线颜色
    public String iconHeadSearch; // 搜索icon
    public String icon_head_news_paper; // 报纸icon
    public String news_top_publish; // 发布icon
    public String news_top_publish_close; // 发布关闭icon
    public String iconHeadUser; // 用户头像icon
    public String iconHeadColumn; // 加号icon

    /**
     * Objects.equals treats two nulls as equal, so two instances with every field unset are equal;
     * the instanceof test lets a subclass instance compare equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewsTopBg)) {
            return false;
        }
        NewsTopBg that = (NewsTopBg) o;
        // A new field must be added both here and in hashCode, or equal objects could hash
        // differently.
        return Objects.equals(icon, that.icon) && Objects.equals(bgAndroid, that.bgAndroid)
                && Objects.equals(bg_android_nav, that.bg_android_nav)
                && Objects.equals(colorColumnTextNormal, that.colorColumnTextNormal)
                && Objects.equals(colorColumnTextSelected, that.colorColumnTextSelected)
                && Objects.equals(colorColumnTextUnderline, that.colorColumnTextUnderline)
                && Objects.equals(iconHeadSearch, that.iconHeadSearch)
                && Objects.equals(icon_head_news_paper, that.icon_head_news_paper)
                && Objects.equals(news_top_publish, that.news_top_publish)
                && Objects.equals(news_top_publish_close, that.news_top_publish_close)
                && Objects.equals(iconHeadUser, that.iconHeadUser) && Objects.equals(iconHeadColumn, that.iconHeadColumn);
    }

    @Override
    public int hashCode() {
        // The fields are public and mutable, so changing one after the object is stored in a
        // hash-based set or map makes it impossible to find there.
        return Objects.hash(icon, bgAndroid, bg_android_nav, colorColumnTextNormal, colorColumnTextSelected,
                colorColumnTextUnderline, iconHeadSearch, icon_head_news_paper, news_top_publish,
                news_top_publish_close, iconHeadUser, iconHeadColumn);
    }
}
