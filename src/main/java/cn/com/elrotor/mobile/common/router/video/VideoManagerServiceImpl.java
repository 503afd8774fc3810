/*
 * Turns a page's pause or destroy into VideoPlayEvent(false) on RxBus, so list video stops through
 * the event's subscribers; resume does nothing.
 */
package cn.com.elrotor.mobile.common.router.video;

import android.content.Context;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.VideoPlayEvent;

/**
 * IVideoManagerService, registered by BaseApplication under /video_manager/service: a page that
 * pauses or goes away stops the list's playing video.
 */
public class VideoManagerServiceImpl implements IVideoManagerService {
    public static final String PATH = "/video_manager/service";

    @Override
    public void init(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
        RxBus.getDefault().post(new VideoPlayEvent(false));
    }

    @Override
    public void onDestroy(Context context) {
        // Posts the same stop event as onPause.
        RxBus.getDefault().post(new VideoPlayEvent(false));
    }

    @Override
    public String getLogTag() {
        return "VideoManager";
    }
}
