/*
 * Loads the intent's "url" in an X5WebView, and page script drives the screen through a JSObject
 * bridge registered as "vmobile". Settings from the page arrive as RxBus events for the title, the
 * title-bar colour and share-button visibility. These events are received only while the activity
 * is resumed. Back asks the bridge's game state first, sharing draws on the public share fields,
 * and the bridge's dialog is dismissed on destroy.
 */
package com.elrotor.xhn.social_sdk_library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.rxbusevent.SetEnableShareEvent;
import cn.com.elrotor.mobile.common.rxbusevent.SetWebBgColorEvent;
import cn.com.elrotor.mobile.common.rxbusevent.SetWebTitleEvent;
import cn.com.elrotor.mobile.common.x5webview.X5WebView;

/**
 * 网页页面: 打开 "url", 标题为 "title"; 页面脚本通过 "vmobile" (JSObject) 设置标题、标题栏颜色和分享.
 */
public class WebPageActivity extends Activity {
    /**
     * When true, share() sends shareTitle, shareDes, shareUrl and shareImg instead of the current
     * page.
     */
    public boolean hasCustomShare;
    public String shareTitle;
    public String shareDes;
    public String shareUrl;
    public String shareImg;

    private X5WebView webView;
    private View titleBar;
    private TextView titleView;
    private View shareButton;
    private JSObject jsObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        titleBar = findViewById(R.id.web_title_bar);
        titleView = findViewById(R.id.web_title);
        shareButton = findViewById(R.id.web_share);
        webView = findViewById(R.id.web_view);
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        shareButton.setOnClickListener(v -> share());
        // The bridge is attached before loadUrl so the interface already exists when the page's
        // script first runs.
        jsObject = new JSObject(webView);
        webView.addJavascriptInterface(jsObject, "vmobile");
        webView.setWebViewClient(new X5WebView.MyWebViewClient(webView));
        // The chrome client is told whether the intent gave no title.
        webView.setWebChromeClient(new X5WebView.MyWebChromeClient(webView, TextUtils.isEmpty(title)));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    // only the screen in front takes the bridge's events

    @Override
    protected void onResume() {
        super.onResume();
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        RxBus.getDefault().unRegister(this);
        super.onPause();
    }

    /**
     * 返回与页面的 closePage 相同: 游戏进行中先询问是否退出
     */
    @Override
    public void onBackPressed() {
        if (jsObject.gameEnabled) {
            jsObject.showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down, so the bridge's dialog is not left showing
        // on a finished activity.
        jsObject.dismissDialog();
        super.onDestroy();
    }

    /**
     * 有页面设置的分享内容时用它, 否则分享页面本身
     */
    private void share() {
        if (hasCustomShare) {
            CustomShare.showShare(this, shareTitle, shareDes, shareUrl, shareImg);
        } else {
            // The fallback shares the title now shown, which the page may have changed, and the
            // WebView's current URL, which can differ from the intent's after navigation.
            CustomShare.showShare(this, titleView.getText().toString(), "", webView.getUrl(), "");
        }
    }

    // The bridge posts these from the page's script thread; views change on the main thread.

    @Subscribe
    public void onSetTitle(SetWebTitleEvent event) {
        runOnUiThread(() -> titleView.setText(event.title));
    }

    @Subscribe
    public void onSetBackgroundColor(SetWebBgColorEvent event) {
        runOnUiThread(() -> {
            try {
                // Accepts forms such as "#RRGGBB", "#AARRGGBB" and named colours; example:
                // "#FF0000" turns the bar red.
                titleBar.setBackgroundColor(Color.parseColor(event.color));
            } catch (IllegalArgumentException e) {
                // not a colour: the bar keeps its colour
            }
        });
    }

    @Subscribe
    public void onSetEnableShare(SetEnableShareEvent event) {
        // Computed on the posting thread before switching threads. Example: "1", "true" or "TRUE"
        // show the button, while "0", "yes" or null hide it.
        boolean enable = "1".equals(event.enable) || Boolean.parseBoolean(event.enable);
        runOnUiThread(() -> shareButton.setVisibility(enable ? View.VISIBLE : View.GONE));
    }
}
