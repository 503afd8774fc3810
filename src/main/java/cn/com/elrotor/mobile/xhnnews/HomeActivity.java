/*
 * Launch screen that puts YongXingHomePage into a bare FrameLayout and passes it one address. The
 * address is the launching intent's "url" extra, or else the configured home page resolved through
 * HttpClient.serverUrl.
 */
package cn.com.elrotor.mobile.xhnnews;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.prilatec.plugin.util.HttpClient;

import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.ui.YongXingHomePage;

/**
 * 启动页面: 显示首页 (YongXingHomePage), 打开启动 intent 的 "url", 没有时打开设置的首页地址.
 */
public class HomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs this id because the fragment transaction below finds its container
        // by id.
        container.setId(R.id.home_container);
        setContentView(container);
        // Only on a fresh start: after recreation the fragment manager restores the page itself,
        // so adding here as well would stack a second copy.
        if (savedInstanceState == null) {
            // hasExtra is tested rather than the value, so an extra that is present wins over the
            // default even when its value is null.
            String url = getIntent().hasExtra("url") ? getIntent().getStringExtra("url")
                    : HttpClient.serverUrl(getString(R.string.home_page_url));
            Bundle arguments = new Bundle();
            arguments.putString("url", url);
            YongXingHomePage homePage = new YongXingHomePage();
            homePage.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, homePage).commit();
        }
    }
}
