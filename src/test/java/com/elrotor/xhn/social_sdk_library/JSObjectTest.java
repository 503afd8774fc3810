/*
 * Robolectric tests for JSObject, the bridge a WebPageActivity's script calls; each test opens a
 * fresh page and finishes it afterwards. Calls that answer the page show up as the web view's last
 * loaded URL, a javascript: call whose argument the tests parse as JSON. Calls that act outside
 * the page show up as the next started activity, an RxBus event, a dialog, a log line or the
 * latest toast. Permission requests go through Dexter, whose activity a helper drives, and the
 * video route needs ARouter set up with its interceptor service before it starts.
 */
package com.elrotor.xhn.social_sdk_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestServer.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.karumi.dexter.DexterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.rxbusevent.WebEnableDebugMode;
import cn.com.elrotor.mobile.common.rxbusevent.WebEnableGameEvent;
import cn.com.elrotor.mobile.common.x5webview.X5WebView;
import testsupport.ActivityRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class JSObjectTest {
    @Rule
    public ActivityRule rule = new ActivityRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private WebPageActivity page;
    private X5WebView webView;
    private JSObject bridge;

    @Before
    public void setUp() {
        page = WebPageActivityTest.open("http://127.0.0.1/page.html", "标题");
        webView = page.findViewById(R.id.web_view);
        bridge = WebPageActivityTest.bridge(page);
    }

    @After
    public void tearDown() {
        page.finish();
    }

    private String lastScript() {
        // Pending main-looper work runs first, so a script that a bridge call queued has been
        // loaded before the URL is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Answers Dexter's permission request, as the user would, by denying every permission.
     */
    private void denyInDexterActivity() {
        ShadowLooper.idleMainLooper();
        // Dexter asks for permissions from an activity of its own started through the application,
        // so its intent is the next started one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Every requested permission gets PERMISSION_DENIED; three requested permissions give
        // {DENIED, DENIED, DENIED}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
        // Clearing the queue keeps leftover starts from being read by a test's next
        // getNextStartedActivity check.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Calls the bridge as a page's script does, from a thread of its own, then runs the main looper.
     */
    private static void onScriptThread(Runnable call) {
        Thread script = new Thread(call);
        script.start();
        try {
            // Joining first means the call has returned, and anything it posted is queued, before
            // the main looper runs.
            script.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shareCallAndCountMethodsActOnThePage() throws Exception {
        bridge.beginShare("{\"share_title\":\"t\",\"share_des\":\"d\",\"share_url\":\"u\",\"share_img\":\"i\","
                + "\"game_type\":\"quiz\",\"game_id\":\"9\"}");
        ShadowLooper.idleMainLooper();
        // The share goes out as a chooser, and the send intent it wraps carries the title as its
        // subject.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("t", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The description, URL and image are joined by newlines in that order.
        assertEquals("d\nu\ni", send.getStringExtra(Intent.EXTRA_TEXT));
        // Text that is not JSON starts nothing and does not throw.
        bridge.beginShare("not json");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivity());

        bridge.notifyShareResult(1);
        // The argument is read by stripping the function name and every closing parenthesis, which
        // works because none of the values contains one.
        JSONObject result = new JSONObject(lastScript().replace("javascript:setShareResult(", "").replace(")", ""));
        assertEquals("1", result.getString("status"));
        // The game type and id come from the earlier shared JSON, so the bridge keeps them between
        // the share and its result.
        assertEquals("quiz", result.getString("game_type"));
        assertEquals("9", result.getString("game_id"));

        bridge.callPhone("10086");
        assertEquals("tel:10086", shadowOf(page).getNextStartedActivity().getData().toString());
        bridge.clickCount("vote_click");
        // clickCount writes a log line under the Monitor tag that starts with the event name.
        assertTrue(ShadowLog.getLogsForTag("Monitor").stream().anyMatch(log -> log.msg.startsWith("vote_click")));
    }

    @Test
    public void closePageFinishesOrAsksFirstWhenAGameIsOn() {
        List<Object> events = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void onGame(WebEnableGameEvent event) {
                events.add("game " + event.enable);
            }

            @Subscribe
            public void onDebug(WebEnableDebugMode event) {
                events.add("debug " + event.enable);
            }
        };
        RxBus.getDefault().register(subscriber);
        // Both events arrive, in call order, before the subscriber is removed.
        bridge.setEnableGame("true");
        bridge.debugMode();
        RxBus.getDefault().unRegister(subscriber);
        assertEquals(List.of("game true", "debug true"), events);

        // With a game on, closePage asks first, and answering no keeps the page open.
        onScriptThread(bridge::closePage);
        TestServer.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否").performClick();
        assertFalse(page.isFinishing());
        onScriptThread(bridge::closePage);
        // Answering yes finishes the page.
        TestServer.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        assertTrue(page.isFinishing());

        // With the game flag off, a fresh page's bridge closes its page at once, with no dialog,
        // even when called from the test thread.
        bridge.setEnableGame("false");
        WebPageActivity other = WebPageActivityTest.open("http://127.0.0.1/a.html", "a");
        WebPageActivityTest.bridge(other).closePage();
        assertTrue(other.isFinishing());
    }

    @Test
    public void infoMethodsCallBackIntoThePage() throws Exception {
        page.getSharedPreferences("location_info", 0).edit().putString("city", "长沙")
                .putString("latitude", "28.19").putString("longitude", "112.98").commit();
        bridge.getLocationInfo();
        JSONObject location = new JSONObject(lastScript().replace("javascript:setLocationInfo(", "").replace(")", ""));
        assertEquals("长沙", location.getString("cityname"));
        assertEquals("28.19", location.getString("latitude"));
        assertEquals("112.98", location.getString("longitude"));

        bridge.getScreenInfo();
        JSONObject screen = new JSONObject(lastScript().replace("javascript:setScreenInfo(", "").replace(")", ""));
        assertEquals(String.valueOf(page.getResources().getDisplayMetrics().widthPixels), screen.getString("screenWidth"));
        // screenWidth is the display width in pixels as a string; screenSize only needs to parse
        // to a positive number.
        assertTrue(Double.parseDouble(screen.getString("screenSize")) > 0);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Without a stored uid the bridge routes to the login page instead of answering, which the
        // test reads from the latest toast's text.
        bridge.getUserInfo();
        waitFor(() -> true);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/user/login"));
        page.getSharedPreferences("user_info", 0).edit().putString("uid", "7").putString("username", "reader").commit();
        // Once user_info holds a uid and a username, the same call answers setUserInfo with them.
        bridge.getUserInfo();
        JSONObject user = new JSONObject(lastScript().replace("javascript:setUserInfo(", "").replace(")", ""));
        assertEquals("7", user.getString("uid"));
        assertEquals("reader", user.getString("username"));
        bridge.getUserInfoForVote();
        assertTrue(lastScript().startsWith("javascript:setUserInfoForVote({\"uid\":\"7\""));
    }

    @Test
    public void recordShortVideoRoutesWithItsValuesOnceGranted() throws Exception {
        // a target for the record page's route, and ARouter's own interceptor service that
        // activity routes go through, registered before ARouter starts
        ARouter.getInstance().destroy();
        LogisticsCenter.addRouteGroupDynamic("arouter", atlas -> atlas.put("/arouter/service/interceptor",
                RouteMeta.build(RouteType.PROVIDER, InterceptorServiceImpl.class, "/arouter/service/interceptor",
                        "arouter", null, -1, Integer.MIN_VALUE)));
        LogisticsCenter.addRouteGroupDynamic("tcvideo", atlas -> atlas.put("/tcvideo/record",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/tcvideo/record", "tcvideo", null, -1,
                        Integer.MIN_VALUE)));
        ARouter.init(app);
        // All three permissions are granted up front, so the request goes straight to the route.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);

        bridge.recordShortVideo("{\"file_name\":\"a.mp4\",\"max_duration\":15,\"type\":\"news\"}");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals("a.mp4", record.getStringExtra("file_name"));
        // max_duration is given in seconds and becomes milliseconds in the extra, so 15 gives 15 *
        // 1000 = 15000; the type becomes upload_type.
        assertEquals(15000, record.getIntExtra("record_config_max_duration", 0));
        assertEquals("news", record.getStringExtra("upload_type"));

        bridge.recordShortVideo("{\"file_name\":\"b.mp4\",\"max_duration\":5,\"type\":\"\"}");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        record = shadowOf(app).getNextStartedActivity();
        // A max_duration of 5 leaves the duration extra out, and an empty type leaves out
        // upload_type.
        assertFalse(record.hasExtra("record_config_max_duration"));
        assertFalse(record.hasExtra("upload_type"));
    }

    @Test
    public void deniedPermissionsShowTheSettingsDialogOrAToast() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge.recordShortVideo("{\"file_name\":\"a.mp4\",\"max_duration\":15,\"type\":\"news\"}");
        denyInDexterActivity();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The three names may come in any order, so the pattern lets each slot be any of them, and
        // the next check requires all three to be present.
        assertTrue(message, message.matches("需要获取(存储|麦克风|相机)，(存储|麦克风|相机)，(存储|麦克风|相机)权限,设置后才能使用相关功能"));
        assertTrue(message.contains("存储") && message.contains("麦克风") && message.contains("相机"));
        // The positive button opens this app's details page in the system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());

        bridge.scanCode();
        denyInDexterActivity();
        // A denied scanCode shows a toast rather than the settings dialog.
        assertEquals("没有获得权限,授权后才能使用该功能", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        bridge.scanCode();
        // Once the camera permission is granted, the scan route is taken.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/scan/activity"));
    }
}
