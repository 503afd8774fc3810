/*
 * RxBus event carrying the colour text for the web page's title bar.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 网页标题栏的背景颜色.
 */
public class SetWebBgColorEvent {
    public final String color;

    public SetWebBgColorEvent(String color) {
        this.color = color;
    }
}
