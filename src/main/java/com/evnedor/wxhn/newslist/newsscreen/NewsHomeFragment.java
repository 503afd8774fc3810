/*
 * Builds the news screen from the channel list stored on the device: each channel becomes a
 * NewsListFragment page in a ViewPager under the action bar's tab layout. onViewCreated fills the
 * shared channels list from local storage and notifies the adapter. When that list is empty it
 * asks the backend, and once a success or no-refresh callback arrives, showChannels rereads local
 * storage and rebinds the tabs. The adapter reads channels on every call, so the list may change
 * only together with a notifyDataSetChanged.
 */
package com.evnedor.wxhn.newslist.newsscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.newslistfragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.base.mvp.BaseView;
import cn.com.elrotor.mobile.common.actionbar.NewsActionBar;
import cn.com.elrotor.mobile.common.basicdata.theme.ThemeManager;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueListModel;

/**
 * 新闻页面: NewsActionBar 下是各频道 (本地保存的频道列表) 的 NewsListFragment, 标签与页面由
 * ThemeManager.bindTabLayout 连起来.
 */
public class NewsHomeFragment extends Fragment {
    /**
     * Backs the adapter's count, titles and pages; it is always filled from local storage, never
     * from the callback bean.
     */
    private final List<Dingyue_list> channels = new ArrayList<>();
    private NewsActionBar actionBar;
    private ViewPager pager;
    private ChannelPagerAdapter adapter;

    private class ChannelPagerAdapter extends FragmentPagerAdapter {
        ChannelPagerAdapter() {
            // the pages get their user-visible hints, which NewsListFragment checks
            super(getChildFragmentManager(), BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        /**
         * Called only for positions that have no fragment under the pager's switcher tag yet. The
         * channel's title, type, url and classId are copied into the params, and channels that
         * WelcomeInstance marks for AI refresh get REFRESH_MODE_AI.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            Dingyue_list channel = channels.get(position);
            NewsListParams params = new NewsListParams();
            params.title = channel.title;
            params.type = channel.type;
            params.url = channel.url;
            params.classId = channel.classId;
            if (WelcomeInstance.getInstance(requireContext()).isAiRefreshChannel(channel.classId)) {
                params.refreshMode = NewsListParams.REFRESH_MODE_AI;
            }
            Bundle arguments = new Bundle();
            arguments.putSerializable("NewsListFragmentParams", params);
            arguments.putString("TITLE", channel.title);
            NewsListFragment fragment = new NewsListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).title;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout screen = new LinearLayout(requireContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        actionBar = new NewsActionBar(requireActivity(), false);
        screen.addView(actionBar);
        pager = new ViewPager(requireContext());
        // FragmentPagerAdapter tags its pages with the pager id, so the pager needs one for
        // restoring pages and for interceptBackPressed.
        pager.setId(R.id.news_pager);
        // Zero height with weight 1 gives the pager all the height left below the action bar.
        screen.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setup();
        adapter = new ChannelPagerAdapter();
        // The adapter is created and bound before the channels are loaded; the notify after the
        // load is what makes the pages appear.
        ThemeManager.getInstance().bindTabLayout(requireActivity(), actionBar.getTablayout(), adapter, pager);
        channels.addAll(DingyueListModel.getLocalDingyueList(requireContext()));
        adapter.notifyDataSetChanged();
        if (channels.isEmpty()) {
            // first start: the channel list comes from the news backend
            new DingyueListModel().getDingyueList(requireContext(), new NoRefreshCallbackInterface<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    showChannels();
                }

                // On failure the pager stays empty, and nothing here asks again.
                @Override
                public void onFailure(BaseBean bean) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onNoRefresh() {
                    showChannels();
                }
            });
        }
    }

    /**
     * The backend callback may come after the fragment is detached; isAdded guards requireContext,
     * which would throw then. The list is cleared first so that a second callback does not add
     * every channel twice.
     */
    private void showChannels() {
        if (isAdded()) {
            channels.clear();
            channels.addAll(DingyueListModel.getLocalDingyueList(requireContext()));
            adapter.notifyDataSetChanged();
            actionBar.getTablayout().setViewPager(pager);
        }
    }

    /**
     * 返回键先交给当前频道的列表
     */
    public boolean interceptBackPressed() {
        // The tag follows FragmentPagerAdapter's android:switcher:<pagerId>:<position> naming,
        // which finds the current page. A page that is not a BaseView never consumes the key.
        Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return page instanceof BaseView && ((BaseView) page).interceptBackPressed();
    }
}
