/*
 * Hosts NewsHomeFragment in a plain FrameLayout and offers the back key to it first, falling back
 * to the default back handling when the fragment does not consume the key.
 */
package com.evnedor.wxhn.newslist.newsscreen;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evnedor.wxhn.newslist.R;

/**
 * 新闻页面的 activity.
 */
public class NewsActivity extends FragmentActivity {
    private NewsHomeFragment newsHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager attach the fragment here and find it again after
        // recreation.
        container.setId(R.id.home_container);
        setContentView(container);
        if (savedInstanceState == null) {
            newsHome = new NewsHomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, newsHome).commit();
        } else {
            // After recreation the manager has already restored the fragment, so it is looked up
            // instead of adding a second one.
            newsHome = (NewsHomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_container);
        }
    }

    @Override
    public void onBackPressed() {
        if (newsHome == null || !newsHome.interceptBackPressed()) {
            super.onBackPressed();
        }
    }
}
