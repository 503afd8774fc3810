/*
 * Applies a TabLayoutTheme to a MySmartTabLayout each time the observed value changes: the text
 * colors choose how the tab view is set, the pager is reattached when an adapter was given, and
 * the indicator color comes from the theme or from a resource fallback.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.R;

public class TabLayoutObserver implements Observer<TabLayoutObserver.TabLayoutTheme> {
    public TabLayoutObserver(MySmartTabLayout tabLayout, PagerAdapter adapter, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.adapter = adapter;
        this.viewPager = viewPager;
    }

    private MySmartTabLayout tabLayout;
    private PagerAdapter adapter;
    private ViewPager viewPager;

    public static class TabLayoutTheme {
        public TabLayoutTheme(String normalTextColor, String selectedTextColor, String underlineColor){
            this.normalTextColor = normalTextColor;
            this.selectedTextColor = selectedTextColor;
            this.underlineColor = underlineColor;
        }
             public String normalTextColor;   // 未选中文字颜色
             public String selectedTextColor;    // 选中时颜色
             public String underlineColor;  // 下划线颜色
    }

    @Override
    public void onChanged(TabLayoutTheme tabTheme) {
        // Both colors must be non-empty to be used; for example, normal "#999999" with selected ""
        // takes the else branch. Color.parseColor throws IllegalArgumentException on text it
        // cannot parse.
        if(!TextUtils.isEmpty(tabTheme.normalTextColor) && !TextUtils.isEmpty(tabTheme.selectedTextColor)){
            tabLayout.setCustomTabView(R.layout.custom_tab_layout,
                    R.id.custom_tab_title,
                    Color.parseColor(tabTheme.normalTextColor),
                    Color.parseColor(tabTheme.selectedTextColor));
        }else{
            tabLayout.setCustomTabView(R.layout.custom_tab_layout,
                    R.id.custom_tab_title);
        }

        // Runs after setCustomTabView, so setViewPager is called with the new tab view settings
        // already in place; with a null adapter only those settings and the indicator change.
        if(adapter != null){
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            adapter.notifyDataSetChanged();
        }

        // An empty or null underline falls back to the tabUnderDeviderColor resource.
        if(!TextUtils.isEmpty(tabTheme.underlineColor)){
            tabLayout.setSelectedIndicatorColors(Color.parseColor(tabTheme.underlineColor));
        }else{
            tabLayout.setSelectedIndicatorColors(BaseApplication.INSTANCE.getColor(R.color.tabUnderDeviderColor));
        }
    }
}
