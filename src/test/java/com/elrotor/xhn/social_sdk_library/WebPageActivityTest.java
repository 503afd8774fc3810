/*
 * Drives WebPageActivity under Robolectric with an intent carrying "url" and "title" extras. The
 * tests then reach the page's JavaScript bridge through the shadow of its X5WebView and call it as
 * a page script would. Bridge calls that change the screen are checked only after the main looper
 * is idled, so the tests expect those calls to post their view changes to the main thread. The
 * tests cover the title bar, sharing, the back-key question while a game is on, and opening a
 * further page.
 */
package com.elrotor.xhn.social_sdk_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.com.elrotor.mobile.common.x5webview.X5WebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    /**
     * Building through setup() runs create, start and resume, so the web view has already been
     * asked to load the url before any assertion.
     */
    static WebPageActivity open(String url, String title) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    /**
     * The bridge is whatever object the activity registered under the name "vmobile"; the cast
     * fails if that object is not a JSObject.
     */
    static JSObject bridge(WebPageActivity page) {
        return (JSObject) shadowOf((X5WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("vmobile");
    }

    @Test
    public void loadsTheUrlWithTheBridgeAndShowsWhatThePageAsksFor() {
        WebPageActivity page = open("http://127.0.0.1/page.html", "标题");
        X5WebView webView = page.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());
        TextView title = page.findViewById(R.id.web_title);
        assertEquals("标题", title.getText().toString());
        // The screen draws its own title bar, so no platform action bar is expected.
        assertNull(page.getActionBar());

        JSObject bridge = bridge(page);
        bridge.setTitle("新标题");
        bridge.setNavigationBackgroudColor("#00FF00");
        // The string "false" hides the share button and "1" shows it again, so the bridge treats
        // more than the literal "true" as on.
        bridge.setEnableShare("false");
        ShadowLooper.idleMainLooper();
        assertEquals("新标题", title.getText().toString());
        // "#00FF00" carries no alpha, so the drawable's colour comes out fully opaque as
        // 0xFF00FF00.
        assertEquals(0xFF00FF00, ((ColorDrawable) page.findViewById(R.id.web_title_bar).getBackground()).getColor());
        assertEquals(View.GONE, page.findViewById(R.id.web_share).getVisibility());
        bridge.setEnableShare("1");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_share).getVisibility());
    }

    @Test
    public void shareUsesTheCustomShareWhenThePageSetOneElseThePageItself() {
        WebPageActivity page = open("http://127.0.0.1/page.html", "标题");
        page.findViewById(R.id.web_share).performClick();
        // The share click starts a chooser, and the send intent travels inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));

        bridge(page).setShare("{\"share_title\":\"t\",\"share_des\":\"d\",\"share_url\":\"u\",\"share_img\":\"i\"}");
        page.findViewById(R.id.web_share).performClick();
        send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("t", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // With a custom share the text joins description, url and image with newlines, so "d", "u"
        // and "i" give "d\nu\ni".
        assertEquals("d\nu\ni", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksFirstWhenAGameIsOnAndClosingTheScreenDismissesTheQuestion() {
        ActivityController<WebPageActivity> screen = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/game.html")).setup();
        WebPageActivity page = screen.get();
        bridge(page).setEnableGame("true");
        page.findViewById(R.id.web_back).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertFalse(page.isFinishing());
        // Tearing the screen down while the question is showing must also dismiss the question.
        screen.pause().stop().destroy();
        assertFalse(question.isShowing());

        WebPageActivity other = open("http://127.0.0.1/page.html", "标题");
        // Without a game, the back key finishes the screen at once.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void openUrlOpensAWebPageInFrontOfTheFirstAndAnEmptyUrlNothing() {
        ActivityController<WebPageActivity> first = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/page.html").putExtra("title", "标题")).setup();
        WebPageActivity page = first.get();
        // An empty url starts no activity at all.
        bridge(page).openUrl("下一页", "");
        assertNull(shadowOf(page).getNextStartedActivity());
        bridge(page).openUrl("下一页", "http://127.0.0.1/next.html");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/next.html", next.getStringExtra("url"));
        assertEquals("下一页", next.getStringExtra("title"));

        // the page in front takes its events; the one behind keeps its title
        first.pause();
        // The second page is built from the very intent the bridge started, so it reads the url
        // and title extras set there.
        WebPageActivity second = Robolectric.buildActivity(WebPageActivity.class, next).setup().get();
        bridge(second).setTitle("第二页");
        ShadowLooper.idleMainLooper();
        assertEquals("第二页", ((TextView) second.findViewById(R.id.web_title)).getText().toString());
        assertEquals("标题", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
    }
}
