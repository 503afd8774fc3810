/*
 * Looks up an ARouter service by path and returns it only when it has the requested type.
 */
package cn.com.elrotor.mobile.common.router;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 按路由路径取得程序注册的服务.
 */
public class RouteServiceManager {
    /**
     * Only static lookups are offered, so no instance is created.
     */
    private RouteServiceManager() {
    }

    /**
     * The service registered under the path, or null when none is or it is not of that type.
     */
    public static <T> T getService(Class<T> type, String path) {
        Object service = ARouter.getInstance().build(path).navigation();
        // isInstance is false for null, so a missing service and a service of the wrong type both
        // give null.
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
