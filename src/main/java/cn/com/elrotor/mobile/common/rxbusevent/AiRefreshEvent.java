package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 请当前可见的智能刷新频道回到顶部并刷新.
 */
public class AiRefreshEvent {
}
