package cn.com.elrotor.mobile.base.customview;

/**
 * 列表条目视图的数据基类.
 */
public class BaseViewModel {
}
