/*
 * Robolectric tests of HorizonView against the stub server that TestServer starts for each test.
 * setUp adds each weather part to the widget and attaches the widget to a fresh activity. Each
 * test then starts a load and runs the main looper with waitFor or idleFor until the answer lands.
 * It reads the result back through textView, which finds only visible texts. tearDown clears the
 * static location in HeWeatherConfig and the ChangeBackUtil listeners, which would otherwise carry
 * into the next test.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestServer.idleFor;
import static testsupport.TestServer.textView;
import static testsupport.TestServer.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.evnedor.wxhn.activity.R;
import com.prilatec.plugin.util.SdkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HorizonViewTest {
    @Rule
    public TestServer server = new TestServer();
    private Activity activity;
    private HorizonView view;

    @Before
    public void setUp() {
        // SdkState fields are static and outlive a test, so the flag is reset before the tap
        // checks of each test.
        SdkState.webPageOpened = false;
        activity = Robolectric.setupActivity(Activity.class);
        view = new HorizonView(activity);
        view.addWeatherIcon(20);
        view.addTemperatureText(12, Color.WHITE);
        view.addCityText(12, Color.WHITE);
        view.addAqiText(12);
        view.addQualityText(12);
        view.addAlarmText(12);
        view.addAlarmIcon(12);
        view.addWindIcon(12);
        view.addWindSpeedText(12, Color.WHITE);
        view.addRainText(12, Color.WHITE);
        activity.setContentView(view);
    }

    @After
    public void tearDown() {
        HeWeatherConfig.setLocation(null, null);
        ChangeBackUtil.setSecondListener(null);
        ChangeBackUtil.setFourthListener(null);
    }

    @Test
    public void showsTheConfiguredCityAndOpensItsPageOnce() {
        HeWeatherConfig.setLocation("长沙", "长沙");
        List<Bitmap> backgrounds = new ArrayList<>();
        // The widget's background bitmaps arrive through ChangeBackUtil's fourth listener;
        // collecting them lets waitFor hold out for the background as well as the texts.
        ChangeBackUtil.setFourthListener(backgrounds::add);

        view.refreshWeather();
        waitFor(() -> textView(view, "12℃") != null && !backgrounds.isEmpty());

        // The AQI figure takes the colour of its quality text: getAqiColor maps 轻度污染 to
        // 0xFFFF7E00, as MyRelativeLayoutTest checks, and the alarm text here shares that colour.
        assertEquals(0xFFFF7E00, textView(view, "120").getCurrentTextColor());
        assertEquals(0xFFFF7E00, textView(view, "轻度污染").getCurrentTextColor());
        assertEquals(0xFFFF7E00, textView(view, "暴雨橙色预警").getCurrentTextColor());
        assertNotNull(textView(view, "长沙"));
        // HorizonView shows the wind figure bare, where the other widgets show 4级 for the same
        // answer.
        assertNotNull(textView(view, "4"));
        assertNotNull(textView(view, "未来两小时有大雨"));
        // 135 is three of the 45-degree steps that getWindRotation turns per direction from north.
        assertEquals(135f, view.findViewById(R.layout.favorites_activity).getRotation(), 0f);

        // The returned intent is the one the first tap started; building the page from it below
        // checks what the tap asked for.
        Intent opened = WidgetChecks.assertOpensWeatherPageOnce(activity, view);

        ActivityController<SdkWebViewActivity> page = Robolectric.buildActivity(SdkWebViewActivity.class, opened).setup();
        // The page's WebView is read as the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // The page loads its path from the stub server that HttpClient.SERVER_PROPERTY names, with
        // the id that the configured city resolved to as its location.
        assertEquals(server.server.url() + "/h5/sdk.html?location=CN101250101", shadowOf(webView).getLastLoadedUrl());
        // once the page is closed, a tap opens it again
        page.pause().stop().destroy();
        view.performClick();
        // getNextStartedActivity removes each intent it returns, and WidgetChecks already took the
        // first one, so non-null here means a new start.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutACityEveryWaitingWidgetGetsTheDeviceLocationAndShowsTheAlarmSlotsOnlyWhileThereIsOne() {
        RightLargeView other = new RightLargeView(activity);
        other.addTempText(other.getLeftTopLayout(), 14, Color.WHITE);
        // Two widgets are left waiting for a location: refreshWeather with no configured city and
        // other.init both start a request before any fix exists.
        view.refreshWeather();
        other.init();
        // another widget's load stops no waiting request
        new RightLargeView(activity).loadWeather("CN101250101");
        // The fix is simulated only after both requests are made, so both are waiting when it
        // arrives.
        WidgetChecks.deviceLocation(activity, 116.4, 39.9);

        waitFor(() -> textView(view, "3℃") != null && textView(other, "3℃") != null);
        assertNotNull(textView(view, "北京"));
        assertEquals(0xFF00E400, textView(view, "35").getCurrentTextColor());
        // With no alarm in this answer both alarm slots are hidden; loading the 长沙 id below brings
        // them back.
        assertEquals(View.GONE, view.findViewById(R.id.tv_alarm_id).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.alarm_icon_id).getVisibility());

        view.loadWeather("CN101250101");
        waitFor(() -> textView(view, "12℃") != null);
        assertNotNull(textView(view, "暴雨橙色预警"));
        // The alarm text needs no visibility check: textView finds only visible views, so finding
        // 暴雨橙色预警 above already proves it shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.alarm_icon_id).getVisibility());
    }

    @Test
    public void aSearchWithNoMatchFallsBackToBeijing() {
        // A name the stub server finds no match for.
        HeWeatherConfig.setLocation("nowhere", "nowhere");
        view.refreshWeather();
        waitFor(() -> textView(view, "3℃") != null);
        assertNotNull(textView(view, "北京"));
        // The page URL follows the fallback too: its location is CN101010100, not an id for the
        // searched name.
        assertTrue(SdkState.webPageUrl.endsWith("location=CN101010100"));
    }

    @Test
    public void aWeatherAnswerOtherThanOkLeavesThePlaceholders() {
        // An id the stub server answers with a status other than ok.
        view.loadWeather("CN000");
        // Nothing should change, so there is no condition to wait for; a fixed second of looper
        // time gives any answer a chance to land.
        idleFor(1000);
        // The id is recorded even though the answer is refused.
        assertEquals("CN000", SdkState.locationId);
        assertNotNull(textView(view, "北京"));
        // The temperature placeholder is empty, so it is read by id; textView would also match
        // other empty texts.
        assertEquals("", ((TextView) view.findViewById(R.id.tv_temperature_id)).getText().toString());
    }

    @Test
    public void aFailedRequestLeavesThePlaceholders() {
        // With the server stopped before the request, the request fails and the placeholder texts
        // stay.
        server.server.stop();
        HeWeatherConfig.setLocation("长沙", "长沙");
        view.refreshWeather();
        idleFor(1000);
        assertNotNull(textView(view, "北京"));
        assertNotNull(textView(view, "最近两小时无降水"));
    }
}
