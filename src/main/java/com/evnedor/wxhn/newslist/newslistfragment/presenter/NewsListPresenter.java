/*
 * Loads a news list page by page from the backend address and keeps the merged result in newsList,
 * which the view reads after onDataRefreshed. refresh and loadMore both go through load, which
 * posts the query and turns the reply into onLoaded or onFailed. The loading flag keeps loadMore,
 * onVisible and interceptBackPressed from starting a second request. Page 1 either replaces the
 * list or, in the AI refresh mode, puts unseen items in front; later pages append items not yet
 * shown. With no view attached the callbacks are skipped, but the list and paging state still
 * update.
 */
package com.evnedor.wxhn.newslist.newslistfragment.presenter;

import com.evnedor.wxhn.newslist.newslistfragment.utils.AiRefreshReadDidUtil;
import com.evnedor.wxhn.newslist.newslistfragment.views.news.NewsViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.rewen.ReWenViewModel;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.prilatec.plugin.util.HttpClient;
import com.prilatec.plugin.util.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvp.BasePresenter;
import cn.com.elrotor.mobile.base.mvp.BaseView;
import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;

/**
 * 新闻列表: 从新闻后台按页加载 url 的内容, 结果告诉页面 (INewsListView).
 */
public class NewsListPresenter extends BasePresenter<NewsListPresenter.INewsListView> {
    public static final String NETWORK_ERROR = "网络不给力, 请稍后再试";
    /**
     * 分组的热闻列表
     */
    public static final int TYPE_REWEN = 4;

    public interface INewsListView extends BaseView {
        /**
         * 列表内容变了 (刷新, 加载更多, 移除)
         */
        void onDataRefreshed();

        void showEmptyView();

        /**
         * 列表为空时加载失败
         */
        void showLoadError(String message);

        /**
         * 已有内容时刷新失败
         */
        void showRefreshFailed(String message);

        void showLoadMoreFailed(String message);

        void showNoMoreData(boolean isShowToast);

        void showRefreshButton();
    }

    /**
     * 后台的一页新闻
     */
    static class NewsPage {
        int code;
        String message;
        PageData data;
    }

    static class PageData {
        List<Item> list;
        /**
         * Annotated fields map JSON names that differ from the Java names; the rest match by name.
         */
        @SerializedName("last_page")
        boolean lastPage;
    }

    static class Item {
        String id;
        String title;
        @SerializedName("class_id")
        String classId;
        @SerializedName("read_did")
        String readDid;
        @SerializedName("group_title")
        String groupTitle;
    }

    private final int type;
    private final String url;
    private final String classId;
    private final String subClassId;
    private final String cacheKey;
    private final int pageSize;
    private final int refreshMode;
    private final String extra;
    private final List<BaseViewModel> newsList = new ArrayList<>();
    /**
     * Number of the last page loaded successfully. 0 means nothing has loaded yet, which onVisible
     * and hasMoreData test.
     */
    private int page;
    /**
     * Set when a request starts and cleared in onLoaded or onFailed.
     */
    private boolean loading;
    private boolean lastPage;
    private boolean listScrolled;
    /**
     * Becomes true after a page-1 load in REFRESH_MODE_AI and is never cleared in this class. Once
     * it is set, every refresh asks the backend for AI content.
     */
    private boolean aiRefreshMode;
    /**
     * Number of items the last page-1 load added to the list.
     */
    private int refreshResultSize;

    public NewsListPresenter(int type, String url, String classId, String subClassId, String cacheKey, int pageSize,
                             int refreshMode, String extra) {
        this.type = type;
        this.url = url;
        this.classId = classId;
        this.subClassId = subClassId;
        this.cacheKey = cacheKey;
        this.pageSize = pageSize;
        this.refreshMode = refreshMode;
        this.extra = extra;
    }

    /**
     * 页面第一次可见时加载第一页
     */
    @Override
    public void onVisible() {
        // A failed first load leaves page at 0, so the next onVisible tries again.
        if (page == 0 && !loading) {
            refresh(false);
        }
    }

    /**
     * 重新加载第一页; aiRefresh 时, 或已在智能刷新模式时, 请后台给出推荐内容, 并带上已读的新闻
     */
    public void refresh(boolean aiRefresh) {
        // Unlike loadMore, refresh does not check loading itself; interceptBackPressed and
        // onVisible check it before calling.
        load(1, aiRefresh || aiRefreshMode);
    }

    public void loadMore() {
        if (!loading && hasMoreData()) {
            // Example: after page 3 with lastPage false, this requests page 4.
            load(page + 1, false);
        }
    }

    private void load(final int pageNo, boolean aiRefresh) {
        // Set before the request goes out; the callback clears it on success and on failure.
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("class_id", classId);
        params.put("sub_class_id", subClassId);
        params.put("cache_key", cacheKey);
        params.put("extra", extra);
        params.put("page", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        // The read ids go as one comma-joined string from AiRefreshReadDidUtil; nothing here
        // clears them.
        if (aiRefresh) {
            params.put("ai", "1");
            params.put("read_dids", AiRefreshReadDidUtil.getReadDids());
        }
        HttpClient.getInstance().requestString(url, params, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                NewsPage answer;
                try {
                    answer = new Gson().fromJson(response, NewsPage.class);
                } catch (RuntimeException e) {
                    answer = null;
                }
                // An unparseable body becomes NETWORK_ERROR. A parsed reply with another code or
                // no data passes on the backend message, which may be null.
                if (answer == null || answer.code != 200 || answer.data == null) {
                    onFailed(pageNo, answer == null ? NETWORK_ERROR : answer.message);
                } else {
                    onLoaded(pageNo, answer.data);
                }
            }

            @Override
            public void onError(Throwable error) {
                onFailed(pageNo, NETWORK_ERROR);
            }
        });
    }

    private void onLoaded(int pageNo, PageData data) {
        loading = false;
        List<BaseViewModel> items = new ArrayList<>();
        if (data.list != null) {
            for (Item item : data.list) {
                // The model class depends only on the presenter's type, so one list holds one kind
                // of item.
                NewsViewModel model = type == TYPE_REWEN ? new ReWenViewModel() : new NewsViewModel();
                if (model instanceof ReWenViewModel) {
                    ((ReWenViewModel) model).groupTitle = item.groupTitle;
                }
                model.title = item.title;
                model.readDid = item.readDid;
                // Each item gets its own router carrying id, title and class id; the id is also
                // the key notShown uses to drop duplicates.
                model.router = new BaseRouter();
                model.router.newsId = item.id;
                model.router.title = item.title;
                model.router.classId = item.classId;
                items.add(model);
            }
        }
        // Paging state updates before the view check, so it stays correct even with no view
        // attached.
        page = pageNo;
        lastPage = data.lastPage;
        if (pageNo == 1) {
            // The merge follows the refreshMode fixed at construction, not the aiRefresh flag sent
            // with this request.
            if (refreshMode == NewsListParams.REFRESH_MODE_AI) {
                // new recommendations go in front of what the list already shows
                List<BaseViewModel> fresh = notShown(items);
                refreshResultSize = fresh.size();
                // Example: the list shows ids [a, b, c] and page 1 returns [d, a, e]. That gives
                // fresh [d, e], refreshResultSize 2 and list [d, e, a, b, c].
                newsList.addAll(0, fresh);
                aiRefreshMode = true;
            } else {
                // A normal refresh replaces the list, and the whole page counts as new.
                refreshResultSize = items.size();
                newsList.clear();
                newsList.addAll(items);
            }
        } else {
            // after an AI refresh the pages start again: leave out what the list already shows
            newsList.addAll(notShown(items));
        }
        if (view == null) {
            return;
        }
        view.onDataRefreshed();
        // Only one status call follows onDataRefreshed. An empty list comes first, then AI mode
        // shows the refresh button instead of any end note, then the last page.
        if (newsList.isEmpty()) {
            view.showEmptyView();
        } else if (aiRefreshMode) {
            view.showRefreshButton();
        } else if (lastPage) {
            // The toast flag is true only past page 1; it is false when page 1 is already the
            // last.
            view.showNoMoreData(pageNo > 1);
        }
    }

    private List<BaseViewModel> notShown(List<BaseViewModel> items) {
        Set<String> shown = new HashSet<>();
        // Every list entry is cast to NewsViewModel and compared by router.newsId, so items that
        // share an id, including a null id, count as already shown.
        for (BaseViewModel old : newsList) {
            shown.add(((NewsViewModel) old).router.newsId);
        }
        List<BaseViewModel> fresh = new ArrayList<>();
        for (BaseViewModel item : items) {
            if (!shown.contains(((NewsViewModel) item).router.newsId)) {
                fresh.add(item);
            }
        }
        return fresh;
    }

    private void onFailed(int pageNo, String message) {
        loading = false;
        if (view == null) {
            return;
        }
        // Page 2 or later reports a load-more failure. For page 1, an empty list gets a full load
        // error and a non-empty one a refresh-failed note. page, lastPage and newsList keep their
        // earlier values.
        if (pageNo > 1) {
            view.showLoadMoreFailed(message);
        } else if (newsList.isEmpty()) {
            view.showLoadError(message);
        } else {
            view.showRefreshFailed(message);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMoreData() {
        // False before the first successful load (page 0) and after any reply with last_page true.
        return page > 0 && !lastPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public boolean isAiRefreshMode() {
        return aiRefreshMode;
    }

    /**
     * 上一次刷新新增的条数
     */
    public int getRefreshResultSize() {
        return refreshResultSize;
    }

    /**
     * The live list, not a copy; whoever holds it sees each merge once onDataRefreshed fires.
     */
    public List<BaseViewModel> getNewsList() {
        return newsList;
    }

    public String getReadDid(int position) {
        NewsViewModel item = item(position);
        return item == null ? null : item.readDid;
    }

    public BaseRouter getRouter(int position) {
        NewsViewModel item = item(position);
        return item == null ? null : item.router;
    }

    private NewsViewModel item(int position) {
        // Positions out of range, including -1, give null instead of throwing.
        return position >= 0 && position < newsList.size() ? (NewsViewModel) newsList.get(position) : null;
    }

    public void removeItem(BaseViewModel item) {
        // The view is told only when the item was actually in the list; removal matches by equals.
        if (newsList.remove(item) && view != null) {
            view.onDataRefreshed();
        }
    }

    public void setListScrolled(boolean listScrolled) {
        this.listScrolled = listScrolled;
    }

    /**
     * 列表已滑下时, 返回键改为重新加载第一页
     */
    public boolean interceptBackPressed() {
        // Example: scrolled and idle resets the flag, reloads page 1 and consumes the back press.
        // In every other case the press falls through to the caller.
        if (listScrolled && !loading) {
            listScrolled = false;
            refresh(false);
            return true;
        }
        return false;
    }
}
