/*
 * Turns a theme colour into a HomePageAdapterTextColorEvent on RxBus instead of recolouring
 * anything itself. The list is only read for its resources and to see whether it has an adapter.
 * The colour reaches the tabs only through whatever subscribes to that event.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.rxbusevent.HomePageAdapterTextColorEvent;

/**
 * The selected text colour of a tab list: its owner (the home page) recolours the list's adapter
 * on HomePageAdapterTextColorEvent.
 */
public class RecyclerViewObserver implements Observer<String> {
    /**
     * The list is read only for its resources and its adapter; it is never modified here.
     */
    private final RecyclerView recyclerView;

    public RecyclerViewObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(String value) {
        // the built-in default is no theme colour: the tabs keep the colour their owner gave them
        String builtIn = recyclerView.getResources().getString(R.color.tab_text_color);
        // All three checks must pass. An empty value, one equal to the built-in text, or a list
        // with no adapter yet posts nothing, and the value is not kept for a later try.
        if (!TextUtils.isEmpty(value) && !value.equals(builtIn) && recyclerView.getAdapter() != null) {
            RxBus.getDefault().post(new HomePageAdapterTextColorEvent(value));
        }
    }
}
