/*
 * RxBus event saying whether the playing video is out of view.
 */
package cn.com.elrotor.mobile.common.rxbusevent.video;

/**
 * 正在播放的视频滑出 (true) 或在 (false) 可见范围.
 */
public class VideoHideEvent {
    public final boolean hide;

    public VideoHideEvent(boolean hide) {
        this.hide = hide;
    }
}
