/*
 * Robolectric tests of VerticalView against the stub server. setUp resets SdkState.webPageOpened
 * and adds each part, including separate wind level and wind direction texts. loadWeather starts a
 * load, and waitFor runs the looper until the answer's temperature appears. The cases cover a
 * configured city, the device location when no city is set, and a place the stub server gives no
 * air data for.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.TestServer.textView;
import static testsupport.TestServer.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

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
public class VerticalViewTest {
    @Rule
    public TestServer server = new TestServer();
    private Activity activity;
    private VerticalView view;

    @Before
    public void setUp() {
        SdkState.webPageOpened = false;
        activity = Robolectric.setupActivity(Activity.class);
        view = new VerticalView(activity);
        view.addWeatherIcon(30);
        view.addTemperatureText(14, Color.WHITE);
        view.addCityText(12, Color.WHITE);
        view.addAqiText(12);
        view.addAirQualityText(12);
        view.addAlarmText(12);
        view.addAlarmIcon(12);
        view.addWindLevelText(12, Color.WHITE);
        view.addWindDirectionText(12, Color.WHITE);
        view.addRainText(12, Color.WHITE);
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
        ChangeBackUtil.setFourthListener(backgrounds::add);

        view.loadWeather();
        waitFor(() -> textView(view, "12℃") != null && !backgrounds.isEmpty());

        assertEquals(0xFFFF7E00, textView(view, "120").getCurrentTextColor());
        assertEquals(0xFFFF7E00, textView(view, "暴雨橙色预警").getCurrentTextColor());
        assertNotNull(textView(view, "长沙"));
        // Wind direction and wind level are separate texts in this widget.
        assertNotNull(textView(view, "东南风"));
        assertNotNull(textView(view, "4级"));
        assertNotNull(textView(view, "未来两小时有大雨"));
        assertEquals("https://widget-page.heweather.net/h5/sdk.html?location=CN101250101", SdkState.webPageUrl);

        WidgetChecks.assertOpensWeatherPageOnce(activity, view);
    }

    @Test
    public void withoutACityUsesTheDeviceLocation() {
        view.loadWeather();
        WidgetChecks.deviceLocation(activity, 113.264385, 23.129112);

        waitFor(() -> textView(view, "22℃") != null);
        assertNotNull(textView(view, "广州"));
        // The direction text shows whatever the answer gives, here 无持续风向 rather than a compass
        // point.
        assertNotNull(textView(view, "无持续风向"));
        // Here the quality text 良 itself is coloured, 0xFFFFFF00 as getAqiColor gives.
        assertEquals(0xFFFFFF00, textView(view, "良").getCurrentTextColor());
        // No visible alarm text for this place.
        assertNull(textView(view, "暴雨橙色预警"));
    }

    @Test
    public void aPlaceWithoutAirDataShowsItsWeatherAndKeepsTheAirTexts() {
        HeWeatherConfig.setLocation("拉萨", "拉萨");
        view.loadWeather();
        waitFor(() -> textView(view, "-1℃") != null);
        assertNotNull(textView(view, "拉萨"));
        // A missing air part must not stop the weather part from showing.
        assertNotNull(textView(view, "西风"));
    }
}
