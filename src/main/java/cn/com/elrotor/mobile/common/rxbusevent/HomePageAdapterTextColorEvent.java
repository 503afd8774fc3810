/*
 * RxBus event that RecyclerViewObserver posts with the selected tab text colour from the theme.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * 首页分类导航选中文字颜色变化.
 */
public class HomePageAdapterTextColorEvent {
    public final String textColor;

    public HomePageAdapterTextColorEvent(String textColor) {
        this.textColor = textColor;
    }
}
