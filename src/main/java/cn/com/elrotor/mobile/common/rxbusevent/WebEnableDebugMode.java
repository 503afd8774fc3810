/*
 * RxBus event that switches web debug mode on or off.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 网页调试模式.
 */
public class WebEnableDebugMode {
    public final boolean enable;

    public WebEnableDebugMode(boolean enable) {
        this.enable = enable;
    }
}
