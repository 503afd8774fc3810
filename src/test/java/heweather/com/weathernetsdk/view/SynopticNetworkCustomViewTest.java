/*
 * Robolectric tests that SynopticNetworkCustomView builds the widget class matching the type it is
 * given and passes its padding and text colour on. Each call to show sets up its own activity,
 * configures the view and waits for the 长沙 answer. HeWeatherConfig's location must therefore be
 * set first, and tearDown clears it.
 */
package heweather.com.weathernetsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static testsupport.TestServer.textView;
import static testsupport.TestServer.waitFor;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.prilatec.plugin.view.HeContent;
import com.prilatec.plugin.view.HeWeatherConfig;
import com.prilatec.plugin.view.HorizonView;
import com.prilatec.plugin.view.LeftLargeView;
import com.prilatec.plugin.view.VerticalView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SynopticNetworkCustomViewTest {
    @Rule
    public TestServer server = new TestServer();

    @After
    public void tearDown() {
        HeWeatherConfig.setLocation(null, null);
    }

    /**
     * The setters come before show(), and their values are checked afterwards on the child widget
     * that show builds.
     */
    private SynopticNetworkCustomView show(String type) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SynopticNetworkCustomView view = new SynopticNetworkCustomView(activity);
        activity.setContentView(view);
        view.setViewGravity("center");
        view.setViewType(type);
        view.setViewPadding(5, 5, 5, 5);
        view.setViewTextColor(Color.DKGRAY);
        view.show();
        // Every type ends in the same temperature text, so one wait serves all.
        waitFor(() -> textView(view, "12℃") != null);
        return view;
    }

    @Test
    public void squareAsTheBarsCallItBuildsAndLoadsTheLargeWidget() {
        HeWeatherConfig.setLocation("长沙", "长沙");
        SynopticNetworkCustomView view = show(HeContent.SQUARE);

        // The built widget is the view's first child.
        assertSame(LeftLargeView.class, view.getChildAt(0).getClass());
        TextView city = textView(view, "长沙");
        assertEquals(Color.DKGRAY, city.getCurrentTextColor());
        // The padding passed to setViewPadding lands on the child widget.
        assertEquals(5, view.getChildAt(0).getPaddingLeft());
    }

    @Test
    public void theOtherTypesBuildAndLoadTheirWidgets() {
        HeWeatherConfig.setLocation("长沙", "长沙");
        assertSame(HorizonView.class, show(HeContent.HORIZONTAL).getChildAt(0).getClass());
        assertSame(VerticalView.class, show(HeContent.VERTICAL).getChildAt(0).getClass());
    }
}
