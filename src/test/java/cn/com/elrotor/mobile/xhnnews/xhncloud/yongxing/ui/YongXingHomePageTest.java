/*
 * Robolectric tests for the YongXing home page as HomeActivity hosts it. The rootview's first
 * child is a HomePageActionBar, and the page has a web view with the JSObject bridge, a
 * pull-to-refresh layout, and channel tabs that DingyueListModel fills from the TestServer. The
 * tests cover the page's loading and error tips, and tab colours taken from the theme and from
 * HomePageAdapterTextColorEvent. They also cover the server being down with and without stored
 * channels, a detached and reattached fragment, and a host whose resources turn the navigation
 * layout off.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestServer.textView;
import static testsupport.TestServer.waitFor;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.xhn.social_sdk_library.JSObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.common.actionbar.BaseNewsActionBar;
import cn.com.elrotor.mobile.common.actionbar.HomePageActionBar;
import cn.com.elrotor.mobile.common.basicdata.theme.ThemeManager;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.rxbusevent.HomePageAdapterTextColorEvent;
import cn.com.elrotor.mobile.common.x5webview.X5WebView;
import cn.com.elrotor.mobile.xhnnews.HomeActivity;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueListModel;
import stubserver.StubServer;
import testsupport.ActivityRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class YongXingHomePageTest {
    @Rule
    public TestServer server = new TestServer();
    @Rule
    public ActivityRule rule = new ActivityRule();

    /**
     * A null url leaves the extra out, so the activity loads its default page; an empty string is
     * still passed and loads nothing, as anEmptyUrlLoadsNothing checks.
     */
    private HomeActivity launch(String url) {
        Intent intent = new Intent();
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static RecyclerView tabs(HomeActivity home) {
        // The bar is the rootview's first child, and its RecyclerView holds the channel tabs.
        return ((HomePageActionBar) ((ViewGroup) home.findViewById(R.id.rootview)).getChildAt(0)).getRecyclerView();
    }

    @Test
    public void theLauncherLoadsTheHomePageUnderItsBarWithTheBridge() {
        HomeActivity home = launch(null);
        ViewGroup root = home.findViewById(R.id.rootview);
        assertSame(HomePageActionBar.class, root.getChildAt(0).getClass());
        X5WebView webView = home.findViewById(R.id.webView);
        assertEquals(server.server.url() + "/h5/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("vmobile") instanceof JSObject);

        // A failed load shows a tip made of the error description, a newline and the retry text.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "找不到网页", "x");
        assertTrue(textView(root, "找不到网页\n" + DefaultTipsHelper.RETRY_TEXT) != null);
        // Tapping the tip shows the loading tip, which stays until the page reports that it has
        // finished.
        textView(root, "找不到网页\n" + DefaultTipsHelper.RETRY_TEXT).performClick();
        assertTrue(textView(root, DefaultTipsHelper.LOADING_TEXT) != null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        assertNull(textView(root, DefaultTipsHelper.LOADING_TEXT));

        SmartRefreshLayout refresh = home.findViewById(R.id.web_page_smartLayout);
        // Loading another page first shows that a refresh reloads the home page URL, not whatever
        // the web view loaded last.
        webView.loadUrl("about:blank");
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(server.server.url() + "/h5/index.html", shadowOf(webView).getLastLoadedUrl());
        // A pull refresh shows no loading tip and keeps refreshing until the next page-finished
        // callback.
        assertNull(textView(root, DefaultTipsHelper.LOADING_TEXT));
        assertTrue(refresh.isRefreshing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        assertTrue(!refresh.isRefreshing());
    }

    @Test
    public void anEmptyUrlLoadsNothing() {
        HomeActivity home = launch("");
        assertNull(shadowOf((X5WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(textView(home.findViewById(R.id.rootview), DefaultTipsHelper.LOADING_TEXT));
    }

    @Test
    public void theServersChannelsShowAsTabsInTheirColour() {
        List<String> posted = new ArrayList<>();
        // The subscriber is registered before launch, so any colour event the page posts while
        // starting is recorded.
        Object subscriber = new Object() {
            @Subscribe
            public void onColour(HomePageAdapterTextColorEvent event) {
                posted.add(event.textColor);
            }
        };
        RxBus.getDefault().register(subscriber);
        HomeActivity home = launch(null);
        RecyclerView tabs = tabs(home);
        waitFor(() -> textView(tabs, "热闻") != null);
        RxBus.getDefault().unRegister(subscriber);
        assertEquals(5, tabs.getAdapter().getItemCount());
        assertEquals(Color.WHITE, textView(tabs, "要闻").getCurrentTextColor());
        // the theme's built-in colour does not replace the navigation_text_color setting's
        assertEquals(List.of(), posted);

        NewsTopBg remote = new NewsTopBg();
        remote.colorColumnTextSelected = "#00AA55";
        remote.bg_android_nav = "#000001";
        ThemeManager.getInstance().applyNewsTopBg(remote);
        // A theme with a selected column colour recolours the tabs already on screen.
        waitFor(() -> textView(tabs, "要闻").getCurrentTextColor() == 0xFF00AA55);

        // A colour event received later still replaces the theme's colour.
        RxBus.getDefault().post(new HomePageAdapterTextColorEvent("#F9D399"));
        waitFor(() -> textView(tabs, "要闻").getCurrentTextColor() == 0xFFF9D399);
    }

    @Test
    public void withTheServerDownTheStoredChannelsShowAfterTheToast() {
        Dingyue_list channel = new Dingyue_list();
        channel.title = "旧频道";
        Dingyue_list.replaceAll(rule.activity, List.of(channel));
        // With stored channels and no server, the toast reports the failure, but the stored tabs
        // show and no error tip covers them.
        server.server.stop();
        HomeActivity home = launch(null);
        waitFor(() -> DingyueListModel.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(textView(tabs(home), "旧频道") != null);
        assertNull(textView(home.findViewById(R.id.rootview), DingyueListModel.NETWORK_ERROR + "\n" + DefaultTipsHelper.RETRY_TEXT));
    }

    @Test
    public void withTheServerDownAndNoStoredChannelsTheErrorTipRetries() throws Exception {
        int port = Integer.parseInt(server.server.url().replaceAll(".*:", ""));
        server.server.stop();
        HomeActivity home = launch(null);
        ViewGroup root = home.findViewById(R.id.rootview);
        String errorTip = DingyueListModel.NETWORK_ERROR + "\n" + DefaultTipsHelper.RETRY_TEXT;
        // With nothing stored there is nothing to fall back on, so a tip made of NETWORK_ERROR and
        // the retry text shows as well as the toast.
        waitFor(() -> textView(root, errorTip) != null);
        assertEquals(DingyueListModel.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());

        server.server = StubServer.start(port);
        // Tapping the tip requests the channels again; once they arrive the tabs show and the tip
        // is gone.
        textView(root, errorTip).performClick();
        waitFor(() -> textView(tabs(home), "要闻") != null);
        assertNull(textView(root, errorTip));
    }

    @Test
    public void aRecreatedPageViewKeepsOneBarAndNoStaleErrorTip() {
        HomeActivity home = launch(null);
        FragmentManager fragments = home.getSupportFragmentManager();
        YongXingHomePage page = (YongXingHomePage) fragments.findFragmentById(R.id.home_container);
        X5WebView webView = home.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "找不到网页", "x");
        // Two immediate commits, detach then attach, destroy and recreate the fragment's view
        // while the activity stays.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();

        ViewGroup root = home.findViewById(R.id.rootview);
        int bars = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            bars += root.getChildAt(i) instanceof BaseNewsActionBar ? 1 : 0;
        }
        assertEquals(1, bars);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        // The error from before the recreation must not come back once the page finishes, and no
        // loading tip may be left.
        assertNull(textView(root, "找不到网页\n" + DefaultTipsHelper.RETRY_TEXT));
        assertNull(textView(root, DefaultTipsHelper.LOADING_TEXT));
    }

    /** A host whose settings turn the navigation layout off. */
    public static class NoNavigationActivity extends FragmentActivity {
        /**
         * The wrapper is built on first use and then reused, so every caller sees the same
         * resources.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        // Only the has_navigation_layout flag is forced to false; every other id
                        // gets the base answer, and for that id the base is never asked.
                        return id != R.bool.has_navigation_layout && super.getBoolean(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void withoutTheNavigationLayoutTheTabsHideAndAColourEventPasses() {
        FragmentActivity host = Robolectric.setupActivity(NoNavigationActivity.class);
        YongXingHomePage page = new YongXingHomePage();
        Bundle arguments = new Bundle();
        arguments.putString("url", server.server.url() + "/h5/index.html");
        page.setArguments(arguments);
        // The page is added straight to this host with its url argument, so HomeActivity and its
        // launch intent play no part.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        HomePageActionBar bar = (HomePageActionBar) ((ViewGroup) host.findViewById(R.id.rootview)).getChildAt(0);
        assertTrue(!bar.getRecyclerView().isShown());

        try {
            // The test only needs this post to complete without throwing while the navigation
            // layout is absent.
            RxBus.getDefault().post(new HomePageAdapterTextColorEvent("#F9D399"));
        } finally {
            // The page is on the shared bus; unregistering in finally takes it off even if the
            // post throws.
            RxBus.getDefault().unRegister(page);
        }
    }
}
