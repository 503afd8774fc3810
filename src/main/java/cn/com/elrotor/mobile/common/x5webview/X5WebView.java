/*
 * An X5 WebView subclass that turns on JavaScript and DOM storage. It also provides client classes
 * that keep a reference to the view, and the chrome client can forward page titles through RxBus
 * as SetWebTitleEvent.
 */
package cn.com.elrotor.mobile.common.x5webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.SetWebTitleEvent;

/**
 * 应用内的网页控件: 开启页面脚本与本地存储, 供 JS 桥 (JSObject) 使用.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scripts must run for the page's JS bridge to work.
        getSettings().setJavaScriptEnabled(true);
        // Lets pages use localStorage and sessionStorage.
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * 页面内的链接在本控件中打开
     */
    public static class MyWebViewClient extends WebViewClient {
        /**
         * The view this client was built for, kept for subclasses.
         */
        protected final X5WebView webView;

        public MyWebViewClient(X5WebView webView) {
            this.webView = webView;
        }
    }

    /**
     * titleFromPage 为 true 时, 页面自己的标题通过 SetWebTitleEvent 显示
     */
    public static class MyWebChromeClient extends WebChromeClient {
        protected final X5WebView webView;
        /**
         * Fixed at construction; when false, page titles are never posted.
         */
        private final boolean titleFromPage;

        public MyWebChromeClient(X5WebView webView, boolean titleFromPage) {
            this.webView = webView;
            this.titleFromPage = titleFromPage;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Empty titles are skipped, so a page without a title leaves the displayed title
            // unchanged; every other title change posts a new event.
            if (titleFromPage && !TextUtils.isEmpty(title)) {
                RxBus.getDefault().post(new SetWebTitleEvent(title));
            }
        }
    }
}
