/*
 * Robolectric tests for ThemeManager. Its bind methods register views against an activity, and
 * applyNewsTopBg and applyNewsBottom push a theme bean's colours and images onto every bound view.
 * The bean helper gives icons as resource ids written as strings and colours as hex strings. Its
 * navigation background is either an image URL on the TestServer or a colour. The tests check each
 * bound view's value, that an unchanged bean changes nothing, and that a bound tab strip is
 * rebuilt around its pager and recoloured on later changes.
 */
package cn.com.elrotor.mobile.common.basicdata.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static testsupport.TestServer.waitFor;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsBottom;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import testsupport.ActivityRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    @Rule
    public TestServer server = new TestServer();
    @Rule
    public ActivityRule rule = new ActivityRule();
    /**
     * The instance comes from getInstance rather than a constructor; the last test applies a theme
     * of its own first so that its later bean counts as a change.
     */
    private final ThemeManager theme = ThemeManager.getInstance();

    private NewsTopBg bean(String selected, String normal, String nav) {
        NewsTopBg bean = new NewsTopBg();
        bean.icon = String.valueOf(R.drawable.news_top_title);
        bean.bg_android_nav = nav;
        bean.colorColumnTextNormal = normal;
        bean.colorColumnTextSelected = selected;
        bean.colorColumnTextUnderline = "#0000FF";
        bean.iconHeadSearch = "#123456";
        bean.iconHeadUser = String.valueOf(R.drawable.ic_icon_user_head);
        bean.iconHeadColumn = String.valueOf(R.mipmap.icon_plus);
        return bean;
    }

    @Test
    public void applyNewsTopBgUpdatesEveryBoundViewOncePerChange() {
        FrameLayout headBg = new FrameLayout(rule.activity);
        RelativeLayout navBg = new RelativeLayout(rule.activity);
        ImageView titleIcon = new ImageView(rule.activity);
        ImageView searchIcon = new ImageView(rule.activity);
        ImageView shadow = new ImageView(rule.activity);
        TextView title = new TextView(rule.activity);
        theme.bindHeadBg(rule.activity, headBg);
        theme.bindNavBg(rule.activity, navBg);
        theme.bindTitleIcon(rule.activity, titleIcon);
        theme.bindSearchIcon(rule.activity, searchIcon);
        theme.bindShadowIndicator(rule.activity, shadow);
        theme.bindTitleColor(rule.activity, title);

        theme.applyNewsTopBg(bean("#FF0000", "#00FF00", server.server.url() + "/img/nav.png"));
        // A URL in bg_android_nav is loaded over the network, so the test waits for the bitmap
        // before checking the other views.
        waitFor(() -> navBg.getBackground() instanceof BitmapDrawable);
        assertNotNull(titleIcon.getDrawable());
        // The six-digit hex colour comes back opaque: "#123456" gives 0xFF123456.
        assertEquals(0xFF123456, ((ColorDrawable) searchIcon.getDrawable()).getColor());
        assertEquals(Color.RED, title.getCurrentTextColor());
        // This bean leaves the header background and the shadow indicator transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) headBg.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) shadow.getDrawable()).getColor());

        // Setting the colour by hand shows whether the next, identical bean reapplies it; it does
        // not, so the text stays black.
        title.setTextColor(Color.BLACK);
        theme.applyNewsTopBg(bean("#FF0000", "#00FF00", server.server.url() + "/img/nav.png"));
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        // A changed selected colour is reapplied, and a hex value in bg_android_nav becomes a
        // colour background instead of a loaded image.
        theme.applyNewsTopBg(bean("#00FF00", "#00FF00", "#ABCDEF"));
        assertEquals(Color.GREEN, title.getCurrentTextColor());
        assertEquals(0xFFABCDEF, ((ColorDrawable) navBg.getBackground()).getColor());
    }

    @Test
    public void applyNewsBottomSetsTheThemeTextColour() {
        TextView text = new TextView(rule.activity);
        theme.bindThemeTextColor(rule.activity, text);
        NewsBottom bottom = new NewsBottom();
        bottom.icon_text_color_selected = "#0000FF";
        theme.applyNewsBottom(bottom);
        assertEquals(Color.BLUE, text.getCurrentTextColor());
    }

    @Test
    public void bindTabLayoutRestylesTheStripAndReattachesThePager() {
        // A known theme with null text colours is applied first, so the bean applied after binding
        // differs from it and is applied in full.
        theme.applyNewsTopBg(bean(null, null, "#000001"));
        MySmartTabLayout tabs = new MySmartTabLayout(rule.activity, null);
        ViewPager pager = new ViewPager(rule.activity);
        pager.setId(View.generateViewId());
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "频道" + position;
            }
        };
        // Binding sets the adapter on the pager and builds one text tab per page from
        // getPageTitle.
        theme.bindTabLayout(rule.activity, tabs, adapter, pager);
        assertSame(adapter, pager.getAdapter());
        // The strip's first child holds the tab views in page order, so index 1 is the tab for
        // position 1.
        TextView second = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        assertEquals("频道1", second.getText().toString());

        theme.applyNewsTopBg(bean("#FF0000", "#00FF00", "#000002"));
        TextView first = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        second = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        // The tab for the pager's current item, position 0, takes the selected colour, and the
        // other tab takes the normal one.
        assertEquals(Color.RED, first.getCurrentTextColor());
        assertEquals(Color.GREEN, second.getCurrentTextColor());
    }
}
