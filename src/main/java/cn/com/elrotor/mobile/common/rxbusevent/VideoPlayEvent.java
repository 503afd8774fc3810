/*
 * RxBus event; VideoManagerServiceImpl posts false on page pause and destroy.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 列表视频播放 (true) 或停止 (false).
 */
public class VideoPlayEvent {
    public final boolean play;

    public VideoPlayEvent(boolean play) {
        this.play = play;
    }
}
