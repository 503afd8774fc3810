/*
 * RxBus event saying whether the page may be shared; the value is text.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 网页是否允许分享.
 */
public class SetEnableShareEvent {
    public final String enable;

    public SetEnableShareEvent(String enable) {
        this.enable = enable;
    }
}
