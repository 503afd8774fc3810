package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * STAND-IN for the Tencent X5 web view client (not served by the registries); WebView hands the
 * system client's calls on to it.
 */
public class WebViewClient {
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }
}
