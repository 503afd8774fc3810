/*
 * RxBus event carrying the short video page's result text, read-only through getData.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 短视频录制页回传给网页的数据.
 */
public class ShortVideoCallbackEvent {
    private final String data;

    public ShortVideoCallbackEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
