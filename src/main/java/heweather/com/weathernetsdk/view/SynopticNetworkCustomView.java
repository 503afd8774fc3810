/*
 * Weather widget container whose setters only store gravity, type, padding and text color; nothing
 * changes on screen until show(). show() removes any earlier child and builds the chosen
 * HorizonView, VerticalView or LeftLargeView. It then applies the stored values, adds the icon,
 * temperature, city and quality items, attaches the widget to fill this layout and finally starts
 * its weather load. An unknown type leaves the container empty.
 */
package heweather.com.weathernetsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prilatec.plugin.view.HeContent;
import com.prilatec.plugin.view.HorizonView;
import com.prilatec.plugin.view.LeftLargeView;
import com.prilatec.plugin.view.VerticalView;

/**
 * 标题栏里的天气控件: show() 按类型 (HeContent.HORIZONTAL, VERTICAL, SQUARE) 创建对应的天气控件,
 * 加入其条目, 设置对齐、内边距和文字颜色, 然后加载天气.
 */
public class SynopticNetworkCustomView extends FrameLayout {
    /**
     * Defaults are centered, horizontal, zero padding and white text; they apply when show() runs
     * before any setter.
     */
    private String viewGravity = HeContent.CENTER;
    private String viewType = HeContent.HORIZONTAL;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int textColor = Color.WHITE;

    public SynopticNetworkCustomView(Context context) {
        this(context, null);
    }

    public SynopticNetworkCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGravity(String gravity) {
        viewGravity = gravity;
    }

    public void setViewType(String type) {
        viewType = type;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setViewTextColor(int color) {
        textColor = color;
    }

    public void show() {
        // Removing first lets show() be called again after a setter to rebuild the widget instead
        // of stacking a second one.
        removeAllViews();
        Context context = getContext();
        ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The type must not be null, since a switch on a null String throws NullPointerException.
        switch (viewType) {
            case HeContent.HORIZONTAL:
                HorizonView horizonView = new HorizonView(context);
                horizonView.setViewGravity(viewGravity);
                horizonView.setViewTextColor(textColor);
                horizonView.setContentPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                // The icon gets 16 and the three texts get 12; the vertical layout uses the same
                // values.
                horizonView.addWeatherIcon(16);
                horizonView.addTemperatureText(12, textColor);
                horizonView.addCityText(12, textColor);
                horizonView.addQualityText(12);
                addView(horizonView, params);
                // The load starts only after addView, once the widget is in this container.
                horizonView.refreshWeather();
                break;
            case HeContent.VERTICAL:
                VerticalView verticalView = new VerticalView(context);
                verticalView.setViewGravity(viewGravity);
                verticalView.setViewTextColor(textColor);
                verticalView.setViewPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                verticalView.addWeatherIcon(16);
                verticalView.addTemperatureText(12, textColor);
                verticalView.addCityText(12, textColor);
                verticalView.addAirQualityText(12);
                addView(verticalView, params);
                verticalView.loadWeather();
                break;
            case HeContent.SQUARE:
                LeftLargeView squareView = new LeftLargeView(context);
                squareView.setViewGravity(viewGravity);
                squareView.setViewTextColor(textColor);
                squareView.setPaddingValues(paddingLeft, paddingTop, paddingRight, paddingBottom);
                // The square widget puts the icon in its left layout, the temperature in the
                // right-top one, and the city and quality in the right-bottom one; the four
                // trailing numbers of each call are passed as they stand.
                squareView.addWeatherIcon(squareView.getLeftLayout(), 20, 2, 2, 2, 2);
                squareView.addTemperature(squareView.getRightTopLayout(), 11, textColor, 2, 0, 2, 0);
                squareView.addCityText(squareView.getRightBottomLayout(), 9, textColor, 2, 0, 2, 0);
                squareView.addQualityText(squareView.getRightBottomLayout(), 9, 2, 0, 2, 0);
                addView(squareView, params);
                squareView.loadWeather();
                break;
            default:
                break;
        }
    }
}
