/*
 * RxBus event that MyWebChromeClient posts with a non-empty page title.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 网页标题.
 */
public class SetWebTitleEvent {
    public final String title;

    public SetWebTitleEvent(String title) {
        this.title = title;
    }
}
