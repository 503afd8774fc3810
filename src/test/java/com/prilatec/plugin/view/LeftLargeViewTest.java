/*
 * Robolectric tests of LeftLargeView against the stub server. The widget places its parts in the
 * left, right-top and right-bottom layouts it exposes. The flow matches the other widget tests:
 * setUp resets SdkState.webPageOpened and builds and attaches the widget, loadWeather starts the
 * load, and waitFor runs the looper until the texts appear. tearDown also turns HeWeatherConfig
 * back on, since disable() changes a static flag that the next test would inherit.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static testsupport.TestServer.idleFor;
import static testsupport.TestServer.textView;
import static testsupport.TestServer.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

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
public class LeftLargeViewTest {
    @Rule
    public TestServer server = new TestServer();
    private Activity activity;
    private LeftLargeView view;

    @Before
    public void setUp() {
        SdkState.webPageOpened = false;
        activity = Robolectric.setupActivity(Activity.class);
        view = new LeftLargeView(activity);
        view.addWeatherIcon(view.getLeftLayout(), 30);
        view.addTemperature(view.getRightTopLayout(), 14, Color.WHITE);
        view.addCityText(view.getRightTopLayout(), 12, Color.WHITE);
        view.addAqiText(view.getRightBottomLayout(), 12);
        view.addQualityText(view.getRightBottomLayout(), 12);
        view.addAlarmText(view.getRightBottomLayout(), 12);
        view.addAlarmIcon(view.getRightBottomLayout(), 12);
        view.addWindLevelText(view.getRightBottomLayout(), 12, Color.WHITE);
        view.addRainText(view.getRightBottomLayout(), 12, Color.WHITE);
        activity.setContentView(view);
    }

    @After
    public void tearDown() {
        HeWeatherConfig.setLocation(null, null);
        HeWeatherConfig.enabled = true;
        ChangeBackUtil.setThirdListener(null);
        ChangeBackUtil.setFourthListener(null);
    }

    @Test
    public void showsTheConfiguredCityAndOpensItsPageOnce() {
        HeWeatherConfig.setLocation("长沙", "长沙");
        List<Bitmap> backgrounds = new ArrayList<>();
        // LeftLargeView's backgrounds come through the fourth listener, as HorizonView's do.
        ChangeBackUtil.setFourthListener(backgrounds::add);

        view.loadWeather();
        waitFor(() -> textView(view, "12℃") != null && !backgrounds.isEmpty());

        assertEquals(0xFFFF7E00, textView(view, "120").getCurrentTextColor());
        assertEquals(0xFFFF7E00, textView(view, "暴雨橙色预警").getCurrentTextColor());
        assertNotNull(textView(view, "长沙"));
        assertNotNull(textView(view, "4级"));
        assertNotNull(textView(view, "未来两小时有大雨"));
        // SdkState.webPageUrl keeps the public page address even while the weather data comes from
        // the stub server.
        assertEquals("https://widget-page.heweather.net/h5/sdk.html?location=CN101250101", SdkState.webPageUrl);

        WidgetChecks.assertOpensWeatherPageOnce(activity, view);
    }

    @Test
    public void withoutACityUsesTheDeviceLocationAndLocalIconsWhenDisabled() {
        // Disabled, the widget uses icons bundled in the assets instead of loading them by URL.
        HeWeatherConfig.disable();
        // shown only once its weather is in: the icon's URL load, started when the icon was added, still waits
        activity.setContentView(new View(activity));
        view.loadWeather();
        WidgetChecks.deviceLocation(activity, 113.264385, 23.129112);

        waitFor(() -> textView(view, "22℃") != null);
        assertNotNull(textView(view, "广州"));
        assertEquals(0xFFFFFF00, textView(view, "60").getCurrentTextColor());
        // Null means no visible view holds the rain placeholder any more, whether its text changed
        // or it was hidden.
        assertNull(textView(view, "最近两小时无降水"));
        // the weather icon's id in LeftLargeView; 101d.png or 101n.png from the assets
        ImageView icon = view.findViewById(2131532177);
        // Kept so that assertSame below can prove the URL load, once let run, did not replace the
        // bundled drawable.
        Drawable bundled = icon.getDrawable();
        assertEquals(32, ((BitmapDrawable) bundled).getBitmap().getWidth());
        // Attaching the widget lets the waiting icon load go on; after a second of looper time the
        // drawable must still be the same object.
        activity.setContentView(view);
        idleFor(1000);
        assertSame(bundled, icon.getDrawable());
    }
}
