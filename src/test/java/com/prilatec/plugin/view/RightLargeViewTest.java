/*
 * Robolectric tests of RightLargeView against the stub server, in the same pattern as the other
 * widget tests. setUp resets SdkState.webPageOpened and fills the left-top, left-bottom and right
 * layouts. init starts the load, and waitFor runs the looper until the texts land. This widget
 * sends its backgrounds through ChangeBackUtil's first listener rather than the fourth, and
 * tearDown clears both so none carries into the next test.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.TestServer.textView;
import static testsupport.TestServer.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.prilatec.plugin.util.SdkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RightLargeViewTest {
    @Rule
    public TestServer server = new TestServer();
    private Activity activity;
    private RightLargeView view;

    @Before
    public void setUp() {
        SdkState.webPageOpened = false;
        activity = Robolectric.setupActivity(Activity.class);
        view = new RightLargeView(activity);
        view.addTempText(view.getLeftTopLayout(), 14, Color.WHITE);
        view.addLocationText(view.getLeftTopLayout(), 12, Color.WHITE);
        view.addCityText(view.getLeftBottomLayout(), 12);
        view.addWindText(view.getLeftBottomLayout(), 12);
        view.addAlarmText(view.getLeftBottomLayout(), 12);
        view.addAlarmIcon(view.getLeftBottomLayout(), 12);
        view.addLevelText(view.getLeftBottomLayout(), 12, Color.WHITE);
        view.addRainText(view.getLeftBottomLayout(), 12, Color.WHITE);
        view.addWeatherIcon(view.getRightLayout(), 30);
        activity.setContentView(view);
    }

    @After
    public void tearDown() {
        HeWeatherConfig.setLocation(null, null);
        ChangeBackUtil.setFirstListener(null);
        ChangeBackUtil.setFourthListener(null);
    }

    @Test
    public void showsTheConfiguredCityAndOpensItsPageOnce() {
        HeWeatherConfig.setLocation("长沙", "长沙");
        List<Bitmap> backgrounds = new ArrayList<>();
        ChangeBackUtil.setFirstListener(backgrounds::add);

        // init, not loadWeather, is this widget's entry point for a load; with a city configured
        // it loads that city.
        view.init();
        waitFor(() -> textView(view, "12℃") != null && !backgrounds.isEmpty());

        assertEquals(0xFFFF7E00, textView(view, "120").getCurrentTextColor());
        assertEquals(0xFFFF7E00, textView(view, "轻度污染").getCurrentTextColor());
        // This widget shows the alarm as 橙色预警, shorter than the 暴雨橙色预警 of the other widgets, and
        // in the same colour as the AQI figure.
        assertEquals(0xFFFF7E00, textView(view, "橙色预警").getCurrentTextColor());
        assertNotNull(textView(view, "长沙"));
        assertNotNull(textView(view, "4级"));
        assertNotNull(textView(view, "未来两小时有大雨"));
        assertEquals("https://widget-page.heweather.net/h5/sdk.html?location=CN101250101", SdkState.webPageUrl);

        WidgetChecks.assertOpensWeatherPageOnce(activity, view);
    }

    @Test
    public void withoutACityUsesTheDeviceLocationAndHidesTheAlarmSlots() {
        view.init();
        // The fix is given only after init has started waiting for it.
        WidgetChecks.deviceLocation(activity, 116.4, 39.9);

        waitFor(() -> textView(view, "3℃") != null);
        assertNotNull(textView(view, "北京"));
        assertEquals(0xFF00E400, textView(view, "35").getCurrentTextColor());
        // the alarm icon and text ids that RightLargeView gives its views
        assertEquals(View.GONE, ((View) view.findViewById(2131532185).getParent()).getVisibility());
        assertEquals(View.GONE, view.findViewById(2131532184).getVisibility());
    }
}
