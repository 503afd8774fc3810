/*
 * Lifecycle callbacks for list video playback, reached as an ARouter service.
 */
package cn.com.elrotor.mobile.common.router.video;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 列表中视频播放的管理, 跟随页面的生命周期.
 */
public interface IVideoManagerService extends IProvider {
    void onResume(Context context);

    void onPause(Context context);

    void onDestroy(Context context);

    String getLogTag();
}
