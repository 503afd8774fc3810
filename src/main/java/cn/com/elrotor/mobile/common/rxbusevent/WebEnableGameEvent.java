/*
 * RxBus event that switches web games on or off.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 网页游戏开关.
 */
public class WebEnableGameEvent {
    public final boolean enable;

    public WebEnableGameEvent(boolean enable) {
        this.enable = enable;
    }
}
