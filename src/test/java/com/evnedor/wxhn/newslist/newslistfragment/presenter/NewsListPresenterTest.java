/*
 * Tests NewsListPresenter on its own, with a recording view that appends one string per callback
 * to calls, so each test checks the exact order of view calls. presenter() points the presenter at
 * the test server's list endpoint with a page size of 10 and attaches the view. Loads run in the
 * background, and await polls isLoading until the load ends. Channel ids select the served data:
 * 101 pages up to 15 items, 104 is empty, 999 is unknown and 105 serves the AI refresh mode.
 */
package com.evnedor.wxhn.newslist.newslistfragment.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestServer.waitFor;

import com.evnedor.wxhn.newslist.newslistfragment.utils.AiRefreshReadDidUtil;
import com.evnedor.wxhn.newslist.newslistfragment.views.news.NewsViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListPresenterTest {
    @Rule
    public TestServer server = new TestServer();
    /**
     * One list is shared by every presenter in a test, so the calls of two presenters interleave
     * in it.
     */
    private final List<String> calls = new ArrayList<>();
    private final NewsListPresenter.INewsListView view = new NewsListPresenter.INewsListView() {
        @Override
        public void onDataRefreshed() {
            calls.add("refreshed");
        }

        @Override
        public void showEmptyView() {
            calls.add("empty");
        }

        @Override
        public void showLoadError(String message) {
            calls.add("load error " + message);
        }

        @Override
        public void showRefreshFailed(String message) {
            calls.add("refresh failed " + message);
        }

        @Override
        public void showLoadMoreFailed(String message) {
            calls.add("load more failed " + message);
        }

        @Override
        public void showNoMoreData(boolean isShowToast) {
            calls.add("no more data " + isShowToast);
        }

        @Override
        public void showRefreshButton() {
            calls.add("refresh button");
        }

        @Override
        public boolean interceptBackPressed() {
            // The view never takes the back key, so every interceptBackPressed answer comes from
            // the presenter itself.
            return false;
        }
    };

    private NewsListPresenter presenter(String classId, int refreshMode) {
        NewsListPresenter presenter = new NewsListPresenter(1, server.server.url() + "/api/news/list", classId, "", "",
                10, refreshMode, "");
        presenter.attachView(view);
        return presenter;
    }

    private void await(NewsListPresenter presenter) {
        waitFor(() -> !presenter.isLoading());
    }

    @Test
    public void loadsPageByPageUntilTheLastPage() {
        NewsListPresenter presenter = presenter("101", NewsListParams.REFRESH_MODE_NORMAL);
        // Becoming visible starts the first load without an explicit refresh.
        presenter.onVisible();
        await(presenter);
        assertEquals(10, presenter.getNewsList().size());
        assertEquals("101-3", presenter.getRouter(2).newsId);
        // In the served data a read id is the news id with a "d" prefix, so position 2 holds
        // "101-3" and "d101-3".
        assertEquals("d101-3", presenter.getReadDid(2));
        assertTrue(presenter.hasMoreData());

        presenter.loadMore();
        await(presenter);
        assertEquals(15, presenter.getNewsList().size());
        assertTrue(presenter.isLastPage());
        assertFalse(presenter.hasMoreData());
        // At the last page loadMore starts no load and only reports no more data, with the toast
        // flag set to true.
        presenter.loadMore();
        assertFalse(presenter.isLoading());
        assertEquals(List.of("refreshed", "refreshed", "no more data true"), calls);

        // Removing the first item moves "101-2" to position 0.
        presenter.removeItem(presenter.getNewsList().get(0));
        assertEquals("101-2", presenter.getRouter(0).newsId);
        presenter.setListScrolled(true);
        // Once the list has been scrolled, back is intercepted and a refresh starts; when it ends,
        // the list holds a first page of 10 again and back is no longer intercepted.
        assertTrue(presenter.interceptBackPressed());
        await(presenter);
        assertEquals(10, presenter.getNewsList().size());
        assertFalse(presenter.interceptBackPressed());
    }

    @Test
    public void failuresGoToTheViewByWhatWasLoading() {
        NewsListPresenter presenter = presenter("101", NewsListParams.REFRESH_MODE_NORMAL);
        presenter.refresh(false);
        await(presenter);
        // With the server stopped, the failure callback depends on what was loading: a load more
        // and a refresh on a filled list report their own failures, while a first load on an empty
        // presenter reports a load error.
        server.server.stop();
        presenter.loadMore();
        await(presenter);
        presenter.refresh(false);
        await(presenter);
        NewsListPresenter other = presenter("101", NewsListParams.REFRESH_MODE_NORMAL);
        other.refresh(false);
        await(other);
        assertEquals(List.of("refreshed", "load more failed " + NewsListPresenter.NETWORK_ERROR,
                "refresh failed " + NewsListPresenter.NETWORK_ERROR, "load error " + NewsListPresenter.NETWORK_ERROR), calls);
    }

    @Test
    public void anEmptyOrUnknownChannelAndTheAiRefreshMode() {
        NewsListPresenter empty = presenter("104", NewsListParams.REFRESH_MODE_NORMAL);
        empty.refresh(false);
        await(empty);
        NewsListPresenter unknown = presenter("999", NewsListParams.REFRESH_MODE_NORMAL);
        unknown.refresh(false);
        await(unknown);
        // The empty channel still reports refreshed before empty, and the unknown channel's error
        // message is the served text.
        assertEquals(List.of("refreshed", "empty", "load error 频道不存在"), calls);

        calls.clear();
        // Clears the read ids so that the AI refresh starts with nothing read.
        AiRefreshReadDidUtil.onRefreshed();
        NewsListPresenter ai = presenter("105", NewsListParams.REFRESH_MODE_AI);
        ai.refresh(true);
        await(ai);
        assertTrue(ai.isAiRefreshMode());
        // The refresh result size counts the items a refresh newly brings: 10 at first, then only
        // 1 after one item was removed, since the other 9 are already held and the removed "105-1"
        // returns at the top.
        assertEquals(10, ai.getRefreshResultSize());
        ai.getNewsList().remove(0);
        ai.refresh(true);
        await(ai);
        assertEquals(1, ai.getRefreshResultSize());
        assertEquals("105-1", ((NewsViewModel) ai.getNewsList().get(0)).router.newsId);
        assertEquals(10, ai.getNewsList().size());
        // Every AI refresh is followed by a showRefreshButton call.
        assertEquals(List.of("refreshed", "refresh button", "refreshed", "refresh button"), calls);

        // in AI mode every refresh sends the read items: the server's unread ones come in front
        List<String> read = new ArrayList<>();
        for (int n = 1; n <= 10; n++) {
            read.add("d105-" + n);
        }
        AiRefreshReadDidUtil.report(read);
        ai.refresh(false);
        await(ai);
        // With d105-1 to d105-10 reported as read, the refresh brings 5 unread items, led by
        // "105-11".
        assertEquals(5, ai.getRefreshResultSize());
        assertEquals("105-11", ai.getRouter(0).newsId);
        // a load more after an AI refresh adds nothing the list already holds
        AiRefreshReadDidUtil.onRefreshed();
        ai.refresh(false);
        await(ai);
        ai.loadMore();
        await(ai);
        // The refresh and the load more together leave 15 items, so the load more adds only items
        // the list does not yet hold.
        assertEquals(15, ai.getNewsList().size());
    }
}
