package cn.com.elrotor.mobile.common.router.loginutil;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 登录模块对外的服务.
 */
public interface LoginService extends IProvider {
    /**
     * 把已登录用户的头像加载到 imageView, 加载前显示 placeholderColor, 失败时显示 errorResId (0 为不设)
     */
    void loadAvatar(Context context, ImageView imageView, int placeholderColor, int errorResId);
}
