package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 用户登录状态变化.
 */
public class LoginEvent {
}
