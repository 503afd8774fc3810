/*
 * Shows one channel's news list in a pull-to-refresh RecyclerView, while a presenter owns the list
 * data and calls back through the view interface when data arrives, a load fails or no pages
 * remain. The parameters come from a serialized argument read in onAttach; createPresenter and
 * getDataBindingView both use them. getDataBindingView wires refresh, load-more, scroll listeners
 * and the AI refresh button. Scroll stops, visibility changes and finished refreshes all lead to
 * reportVisibleItems, which sends one view event per news id until the next refresh clears the
 * set. RxBus is bound in onAttach, then bound or unbound by setUserVisibleHint depending on
 * whether this page and its parent are both visible, and the playing video position decides when
 * playback is stopped or hidden.
 */
package com.evnedor.wxhn.newslist.newslistfragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.router.RouteServiceManager;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.common.router.newslist.NewsListType;
import cn.com.elrotor.mobile.common.router.video.IVideoManagerService;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshButtonUpdateEvent;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.VideoPlayEvent;
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoHideEvent;
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayEvent;
import cn.com.elrotor.mobile.common.utils.MyCircleHeader;
import cn.com.elrotor.mobile.common.views.fab.IAutoHideCallback;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.FragmentMvpNewsListBinding;
import com.evnedor.wxhn.newslist.newslistfragment.adapter.NewsListRecyclerViewAdapter;
import com.evnedor.wxhn.newslist.newslistfragment.adapter.StickyItemDecoration;
import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter;
import com.evnedor.wxhn.newslist.newslistfragment.utils.AiRefreshReadDidUtil;
import com.evnedor.wxhn.newslist.newslistfragment.views.rewen.ReWenViewModel;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsListFragment extends BaseMvpFragment<NewsListPresenter> implements NewsListPresenter.INewsListView, IAutoHideCallback {

    /**
     * Read from the arguments under "NewsListFragmentParams"; setUserVisibleHint reads it again
     * when still null, in case that callback runs before onAttach.
     */
    private NewsListParams params;

    /**
     * Created with an empty list in getDataBindingView; after each refresh its items are replaced
     * with the presenter's list.
     */
    protected NewsListRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Becomes true once the first visible item is past position 0, so the white background is set
     * only on the first scroll away from the top rather than on every scroll event.
     */
    private boolean scrolledFromTop = false;

    private FragmentMvpNewsListBinding binding;
    private TipsHelper tipsHelper;
    /**
     * Looked up by route path when the fragment is constructed; the resume, pause and destroy
     * hooks forward to it only when it was found.
     */
    private IVideoManagerService videoManagerService = RouteServiceManager.getService(IVideoManagerService.class, "/video_manager/service");
    /**
     * News ids already sent as view events since the last refresh; onDataRefreshed clears it so
     * the same item can be counted again after new data arrives.
     */
    private ArrayList<String> reportedNewsIds = new ArrayList<>();
    /**
     * Set from VideoViewPlayEvent only while this page and its parent are visible, otherwise reset
     * to -1.
     */
    public int playingVideoPosition = -1;//-1表示没有video

    /**
     * Implemented by a parent fragment that wants this list's vertical scroll delta; the first
     * scroll listener forwards dy only when the parent implements it.
     */
    public interface INewsListScrollListener {
        void onListScrolled(int dy);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The params must be in place before createPresenter and getDataBindingView, since both
        // dereference it.
        this.params = (NewsListParams) getArguments().getSerializable("NewsListFragmentParams");
        bindRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All rows are rebound on resume only when this page is the user-visible one.
        if (getUserVisibleHint()) {
            adapter.notifyDataSetChanged();
        }
        if (videoManagerService != null) {
            videoManagerService.onResume(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoManagerService != null) {
            videoManagerService.onPause(getContext());
        }
    }


    @Override
    protected int setContentView() {
        return 0;
    }//View在getDataBindingView函数中返回

    @Override
    public void init() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBindRxBus();//防止事件总线导致的内存泄漏
        if (videoManagerService != null) {
            videoManagerService.onDestroy(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    protected NewsListPresenter createPresenter() {
        // Passes each params field to the presenter; if the view was built first, the adapter
        // immediately gets the presenter's list.
        presenter = new NewsListPresenter(
                params.type,
                params.url,
                params.classId,
                params.subClassId,
                params.cacheKey,
                params.pageSize,
                params.refreshMode,
                params.extra
        );
        if (adapter != null) {
            adapter.setItems(presenter.getNewsList());
        }
        return presenter;
    }


    @Override
    public View getDataBindingView(ViewGroup container) {
        // The layout is inflated through data binding; in the Xinhunan build the background is
        // instead switched between red and white by the second scroll listener.
        binding = DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.fragment_mvp_news_list, container, false);
        if (!BaseApplication.sIsXinhunan) {
            binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The finish duration is set to 0 so the footer ends without delay; the cast expects
            // the footer to be a ClassicsFooter.
            if (binding.refreshLayout.getRefreshFooter() != null) {
                ((ClassicsFooter) binding.refreshLayout.getRefreshFooter()).setFinishDuration(0);
            }
            presenter.loadMore();
            //打点加载更多事件
            Monitor.instance().onEvent("news_list_loadmore", Monitor.getParamMap(new Pair<>("title", params.title), new Pair<>("class_id", params.classId)));
        });
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // In AI refresh mode a pull-to-refresh is turned into a click on the AI refresh
            // button, unless refreshLayout.isLoading() is true. That path scrolls to the top and calls
            // refresh(false) instead of the call below.
            if (presenter.isAiRefreshMode() && !binding.refreshLayout.isLoading()) {
                binding.aiRefreshButton.performClick();
                return;
            }
            // Rewen lists keep load-more disabled because their paging is driven by the
            // bottom-reached scroll listener added further down.
            if (params.type != NewsListPresenter.TYPE_REWEN) {
                binding.refreshLayout.setEnableLoadMore(true);
            }
            // The refresh flag is whether the configuration marks this channel as an AI refresh
            // channel.
            presenter.refresh(WelcomeInstance.getInstance(getContext()).isAiRefreshChannel(params.classId));
            //打点刷新事件
            Monitor.instance().onEvent("news_list_refresh", Monitor.getParamMap(new Pair<>("title", params.title), new Pair<>("class_id", params.classId)));
        });

        layoutManager = new LinearLayoutManager(getContext());
        adapter = new NewsListRecyclerViewAdapter(new ArrayList<>(), params.itemStyle);
        //初始化recyclerview
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The retry action of the tips view does the same refresh as a pull; the loading state
        // stays until onDataRefreshed hides it or showLoadError replaces it.
        tipsHelper = new DefaultTipsHelper(mContext, binding.tipsContainer, () -> presenter.refresh(WelcomeInstance.getInstance(getContext()).isAiRefreshChannel(params.classId)), true);
        tipsHelper.setPaddingBottom(params.paddingBottom);
        tipsHelper.showLoading(true);
        setUmPageTitle("新闻-" + params.title);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动后上报可见条目
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("readdid", "scroll stopped.");
                    reportVisibleItems();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getParentFragment() instanceof INewsListScrollListener) {
                    ((INewsListScrollListener) getParentFragment()).onListScrolled(dy);
                }
            }
        });


        // The button is tied to the list's scrolling; this fragment is set as its auto-hide
        // callback further down.
        binding.aiRefreshButton.attachToRecyclerView(binding.recyclerView);


        binding.aiRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update event's second argument is false here, while after a refresh it
                // carries whether AI mode still has pages left.
                RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(WelcomeInstance.getInstance(getContext()).isAiRefreshChannel(params.classId), false));
                binding.refreshLayout.setEnableLoadMore(true);
                // The list jumps to the top first, then refresh(false) runs regardless of channel;
                // while the presenter is still loading only a wait toast is shown, so requests
                // never overlap.
                layoutManager.scrollToPositionWithOffset(0, 0);
                if(!presenter.isLoading()){
                    presenter.refresh(false);
                }else {
                    Toast.makeText(getContext(), R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show();
                }
            }
        });


        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Once the first visible position reaches 1 on any state change, the presenter is
                // told the list was scrolled; nothing here sets it back to false.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    presenter.setListScrolled(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //新湖南页面上滑的时候顶部背景色跟随改变
                if (BaseApplication.sIsXinhunan) {
                    // At position 0 the background turns red and the flag resets; after that, only
                    // the first move away from the top sets white.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.red));
                        scrolledFromTop = false;
                    } else {
                        if (!scrolledFromTop) {
                            binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        scrolledFromTop = true;
                    }
                }
                // Runs on every scroll so a playing video is hidden as soon as its row leaves the
                // visible range.
                updateVideoVisibility();
            }
        });


        binding.aiRefreshButton.setAutoHideCallback(this);


        // Rewen lists get sticky group headers keyed by each item's groupTitle.
        if (params.type == NewsListPresenter.TYPE_REWEN) {
            binding.recyclerView.addItemDecoration(new StickyItemDecoration(new StickyItemDecoration.OnTagListener() {
                @Override
                public String getTag(int pos) {
                    //当前位置占位的分类
                    if (pos >= adapter.getItemCount()) {
                        // A position past the end takes the last item's title; with 5 items, pos 5
                        // reads the title of item 4.
                        ReWenViewModel viewModel = (ReWenViewModel) adapter.getItem(adapter.getItemCount() - 1);
                        return viewModel.groupTitle;
                    }
                    ReWenViewModel viewModel = (ReWenViewModel) adapter.getItem(pos);
                    return viewModel.groupTitle;
                }

                @Override
                public boolean isGroupStart(int pos) {
                    //当前位置占位的分类
                    if (pos >= adapter.getItemCount()) {
                        return false;
                    }
                    // Position 0 always starts a group; later positions start one when their title
                    // differs, so titles A, A, B start groups at 0 and 2.
                    if (pos == 0) {
                        return true;
                    }
                    ReWenViewModel viewModel = (ReWenViewModel) adapter.getItem(pos);
                    ReWenViewModel previous = (ReWenViewModel) adapter.getItem(pos - 1);
                    return !TextUtils.equals(viewModel.groupTitle, previous.groupTitle);
                }
            }));
            binding.refreshLayout.setEnableLoadMore(false);
            // Calls loadMore on each scroll callback in which the list can no longer scroll
            // further down.
            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //判断是否滑动到底部，若是调用加载更多函数进行网络请求
                    if (!recyclerView.canScrollVertically(1)) {
                        presenter.loadMore();
                    }
                }
            });
        }


        return binding.getRoot();
    }


    @Override
    public boolean isUserDataBinding() {
        // Tells the base fragment to take its view from getDataBindingView instead of the layout
        // id from setContentView.
        return true;
    }

    @Override
    protected void onFirstFragmentVisible() {

    }


    @Override
    public void showRefreshButton() {
        // Only acts when the button is GONE, so repeated calls do not call show() again.
        if (binding.aiRefreshButton.getVisibility() == View.GONE) {
            binding.aiRefreshButton.setVisibility(View.VISIBLE);
            binding.aiRefreshButton.show();
        }
    }

    @Override
    public void onDataRefreshed() {
        // The same callback ends both pull-refresh and load-more, so the adapter is reset and both
        // indicators are finished, load-more with no delay.
        adapter.setItems(presenter.getNewsList());
        adapter.notifyDataSetChanged();

        tipsHelper.hideLoading();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore(0);
        // If the presenter is still loading while a video plays on the visible page, playback is
        // stopped.
        if (presenter.isLoading() && playingVideoPosition >= 0 && getUserVisibleHint()) {
            RxBus.getDefault().post(new VideoPlayEvent(false));
        }
        if (getUserVisibleHint()) {
            presenter.onVisible();
        } else {
            presenter.onInvisible();
        }
        // Cleared before updateAfterRefresh so the delayed report counts the new rows.
        reportedNewsIds.clear();
        updateAfterRefresh();
    }

    private void updateAfterRefresh() {
        //延后1.2秒上报可见条目
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("readdid", "updateDidAfterRefresh" + getArguments().getString("TITLE", ""));

                reportVisibleItems();
                // With AI mode and no more data the list jumps to the last row; with 30 items that
                // is position 29 at offset 0.
                if (presenter.isAiRefreshMode() && !presenter.hasMoreData()) {
                    layoutManager.scrollToPositionWithOffset(
                            presenter.getNewsList().size() - 1, 0);
                }
            }
        }, 1200);


        // Only the page visible inside a visible parent, on an AI refresh channel, updates the
        // button; the flag is true only in AI mode when the last page is not reached.
        if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            if (WelcomeInstance.getInstance(getContext()).isAiRefreshChannel(params.classId)) {
                RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(WelcomeInstance.getInstance(getContext()).isAiRefreshChannel(params.classId), presenter.isAiRefreshMode() && !presenter.isLastPage()));
            }
        }


        // The refresh header shows a result only in AI mode, with the size from the presenter.
        if (binding.refreshLayout.getRefreshHeader() instanceof MyCircleHeader) {
            ((MyCircleHeader) binding.refreshLayout.getRefreshHeader()).setShowResult(presenter.isAiRefreshMode());
        }
        if (presenter.isAiRefreshMode()) {
            AiRefreshReadDidUtil.onRefreshed();
            // On the last page load-more is disabled through showNoMoreData without a toast.
            if (presenter.isLastPage()) {
                showNoMoreData(false);
            }
            if (binding.refreshLayout.getRefreshHeader() instanceof MyCircleHeader) {
                ((MyCircleHeader) binding.refreshLayout.getRefreshHeader()).setShowResultSize(presenter.getRefreshResultSize());

            }
        } else {
            // Outside AI mode the refresh button is removed from the layout.
            binding.aiRefreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Runs on each visibility change, possibly before onAttach, which is why params may still
        // need reading below.
        Logcat.D(videoManagerService.getLogTag(), "setUserVisibleHint:" + getArguments().getString("TITLE", "") + "Visible:" + visible + this);
        if (params == null) {
            this.params = (NewsListParams) getArguments().getSerializable("NewsListFragmentParams");
        }
        updateVideoVisibility();

        // Analytics, presenter notification and bus binding happen only when both title and
        // classId are non-empty.
        if (params != null && !TextUtils.isEmpty(params.title) && !TextUtils.isEmpty(params.classId)) {
            if (visible) {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("channel_title", params.title);
                stringMap.put("channel_id", params.classId);
                if (params.isSecondChannel) {
                    // beginEvent and endEvent are paired by key, so the key chosen from
                    // isSecondChannel must match between the visible and hidden calls.
                    Monitor.instance().beginEvent("news_channel_second", stringMap);
                } else {
                    Monitor.instance().beginEvent("news_channel_listview", stringMap);
                }
                if (presenter != null) {
                    presenter.onVisible();
                }
            } else {
                if (params.isSecondChannel) {
                    Monitor.instance().endEvent("news_channel_second");
                } else {
                    Monitor.instance().endEvent("news_channel_listview");
                }
                if (presenter != null) {
                    presenter.onInvisible();
                }
            }

            Log.d("readdid", "setUserVisibleHint" + visible);
            reportVisibleItems();
            // Only the page visible inside a visible parent stays bound to the bus, so global
            // events such as AiRefreshEvent reach just that page.
            if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
                bindRxBus();
                RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(WelcomeInstance.getInstance(getContext()).isAiRefreshChannel(params.classId), presenter != null && presenter.hasMoreData()));
            } else {
                unBindRxBus();

            }
        }
    }

    private void reportVisibleItems() {
        // Runs only when this page and its parent are both visible, so background pages send no
        // view events.
        if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            Log.d("readdid", "updateReaddid" + getArguments().getString("TITLE", ""));

            ArrayList<String> readDids = new ArrayList<>();
            // Covers the first through last visible positions inclusive; for positions 3 to 7 that
            // is five items.
            for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {

                // Read dids are gathered on every call when the configuration asks for them,
                // without the deduplication used for view events.
                if (WelcomeInstance.getInstance(getContext()).shouldReportReadDid()) {
                    if (!TextUtils.isEmpty(presenter.getReadDid(i))) {
                        readDids.add(presenter.getReadDid(i));
                    }
                }
                BaseRouter baseRouter = presenter.getRouter(i);
                //没有newsId的条目不统计，同一条只统计一次
                if (baseRouter != null && !TextUtils.isEmpty(baseRouter.newsId)) {
                    if (!reportedNewsIds.contains(baseRouter.newsId)) {
                        reportedNewsIds.add(baseRouter.newsId);

                        // Local POI lists send a store view event with store id and name; every
                        // other type sends a news view event with news and class id.
                        if (params.type == NewsListType.LocalPoi.getValue()) {
                            Monitor.instance().onEvent("life_service_view", Monitor.getParamMap(
                                    new Pair<>("title", params.title),
                                    new Pair<>("store_id", baseRouter.newsId),
                                    new Pair<>("store_name", baseRouter.title)
                            ));
                        } else {
                            //打点
                            Monitor.instance().onEvent("news_view", Monitor.getParamMap(
                                    new Pair<>("title", params.title),
                                    new Pair<>("news_id", baseRouter.newsId),
                                    new Pair<>("class_id", baseRouter.classId)
                            ));
                        }
                    }
                }
            }
            // The collected read dids are passed on even when the list is empty.
            AiRefreshReadDidUtil.report(readDids);
        }

    }

    @Override
    public boolean hasMoreData() {
        return presenter.hasMoreData();
    }

    @Override
    public void showEmptyView() {
        // Types 2 and 11 show their own empty images; every other type uses the default empty
        // view.
        if (params.type == 2) {
            tipsHelper.showEmpty(R.mipmap.no_shoucang);
        } else if (params.type == 11) {
            tipsHelper.showEmpty(R.mipmap.no_read_history_bg);
        } else {
            tipsHelper.showEmpty();
        }
    }

    @Override
    public void showLoadMoreFailed(String message) {
        // Marks the load-more as failed; the toast appears only for a non-empty message.
        binding.refreshLayout.finishLoadMore(false);
        if (!TextUtils.isEmpty(message)) {
            MyToast.show(getContext(), message);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return presenter.interceptBackPressed();
    }

    @Override
    public void showLoadError(String message) {
        // Ends the refresh indicator and shows the error in the tips container, whose retry runs
        // the refresh callback given in getDataBindingView.
        binding.refreshLayout.finishRefresh();
        tipsHelper.showError(true, message);
    }

    @Override
    public void showNoMoreData(boolean isShowToast) {
        // Finishes load-more as successful, then disables it so no further page is requested until
        // a refresh enables it again.
        binding.refreshLayout.finishLoadMore(true);
        binding.refreshLayout.setEnableLoadMore(false);
        if (isShowToast) {
            MyToast.show(getContext(), getString(R.string.no_more_data));
        }
    }

    @Override
    public void showRefreshFailed(String message) {
        // Unlike showLoadError, the current list stays on screen and only a toast reports the
        // message.
        binding.refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(message)) {
            MyToast.show(getContext(), message);
        }
    }


    @Subscribe
    public void onVideoViewPlay(VideoViewPlayEvent event) {
        if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            // Only the visible page records the position, so an event from another page cannot
            // make this one stop or hide video.
            playingVideoPosition = event.position;
        } else {
            playingVideoPosition = -1;
        }
        Logcat.D(videoManagerService.getLogTag(), params.title + " - Visible:" + getUserVisibleHint() + " - Received video view play event " + event.position + ":::" + this);
    }

    @Subscribe
    public void onRemoveItem(RemoveRecyclerviewItemEvent event) {
        // The presenter removes the view model from its list.
        presenter.removeItem(event.baseViewModel);
    }

    /**
     * Scrolls to the top first. In AI refresh mode this reuses the button click. If the refresh
     * layout is not idle, the user is asked to wait and the button is told to update. Otherwise
     * refreshLayout.autoRefresh() is called.
     */
    @Subscribe
    public void onAiRefresh(AiRefreshEvent event) {
        if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            if (WelcomeInstance.getInstance(getContext()).isAiRefreshChannel(params.classId)) {
                //refresh the list
                layoutManager.scrollToPositionWithOffset(0, 0);
                if (presenter.isAiRefreshMode() && !binding.refreshLayout.isLoading()) {
                    binding.aiRefreshButton.performClick();
                } else {
                    // Any state other than None means a refresh or load is already running, so no
                    // second autoRefresh is started.
                    if (binding.refreshLayout.getState() != RefreshState.None) {
                        Toast.makeText(getContext(), R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show();
                        RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(true));
                    } else {
                        binding.refreshLayout.autoRefresh();
                    }
                }
            }
        }
    }

    public synchronized void updateVideoVisibility() {
        // Does nothing while no video is playing (position below 0).
        if (playingVideoPosition >= 0) {
            if (!getUserVisibleHint()) {
                // A page that is not user-visible stops playback outright.
                RxBus.getDefault().post(new VideoPlayEvent(false));
            } else {
                // A visible page hides the video when its position is outside the visible range;
                // with rows 3 to 7 visible, position 9 hides it and position 5 keeps it shown.
                RxBus.getDefault().post(new VideoHideEvent(
                        playingVideoPosition > layoutManager.findLastVisibleItemPosition() || playingVideoPosition < layoutManager.findFirstVisibleItemPosition()
                ));
            }
        }
    }

}
