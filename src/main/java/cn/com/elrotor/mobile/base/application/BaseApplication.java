/*
 * Application entry point that keeps itself in INSTANCE, starts ARouter and then registers
 * LoginServiceImpl and VideoManagerServiceImpl as ARouter providers under their PATH constants, so
 * code elsewhere can look them up by path. ARouter.init must run before registerService, because
 * ARouter.getInstance needs an initialised router.
 */
package cn.com.elrotor.mobile.base.application;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.elrotor.mobile.common.router.loginutil.LoginServiceImpl;
import cn.com.elrotor.mobile.common.router.video.VideoManagerServiceImpl;

/**
 * The application: starts ARouter and registers the program's own services under the paths their
 * callers look them up by.
 */
public class BaseApplication extends Application {
    public static BaseApplication INSTANCE;
    /**
     * Chooses the theme variant: false uses the head and navigation backgrounds.
     */
    public static boolean sIsXinhunan = false;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        ARouter.init(this);
        registerService(LoginServiceImpl.PATH, LoginServiceImpl.class);
        registerService(VideoManagerServiceImpl.PATH, VideoManagerServiceImpl.class);
    }

    private static void registerService(String path, Class<?> service) {
        // The group is the first path segment, so "/login/service" gives "login". A path therefore
        // needs a second slash somewhere after its first character.
        String group = path.substring(1, path.indexOf('/', 1));
        ARouter.getInstance().addRouteGroup(atlas ->
                atlas.put(path, RouteMeta.build(RouteType.PROVIDER, service, path, group, null, -1, Integer.MIN_VALUE)));
    }
}
