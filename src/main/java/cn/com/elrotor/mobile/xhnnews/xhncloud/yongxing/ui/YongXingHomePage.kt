/*
 * Shows a home page made of an action bar with a horizontal row of subscription tabs above an X5
 * web view that sits inside a pull-to-refresh layout. onViewCreated sets up the views in a fixed
 * order, reads the page URL from the arguments, then calls loadData. loadData requests the
 * subscription list through DingyueListModel, which reports back through callback, and loads the
 * URL into the web view. The web view client and callback both hide the loading tip and show
 * errors through the base fragment. RxBus delivers text-colour events that recolour the tabs.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.actionbar.BaseNewsActionBar
import cn.com.elrotor.mobile.common.actionbar.HomePageActionBar
import cn.com.elrotor.mobile.common.actionbar.YTNewsActionBar
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.common.rxbusevent.HomePageAdapterTextColorEvent
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueListModel
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.adapter.YongXingTabLayoutRvAdapter

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.smtt.sdk.WebView
import com.elrotor.xhn.social_sdk_library.JSObject

import java.util.ArrayList

/**
 * 永兴首页
 */
class YongXingHomePage : BaseFragment() {

    /**
     * Assigned only in initTabLayout, and only when has_navigation_layout is true; refreshTabs
     * checks the same flag before it touches the adapter.
     */
    private lateinit var tabAdapter : YongXingTabLayoutRvAdapter
    private lateinit var actionBar: BaseNewsActionBar<*, *>
    /**
     * Stays empty if the "url" argument is missing, and then loadData does nothing at all.
     */
    private var url: String = ""
    /**
     * The same list instance is handed to the adapter on every refresh, and it is rebuilt from the
     * local subscription store each time.
     */
    private var tabList = arrayListOf<Dingyue_list>()
    /**
     * Holds what getDingyueList returns when the request starts; onFailure reads only its size, to
     * tell whether local data exists to fall back on.
     */
    private var cachedList = arrayListOf<Dingyue_list>()
    private val dingyueListModel = DingyueListModel()
    private val callback: NoRefreshCallbackInterface<BaseBean> = object : NoRefreshCallbackInterface<BaseBean> {
        override fun onSuccess(dingyueBean: BaseBean) {
            refreshTabs()
        }

        // Falls back to the local list when no tabs are shown yet. For example, with 0 tabs and 3
        // cached entries, refreshTabs runs; if that fills tabList, the error is shown with false
        // instead of true. If the navigation flag is off, tabList stays empty and the error is
        // shown with true.
        override fun onFailure(base: BaseBean) {
            val message = base.message
            MyToast.show(activity, message)
            if (tabList.size == 0 && cachedList.size > 0) {
                refreshTabs()
            }
            if (tabList.size == 0) {
                showError(true, message)
            } else {
                showError(false, message)
            }
        }

        // Hides the loading tip whether the request succeeded or failed.
        override fun onFinish() {
            hideLoading()
        }

        // Even when the model skips a network refresh, the tabs are still rebuilt from the local
        // store.
        override fun onNoRefresh() {
            refreshTabs()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initWebView() {
        val webView = requireView().findViewById<X5WebView>(R.id.webView)
        val jsObject = JSObject(webView)
        // Page scripts reach jsObject under the name "vmobile".
        webView.addJavascriptInterface(jsObject, "vmobile")
        // 设置WebViewClient
        webView.setWebViewClient(object : X5WebView.MyWebViewClient(webView) {
            // Ends both the loading tip and any running pull-to-refresh. The view is looked up
            // with a null check because the fragment's view may already be gone when the page
            // finishes.
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                hideLoading()
                val refreshLayout: SmartRefreshLayout? = this@YongXingHomePage.view?.findViewById(R.id.web_page_smartLayout)
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh()
                    }
                }
            }

            // A page load error hides the loading tip and shows the error with true.
            override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                hideLoading()
                showError(true, description)
            }


        })
        webView.setWebChromeClient(object : X5WebView.MyWebChromeClient(webView, false) {

        })
    }

    /**
     * Clears the list before addAll, so entries from the previous load are not repeated.
     */
    private fun refreshTabs() {
        if (resources.getBoolean(R.bool.has_navigation_layout)) {
            this.tabList.clear()
            this.tabList.addAll(DingyueListModel.getLocalDingyueList(this.activity))
            tabAdapter.setNewData(this.tabList)
        }
    }

    private fun loadDingyueList() {
        if (resources.getBoolean(R.bool.has_navigation_layout)) {
            // The result is kept in cachedList; the final outcome arrives later through callback.
            cachedList = dingyueListModel.getDingyueList(activity, callback)
        }
    }

    private fun readUrlArgument() {
        // Throws if the fragment was created without an arguments bundle; a missing key yields "".
        url = arguments!!.getString("url", "")
    }

    private fun initRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout)?.run {
            setBackgroundColor(this@YongXingHomePage.mContext.resources.getColor(R.color.refresh_bg_color))
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout)?.run {
            setEnableLoadMore(false)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout)?.run {
            // A pull refresh reloads with showLoading false, so the refresh spinner stands in for
            // the loading tip.
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadData(false)
                }

            })
        }

    }

    /**
     * Must run after initView, because it reads actionBar.
     */
    private fun initTabLayout() {
        if (resources.getBoolean(R.bool.has_navigation_layout)) {
            actionBar.recyclerView.run {
                setHasFixedSize(true)
            }


            actionBar.recyclerView.run {
                layoutManager = LinearLayoutManager(this@YongXingHomePage.context, LinearLayoutManager.HORIZONTAL, false)
            }

            // Starts with an empty list; refreshTabs fills it once the subscription data is known.
            tabAdapter = YongXingTabLayoutRvAdapter(R.layout.item_yongxing_tablayout_rv, ArrayList<Dingyue_list>())
            // 红色主题下修改导航字体颜色
            if (resources.getBoolean(R.bool.isHappyRedBackground)) {
                tabAdapter.setTextColor("#F9D399")
                tabAdapter.notifyDataSetChanged()
            }
            // 如果存在字体颜色的设置，那么对分类导航页字体颜色进行设置
            if (resources.getString(R.string.navigation_text_color).isNotEmpty()) {
                tabAdapter.setTextColor(resources.getString(R.string.navigation_text_color))
                tabAdapter.notifyDataSetChanged()
            }
            tabAdapter.setOnItemClickListener { _, _, _ -> }
            actionBar.recyclerView.run {
                adapter = tabAdapter
            }
        } else {
            actionBar.hideTabLayout()
        }
        Logcat.D("YongXingHomePage", this.toString())
    }

    /**
     * Creates the action bar only on the first pass; later views reuse the same contentView and
     * the bar it holds.
     */
    private fun initView() {
        // A reused content view keeps the action bar it already holds.
        if (!::actionBar.isInitialized) actionBar = if (resources.getBoolean(R.bool.has_text_news_search)) YTNewsActionBar(context, true, true) else HomePageActionBar(context, true)
        actionBar.setTabLayoutVisible(true)
        // The parent check keeps the bar from being added to the root twice when the content view
        // is reused.
        if (actionBar.parent == null) requireView().findViewById<LinearLayout>(R.id.rootview).addView(actionBar, 0)
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(activity, contentView!!.findViewById(R.id.top_bar))
        if (resources.getBoolean(R.bool.isDeepBackground)) {
            ImmersedStatusbarUtils.init(activity, false, false, false)
        }
        actionBar.setup()
        actionBar.getBtnDingyue().setOnClickListener { }
        //触发重试
        initTips(requireView().findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout), object : DefaultTipsHelper.RefreshListener() {
            override fun callRefresh() {
                loadData(true)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is cached in contentView and returned again when the view is
        // recreated. If activity is null on the first call, contentView stays null and the !!
        // below throws.
        if (contentView == null) {
            if (activity != null) {
                contentView = inflater.inflate(R.layout.activity_yong_xing_home_page, container, false)
            }
        }
        // A reused view may still be attached to its old container, and it must be detached before
        // it is returned.
        if (contentView!!.parent != null) {
            val parent = contentView!!.parent as ViewGroup
            parent.removeView(contentView)
        }
        RxBus.getDefault().register(this)
        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unRegister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips setup when the fragment is no longer attached, since the init steps need resources
        // and the activity.
        if (!isAdded) {
            return
        }
        initView()
        initRefreshLayout()
        initTabLayout()
        initWebView()
        // Must run before loadData; otherwise url is still empty and nothing loads.
        readUrlArgument()
        loadData(true)
    }

    /**
     * Does nothing when url is empty, so neither the subscription list nor the page is requested.
     */
    private fun loadData(showLoading: Boolean) {
        if (!TextUtils.isEmpty(url)) {
            showLoading(showLoading)
            loadDingyueList()
            requireView().findViewById<X5WebView>(R.id.webView).loadUrl(url)
        }
    }

    @Subscribe
    fun onTextColorEvent(textColorEvent: HomePageAdapterTextColorEvent) {
        // tabAdapter is assigned only in initTabLayout when the navigation layout is enabled;
        // without it there are no tabs to recolour.
        if (!::tabAdapter.isInitialized) return
        tabAdapter.setTextColor(textColorEvent.textColor)
        tabAdapter.notifyDataSetChanged()
    }
}
