/*
 * Robolectric tests of HomePageActionBar against a TestServer, inside an activity from
 * ActivityRule. setUp fixes the weather location before the bar is built and shown. tearDown
 * unregisters the bar from RxBus and clears the location so that later tests start clean. The
 * tests check which header views show, the weather widget type and text, the routes reached by
 * taps, avatar loading after login, and the layout's hide and show calls.
 */
package cn.com.elrotor.mobile.common.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.TestServer.textView;
import static testsupport.TestServer.waitFor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.prilatec.plugin.view.HeWeatherConfig;
import com.prilatec.plugin.view.LeftLargeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import testsupport.ActivityRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageActionBarTest {
    @Rule
    public TestServer server = new TestServer();
    @Rule
    public ActivityRule rule = new ActivityRule();
    private HomePageActionBar bar;

    @Before
    public void setUp() {
        HeWeatherConfig.setLocation("长沙", "长沙");
        bar = new HomePageActionBar(rule.activity, true);
        rule.activity.setContentView(bar);
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unRegister(bar);
        HeWeatherConfig.setLocation(null, null);
    }

    @Test
    public void showsTheLogoAvatarSearchAndWeatherAndRoutesTaps() {
        View root = bar.getRootView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.news_head_name_img).getVisibility());
        assertEquals(View.GONE, bar.getTitleView().getVisibility());
        assertNotNull(root.findViewById(R.id.home_page_top).getBackground());
        assertEquals(View.VISIBLE, root.findViewById(R.id.news_head_login_r).getVisibility());
        // The first child of the weather container is expected to be a LeftLargeView, the widget
        // that the SQUARE type builds.
        assertSame(LeftLargeView.class, ((ViewGroup) bar.getSynopticNetworkCustomView()).getChildAt(0).getClass());
        // The 12℃ text is awaited through waitFor rather than asserted at once.
        waitFor(() -> textView(bar.getSynopticNetworkCustomView(), "12℃") != null);

        root.findViewById(R.id.news_head_login_r).performClick();
        // Each tap is judged by whether the latest toast contains the route path; the search tap
        // must also log a Monitor entry starting with homepage_search.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/user/activityxhncloud"));
        root.findViewById(R.id.news_head_search_l).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/xhnsearch/search"));
        assertTrue(ShadowLog.getLogsForTag("Monitor").stream().anyMatch(log -> log.msg.startsWith("homepage_search")));
    }

    @Test
    public void loginEventAndRefreshAvatarLoadTheLoggedInUsersAvatar() {
        android.widget.ImageView avatar = bar.getRootView().findViewById(R.id.news_head_login_r);
        Drawable themeIcon = avatar.getDrawable();
        // Without a logged-in user, refreshAvatar keeps the theme icon drawable.
        bar.refreshAvatar();
        assertSame(themeIcon, avatar.getDrawable());

        // commit writes the user data before the LoginEvent is posted, so the bar can read uid and
        // avatar when it handles the event.
        rule.activity.getSharedPreferences("user_info", 0).edit().putString("uid", "7")
                .putString("avatar", server.server.url() + "/img/avatar.png").commit();
        RxBus.getDefault().post(new LoginEvent());
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && avatar.getDrawable() != themeIcon);
        Bitmap loaded = ((BitmapDrawable) avatar.getDrawable()).getBitmap();

        // Clearing the drawable shows that refreshAvatar loads the avatar again; pixels are
        // compared because the second load may produce a new bitmap.
        avatar.setImageDrawable(null);
        bar.refreshAvatar();
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(loaded.getPixel(1, 1), ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void layoutCallsHideAndShowTheirViews() {
        bar.hideActionItems();
        assertEquals(View.GONE, bar.getBtnDingyue().getVisibility());
        // hideActionItems also drops the end margin of the tab area to 0.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) bar.getRootView().findViewById(R.id.fragment_indicaor_layout)
                .getLayoutParams()).getMarginEnd());
        bar.hideTabLayout();
        assertEquals(View.GONE, bar.getRootView().findViewById(R.id.fragment_indicaor_layout).getVisibility());
        bar.setTabLayoutVisible(true);
        assertEquals(View.VISIBLE, bar.getRootView().findViewById(R.id.fragment_indicaor_layout).getVisibility());
        // This bar has no tab layout, but it does have a recycler view.
        assertNull(bar.getTablayout());
        assertNotNull(bar.getRecyclerView());
    }
}
