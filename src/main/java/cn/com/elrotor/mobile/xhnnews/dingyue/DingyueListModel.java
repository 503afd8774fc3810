/*
 * Keeps the subscribed-channel list in a local table and refreshes it from the news backend. The
 * request is skipped when the table is non-empty and was saved less than FRESH_MILLIS ago. The
 * save time lives in a private SharedPreferences file and is written only after a successful reply
 * has replaced the table. getDingyueList returns the local list at once; the callback then gets
 * either onNoRefresh alone, or onSuccess or onFailure followed by onFinish when the request
 * completes.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prilatec.plugin.util.HttpClient;
import com.prilatec.plugin.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * 订阅频道列表: 从新闻后台取得并保存在本地; 本地列表足够新时不再请求 (只回调 onNoRefresh).
 */
public class DingyueListModel {
    /**
     * 本地列表在这段时间内不再请求
     */
    public static final long FRESH_MILLIS = 10 * 60 * 1000;
    public static final String NETWORK_ERROR = "网络不给力, 请稍后再试";
    private static final String PREFS = "dingyue_list";
    /**
     * Epoch milliseconds of the last successful replace. A missing value reads as 0, so the age
     * check fails and the first call requests.
     */
    private static final String SAVED_AT = "saved_at";

    /**
     * 后台的应答: code 为 200 时 data 是频道列表
     */
    public static class DingyueBean extends BaseBean {
        public List<Dingyue_list> data;
    }

    public static ArrayList<Dingyue_list> getLocalDingyueList(Context context) {
        return Dingyue_list.queryAll(context);
    }

    /**
     * 请求频道列表 (本地列表足够新时跳过), 结果交给 callback; 返回调用时本地保存的列表
     */
    public ArrayList<Dingyue_list> getDingyueList(Context context, NoRefreshCallbackInterface<BaseBean> callback) {
        // The request callback outlives this call, so it holds the application context rather than
        // the caller's.
        final Context app = context.getApplicationContext();
        ArrayList<Dingyue_list> local = getLocalDingyueList(app);
        final SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Example: saved 599 000 ms ago gives 599 000 < 600 000, so no request is made. At 600 000
        // ms or with an empty table, the request always goes out.
        if (!local.isEmpty() && System.currentTimeMillis() - prefs.getLong(SAVED_AT, 0) < FRESH_MILLIS) {
            // On this path onNoRefresh is the only callback; onFinish is not called.
            callback.onNoRefresh();
            return local;
        }
        HttpClient.getInstance().requestString(app.getString(R.string.dingyue_list_url), null, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                DingyueBean bean;
                // A body that is not valid JSON for DingyueBean makes Gson throw; that case is
                // handled like an empty reply.
                try {
                    bean = new Gson().fromJson(response, DingyueBean.class);
                } catch (RuntimeException e) {
                    bean = null;
                }
                if (bean != null && bean.code == 200 && bean.data != null) {
                    // The table is replaced before the time is stamped, so a stored time is only
                    // written once the new list is in the table.
                    Dingyue_list.replaceAll(app, bean.data);
                    prefs.edit().putLong(SAVED_AT, System.currentTimeMillis()).apply();
                    callback.onSuccess(bean);
                } else {
                    BaseBean failure = new BaseBean();
                    // A parsed reply with a non-200 code or no data passes on the backend's own
                    // message (possibly null). An unparseable body gets NETWORK_ERROR instead.
                    failure.message = bean == null ? NETWORK_ERROR : bean.message;
                    callback.onFailure(failure);
                }
                // onFinish follows both outcomes, after onSuccess or onFailure.
                callback.onFinish();
            }

            @Override
            public void onError(Throwable error) {
                BaseBean failure = new BaseBean();
                failure.message = NETWORK_ERROR;
                callback.onFailure(failure);
                callback.onFinish();
            }
        });
        // Returned before the request completes, so it is the list as it was at call time; a
        // refreshed list has to be read again after onSuccess.
        return local;
    }
}
