/*
 * Robolectric tests for NewsActionBar built with a false flag and set as the activity's content.
 * The first test checks which header parts show and that tapping search routes to the search path,
 * which it reads from the latest toast's text. The second checks that the avatar changes only
 * after a LoginEvent, and that the action-item and tab-strip calls change visibility and margins.
 * setUp and tearDown give each test its own bar and take it off the shared RxBus afterwards.
 */
package cn.com.elrotor.mobile.common.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static testsupport.TestServer.waitFor;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import testsupport.ActivityRule;

@RunWith(RobolectricTestRunner.class)
public class NewsActionBarTest {
    @Rule
    public ActivityRule rule = new ActivityRule();
    private NewsActionBar bar;

    @Before
    public void setUp() {
        bar = new NewsActionBar(rule.activity, false);
        rule.activity.setContentView(bar);
    }

    @After
    public void tearDown() {
        // The bar is registered on the shared default RxBus, as the LoginEvent in the second test
        // shows; unregistering keeps a finished test's bar from receiving a later test's events.
        RxBus.getDefault().unRegister(bar);
    }

    @Test
    public void offTheHomePageShowsTheNewsTitleAndTheTabStripAndRoutesTaps() {
        assertEquals("新闻", bar.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, bar.getTitleView().getVisibility());
        assertEquals(View.GONE, bar.getRootView().findViewById(R.id.news_head_name_img).getVisibility());
        assertNotNull(bar.getTablayout());
        // With this flag the bar has no tab list and no custom view, so both getters return null.
        assertNull(bar.getRecyclerView());
        assertNull(bar.getSynopticNetworkCustomView());

        bar.getRootView().findViewById(R.id.news_head_search_l).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/xhnsearch/search"));
    }

    @Test
    public void refreshAvatarNeedsALoginAndTheTabCallsActOnTheStrip() {
        ImageView avatar = bar.getRootView().findViewById(R.id.news_head_login_r);
        Drawable themeIcon = avatar.getDrawable();
        // refreshAvatar on its own leaves the theme's icon in place; only the LoginEvent below
        // replaces it.
        bar.refreshAvatar();
        waitFor(() -> true);
        assertNotNull(themeIcon);
        assertSame(themeIcon, avatar.getDrawable());
        // the avatar is shown, so a LoginEvent loads it: no user, so the placeholder colour stays
        RxBus.getDefault().post(new LoginEvent());
        waitFor(() -> avatar.getDrawable() instanceof ColorDrawable);
        assertEquals(0xFFF3F3F3, ((ColorDrawable) avatar.getDrawable()).getColor());

        bar.hideActionItems();
        assertEquals(View.GONE, bar.getBtnDingyue().getVisibility());
        // hideActionItems hides the button and also sets the strip's end margin to 0.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) bar.getTablayout().getLayoutParams()).getMarginEnd());
        bar.hideTabLayout();
        // hideTabLayout leaves the indicator layout visible; only setTabLayoutVisible(false) below
        // sets it to GONE.
        assertEquals(View.VISIBLE, bar.getRootView().findViewById(R.id.fragment_indicaor_layout).getVisibility());
        bar.setTabLayoutVisible(false);
        assertEquals(View.GONE, bar.getRootView().findViewById(R.id.fragment_indicaor_layout).getVisibility());
    }
}
