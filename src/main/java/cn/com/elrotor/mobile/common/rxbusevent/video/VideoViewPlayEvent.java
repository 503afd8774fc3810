/*
 * RxBus event naming the list position whose video starts playing.
 */
package cn.com.elrotor.mobile.common.rxbusevent.video;

/**
 * 列表中 position 位置的视频开始播放.
 */
public class VideoViewPlayEvent {
    public final int position;

    public VideoViewPlayEvent(int position) {
        this.position = position;
    }
}
