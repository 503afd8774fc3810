/*
 * JUnit rule that hands each test a resumed FragmentActivity after clearing state left by earlier
 * tests. It nulls the ThemeManager singleton by reflection, resets ARouter, reruns the
 * application's onCreate and then builds the activity. The resets come first so that onCreate and
 * the new activity see the cleared state.
 */
package testsupport;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import cn.com.elrotor.mobile.common.basicdata.theme.ThemeManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A resumed FragmentActivity (a LifecycleOwner) for the test, stopped after it so that theme
 * observers bound to it go quiet, with a new ThemeManager. It is not destroyed: a weather answer
 * still on its way may reach its widgets during the next test, and Glide refuses a destroyed one. ARouter is started afresh in debug mode, so that a route with no
 * target shows its "no route matched" toast.
 */
public class ActivityRule extends ExternalResource {
    private ActivityController<FragmentActivity> controller;
    public FragmentActivity activity;

    @Override
    protected void before() throws ReflectiveOperationException {
        // the theme singleton outlives a test as it outlives nothing in an app: start it afresh
        Field theme = ThemeManager.class.getDeclaredField("instance");
        theme.setAccessible(true);
        theme.set(null, null);
        // Debug mode is switched on before destroy and the restart, so the new instance starts in
        // it.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Application application = RuntimeEnvironment.getApplication();
        application.onCreate();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    @Override
    protected void after() {
        controller.pause().stop();
    }
}
