/*
 * SmartTabLayout subclass whose setCustomTabView overload builds each tab from a layout and gives
 * its title TextView a two-state colour list. Because of that list, the tab's selected state
 * switches the text colour.
 */
package cn.com.elrotor.mobile.base.widget.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * SmartTabLayout 加上带普通与选中文字颜色的自定义标签.
 */
public class MySmartTabLayout extends SmartTabLayout {

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 自定义标签布局, 其中 textViewId 的文字未选中时为 normalColor, 选中时为 selectedColor
     */
    public void setCustomTabView(final int layoutResId, final int textViewId, final int normalColor, final int selectedColor) {
        final ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, normalColor});
        setCustomTabView((container, position, adapter) -> {
            View tab = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
            TextView title = tab.findViewById(textViewId);
            title.setText(adapter.getPageTitle(position));
            title.setTextColor(colors);
            return tab;
        });
    }
}
