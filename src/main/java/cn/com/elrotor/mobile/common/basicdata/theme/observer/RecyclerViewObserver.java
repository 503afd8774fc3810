package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.HomePageAdapterTextColorEvent;

/**
 * The selected text colour of a tab list: its owner (the home page) recolours the list's adapter
 * on HomePageAdapterTextColorEvent.
 */
public class RecyclerViewObserver implements Observer<String> {
    private final RecyclerView recyclerView;

    public RecyclerViewObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(String value) {
        if (!TextUtils.isEmpty(value) && recyclerView.getAdapter() != null) {
            RxBus.getDefault().post(new HomePageAdapterTextColorEvent(value));
        }
    }
}
