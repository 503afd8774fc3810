/*
 * Exercises NewsActivity and its NewsListFragment pages end to end against a local stub server.
 * Background loads are awaited with waitFor, and delayed main-thread work is run by advancing the
 * main looper with idle. page(index) switches the ViewPager and then looks up that page's fragment
 * by its switcher tag. Reports are counted from log lines tagged "Monitor" by message prefix. The
 * tests cover paging and refresh, error tips and retry, empty and grouped channels, the AI refresh
 * button, item reporting and bus events.
 */
package com.evnedor.wxhn.newslist.newslistfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestServer.textView;
import static testsupport.TestServer.waitFor;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.newsscreen.NewsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.common.actionbar.NewsActionBar;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.router.newslist.NewsListType;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoHideEvent;
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayEvent;
import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter;
import com.evnedor.wxhn.newslist.newslistfragment.utils.AiRefreshReadDidUtil;
import com.evnedor.wxhn.newslist.newslistfragment.views.news.NewsViewModel;
import stubserver.StubServer;
import testsupport.ActivityRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    /**
     * The server rule runs around each test, and one test replaces its server field with a new
     * server on the same port.
     */
    @Rule
    public TestServer server = new TestServer();
    /**
     * The rule's activity serves as the context for rewriting the channel table before the screen
     * opens.
     */
    @Rule
    public ActivityRule rule = new ActivityRule();
    private NewsActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The pager adapter fills in asynchronously, so open returns only once at least one
        // channel page exists.
        waitFor(() -> pager().getAdapter() != null && pager().getAdapter().getCount() > 0);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.news_pager);
    }

    private NewsListFragment page(int index) {
        // Switching without a smooth scroll and then idling the main looper lets the pager attach
        // the page's fragment before it is looked up.
        pager().setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the "android:switcher:<view id>:<position>" scheme, looked up in the
        // child fragment manager of the activity's first fragment.
        return (NewsListFragment) activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.news_pager + ":" + index);
    }

    private static RecyclerView list(NewsListFragment page) {
        return page.requireView().findViewById(R.id.recyclerView);
    }

    private static SmartRefreshLayout refreshLayout(NewsListFragment page) {
        return page.requireView().findViewById(R.id.refreshLayout);
    }

    private static long monitorEvents(String prefix) {
        // Counts every matching Monitor message logged during the whole test, so a second report
        // of the same item shows up as a higher count.
        return ShadowLog.getLogsForTag("Monitor").stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    private static void idle(int millis) {
        // Advances the main looper's clock by millis, so main-thread work due within that window
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds a channel row titled "频道" plus the class id; type selects the kind of list, for
     * example 1 for a plain list or the value of NewsListType.LocalPoi.
     */
    private Dingyue_list channel(String classId, int type) {
        Dingyue_list channel = new Dingyue_list();
        channel.classId = classId;
        channel.title = "频道" + classId;
        channel.type = type;
        channel.url = "https://news.example.com/api/news/list";
        return channel;
    }

    @Test
    public void theNewsScreenPagesThroughAChannelUnderItsBar() {
        open();
        assertTrue(((android.view.ViewGroup) pager().getParent()).getChildAt(0) instanceof NewsActionBar);
        assertNotNull(textView((View) pager().getParent(), "推荐"));
        NewsListFragment first = page(0);
        // Channel 101's first page holds 10 items, headed by "新闻 101-1".
        waitFor(() -> list(first).getAdapter().getItemCount() == 10);
        assertNotNull(textView(list(first), "新闻 101-1"));

        // A load more brings the list to 15 items and reaches the last page, which shows the
        // no-more-data toast and logs one load-more report.
        refreshLayout(first).autoLoadMore();
        idle(1000);
        waitFor(() -> list(first).getAdapter().getItemCount() == 15);
        assertFalse(first.hasMoreData());
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(1, monitorEvents("news_list_loadmore"));

        refreshLayout(first).autoRefresh();
        idle(1000);
        // A refresh replaces the 15 items with a fresh first page of 10 and logs one refresh
        // report.
        waitFor(() -> list(first).getAdapter().getItemCount() == 10);
        assertEquals(1, monitorEvents("news_list_refresh"));

        list(first).scrollToPosition(8);
        list(first).smoothScrollBy(0, 10);
        idle(1000);
        // After the list is scrolled down, the first back press is taken by the screen and does
        // not finish it; a second press 500 ms later finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        TestServer.idleFor(500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorsShowTheErrorTipOrToast() throws Exception {
        Dingyue_list.replaceAll(rule.activity, List.of(channel("101", 1)));
        // The greedy pattern strips everything up to the last colon, so a url ending in ":54321"
        // gives 54321, and the restarted server answers at the same address.
        int port = Integer.parseInt(server.server.url().replaceAll(".*:", ""));
        server.server.stop();
        open();
        NewsListFragment first = page(0);
        // The tip is the error message and the retry text on two lines, and tapping it retries the
        // load.
        String errorTip = NewsListPresenter.NETWORK_ERROR + "\n" + DefaultTipsHelper.RETRY_TEXT;
        waitFor(() -> textView(first.requireView(), errorTip) != null);

        server.server = StubServer.start(port);
        textView(first.requireView(), errorTip).performClick();
        waitFor(() -> list(first).getAdapter().getItemCount() == 10);
        // After a successful retry, neither the error tip nor the loading tip remains.
        assertNull(textView(first.requireView(), errorTip));
        assertNull(textView(first.requireView(), DefaultTipsHelper.LOADING_TEXT));

        server.server.stop();
        refreshLayout(first).autoLoadMore();
        idle(1000);
        // Once the list has items, failures appear as a toast and the list is kept, so 10 items
        // remain after both a failed load more and a failed refresh.
        waitFor(() -> NewsListPresenter.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // The reset lets the second wait see the refresh's toast rather than the one left from the
        // load more.
        ShadowToast.reset();
        refreshLayout(first).autoRefresh();
        idle(1000);
        waitFor(() -> NewsListPresenter.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list(first).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCollectionShowsItsImageAndTheReWenListItsGroups() {
        open();
        NewsListFragment collection = page(3);
        waitFor(() -> textView(collection.requireView(), DefaultTipsHelper.EMPTY_TEXT) != null);
        // Index 1 of getCompoundDrawables is the top drawable, so the empty tip carries an image
        // above its text.
        assertNotNull(textView(collection.requireView(), DefaultTipsHelper.EMPTY_TEXT).getCompoundDrawables()[1]);

        NewsListFragment reWen = page(1);
        RecyclerView list = list(reWen);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        idle(100);
        Rect offsets = new Rect();
        List<Integer> groupStarts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first decoration gives a top offset only where a group begins; among the 10
            // items, groups start at adapter positions 0 and 4.
            list.getItemDecorationAt(0).getItemOffsets(offsets, list.getChildAt(i), list, new RecyclerView.State());
            if (offsets.top > 0) {
                groupStarts.add(list.getChildAdapterPosition(list.getChildAt(i)));
            }
        }
        assertEquals(List.of(0, 4), groupStarts.subList(0, 2));

        list.scrollToPosition(9);
        // Scrolling one pixel at the end of the list loads more, and 2 further items arrive.
        list.scrollBy(0, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // back to the collection, whose page was destroyed meanwhile: it loads again
        NewsListFragment again = page(3);
        waitFor(() -> textView(again.requireView(), DefaultTipsHelper.EMPTY_TEXT) != null);
    }

    @Test
    public void anAiChannelRefreshesFromItsButtonAndTheAiRefreshEvent() {
        open();
        NewsListFragment ai = page(4);
        TextView button = ai.requireView().findViewById(R.id.aiRefreshButton);
        // Waits until the AI channel shows its refresh button.
        waitFor(() -> button.getVisibility() == View.VISIBLE);

        idle(1500);
        // After 1.5 s the read ids of the shown items are stored as a comma-separated string that
        // begins with the first item's id, "d105-1".
        assertEquals("d105-1", AiRefreshReadDidUtil.getReadDids().split(",")[0]);
        button.performClick();
        // The second click lands while the first refresh is still running, so it only shows the
        // please-wait toast.
        button.performClick();
        assertEquals(activity.getString(R.string.refreshing_please_wait), ShadowToast.getTextOfLatestToast());
        TestServer.idleFor(1000);
        // the read items went with the refresh: the server's unread ones not yet shown come first, once each
        assertEquals("105-11", ((NewsViewModel) ai.adapter.getItem(0)).router.newsId);
        assertEquals(15, list(ai).getAdapter().getItemCount());

        ShadowToast.reset();
        // The event starts a refresh just as the button does, so the click straight after it is
        // refused with the please-wait toast.
        RxBus.getDefault().post(new AiRefreshEvent());
        button.performClick();
        assertEquals(activity.getString(R.string.refreshing_please_wait), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visibleItemsAreReportedOnceAndTheListFollowsItsEvents() {
        // Two channels are set up: a plain list, and a LocalPoi list that serves 3 items without a
        // no-more-data toast.
        Dingyue_list.replaceAll(rule.activity, List.of(channel("101", 1), channel("103", NewsListType.LocalPoi.getValue())));
        open();
        NewsListFragment first = page(0);
        waitFor(() -> list(first).getAdapter().getItemCount() == 10);
        idle(1500);
        // Items in view are reported after 1.5 s, and their read ids are logged under the tag
        // "readdid".
        long reported = monitorEvents("news_view");
        assertTrue(reported > 0);
        assertTrue(ShadowLog.getLogsForTag("readdid").stream().anyMatch(log -> log.msg.contains("d101-1")));
        list(first).smoothScrollBy(0, 1);
        idle(1000);
        // A one-pixel scroll keeps the same items in view, and they are not reported a second
        // time.
        assertEquals(reported, monitorEvents("news_view"));

        List<Object> hidden = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void onHide(VideoHideEvent event) {
                hidden.add(event.hide);
            }
        };
        RxBus.getDefault().register(subscriber);
        // With position 9 marked as playing, the following scroll posts exactly one VideoHideEvent
        // whose hide flag is true.
        RxBus.getDefault().post(new VideoViewPlayEvent(9));
        list(first).scrollBy(0, 1);
        // Unregistering before the assertion stops the anonymous subscriber from receiving later
        // events.
        RxBus.getDefault().unRegister(subscriber);
        assertEquals(List.of(true), hidden);

        // The removal event carries the adapter item itself, and the list drops from 10 items to
        // 9.
        RxBus.getDefault().post(new RemoveRecyclerviewItemEvent(first.adapter.getItem(0)));
        assertEquals(9, list(first).getAdapter().getItemCount());

        NewsListFragment poi = page(1);
        waitFor(() -> list(poi).getAdapter().getItemCount() == 3);
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.no_more_data)));
        idle(1500);
        // Local service items are reported under their own "life_service_view" prefix.
        assertTrue(monitorEvents("life_service_view") > 0);
    }
}
