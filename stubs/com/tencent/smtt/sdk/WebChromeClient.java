package com.tencent.smtt.sdk;

/**
 * STAND-IN for the Tencent X5 chrome client (not served by the registries); WebView hands the
 * system client's calls on to it.
 */
public class WebChromeClient {
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    public void onReceivedTitle(WebView webView, String title) {
    }
}
