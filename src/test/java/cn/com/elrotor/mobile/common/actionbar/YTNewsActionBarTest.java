/*
 * Robolectric tests for YTNewsActionBar in its two layouts, with a local TestServer serving the
 * avatar image. The compact form shows the tab list and the search box in place of the tab strip
 * and title. Its search box and avatar route to the search and user pages, which the test reads
 * from the latest toast's text. The other form shows the strip and title, loads the avatar from
 * the URL stored in user_info on a LoginEvent, and widens the strip when the action items are
 * hidden. Each test takes its bar off the shared RxBus itself.
 */
package cn.com.elrotor.mobile.common.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestServer.waitFor;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import testsupport.ActivityRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class YTNewsActionBarTest {
    @Rule
    public TestServer server = new TestServer();
    @Rule
    public ActivityRule rule = new ActivityRule();

    @Test
    public void compactShowsTheTabListAndTheTextBoxOpensSearch() {
        YTNewsActionBar bar = new YTNewsActionBar(rule.activity, true, true);
        rule.activity.setContentView(bar);
        // Nothing here posts to the bus, so the bar is taken off it at once rather than left
        // registered for later tests.
        RxBus.getDefault().unRegister(bar);
        assertEquals(View.VISIBLE, bar.getRecyclerView().getVisibility());
        assertEquals(View.GONE, bar.getTablayout().getVisibility());
        assertEquals(View.GONE, bar.getTitleView().getVisibility());
        assertEquals(View.VISIBLE, bar.getRootView().findViewById(R.id.synopticNetworkCustomView).getVisibility());
        // The view with this id is visible, yet the getter still returns null, so it does not hand
        // back that view.
        assertNull(bar.getSynopticNetworkCustomView());

        bar.getRootView().findViewById(R.id.text_search_layout).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/xhnsearch/search"));
        bar.getRootView().findViewById(R.id.news_head_login_r).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/user/activityxhncloud"));
    }

    @Test
    public void theTabStripShowsUnlessCompactAndEveryLoginEventLoadsTheAvatar() {
        YTNewsActionBar bar = new YTNewsActionBar(rule.activity, false);
        rule.activity.setContentView(bar);
        assertEquals(View.GONE, bar.getRecyclerView().getVisibility());
        assertEquals(View.VISIBLE, bar.getTablayout().getVisibility());
        assertEquals("新闻", bar.getTitleView().getText().toString());

        rule.activity.getSharedPreferences("user_info", 0).edit()
                .putString("avatar", server.server.url() + "/img/avatar.png").commit();
        ImageView avatar = bar.getRootView().findViewById(R.id.news_head_login_r);
        Drawable themeIcon = avatar.getDrawable();
        RxBus.getDefault().post(new LoginEvent());
        // The bar is unregistered right after the post; the wait below shows that the load the
        // event started still finishes.
        RxBus.getDefault().unRegister(bar);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && avatar.getDrawable() != themeIcon);

        // without the plus button the strip takes its room
        int strip = bar.getTablayout().getWidth();
        bar.hideActionItems();
        // Lets the relayout caused by hiding the items run on the main looper before the width is
        // read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The strip gains 40 dp converted to pixels; at a density of 1.5, for example, that is
        // round(60.0) = 60 pixels wider.
        assertEquals(strip + Math.round(40 * rule.activity.getResources().getDisplayMetrics().density), bar.getTablayout().getWidth());

        bar.setTabLayoutVisible(false);
        assertEquals(View.GONE, bar.getRootView().findViewById(R.id.fragment_indicaor_layout).getVisibility());
    }
}
