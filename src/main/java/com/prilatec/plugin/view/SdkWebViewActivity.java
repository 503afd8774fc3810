/*
 * Shows the weather page stored in SdkState.webPageUrl in a full-screen WebView, with the address
 * rewritten by HttpClient.serverUrl, and clears SdkState.webPageOpened when the page is closed.
 */
package com.prilatec.plugin.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilatec.plugin.util.HttpClient;
import com.prilatec.plugin.util.SdkState;

/**
 * 显示天气控件点击后打开的天气网页 (SdkState.webPageUrl).
 */
public class SdkWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The address is read once at creation, so later changes to webPageUrl do not reload this
        // page.
        webView.loadUrl(HttpClient.serverUrl(SdkState.webPageUrl));
    }

    /**
     * 页面关闭后, 控件的下一次点击可再次打开它
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkState.webPageOpened = false;
    }
}
