/*
 * RxBus event carrying the AI refresh button's state.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 智能刷新按钮的状态: 当前频道是否智能刷新频道, 按钮是否可用.
 */
public class AiRefreshButtonUpdateEvent {
    public final boolean aiRefreshChannel;
    public final boolean active;

    public AiRefreshButtonUpdateEvent(boolean aiRefreshChannel) {
        // The button is treated as active unless a caller says otherwise.
        this(aiRefreshChannel, true);
    }

    public AiRefreshButtonUpdateEvent(boolean aiRefreshChannel, boolean active) {
        this.aiRefreshChannel = aiRefreshChannel;
        this.active = active;
    }
}
