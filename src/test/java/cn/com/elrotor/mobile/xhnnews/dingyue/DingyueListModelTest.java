/*
 * Robolectric tests for DingyueListModel.getDingyueList, which returns the locally stored channels
 * at once and reports the request's outcome through the callback. The callback records each call
 * in order. This lets the tests check that a first fetch stores the server's five channels. A
 * repeat call while they are fresh makes no request and only calls onNoRefresh. A failed request
 * reports NETWORK_ERROR and finishes, and the stored list is still handed back.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestServer.waitFor;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DingyueListModelTest {
    @Rule
    public TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final NoRefreshCallbackInterface<BaseBean> callback = new NoRefreshCallbackInterface<BaseBean>() {
        @Override
        public void onSuccess(BaseBean bean) {
            calls.add("success");
        }

        @Override
        public void onFailure(BaseBean bean) {
            calls.add("failure " + bean.message);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }

        @Override
        public void onNoRefresh() {
            calls.add("no refresh");
        }
    };

    @Test
    public void storesTheServersChannelsAndSkipsTheRequestWhileTheyAreFresh() {
        DingyueListModel model = new DingyueListModel();
        // Nothing is stored yet, so the synchronous return is empty and the channels arrive only
        // with the request.
        assertTrue(model.getDingyueList(app, callback).isEmpty());
        waitFor(() -> calls.contains("finish"));
        assertEquals(List.of("success", "finish"), calls);
        List<Dingyue_list> stored = DingyueListModel.getLocalDingyueList(app);
        assertEquals(5, stored.size());
        assertEquals("热闻", stored.get(1).title);
        assertEquals(4, stored.get(1).type);
        assertEquals("102", stored.get(1).classId);

        // Stopping the server proves the second call never reaches it: the call returns the five
        // stored channels and only calls onNoRefresh.
        server.server.stop();
        calls.clear();
        assertEquals(5, model.getDingyueList(app, callback).size());
        assertEquals(List.of("no refresh"), calls);
    }

    @Test
    public void aFailedRequestReportsItsMessageAndHandsBackTheStoredList() {
        Dingyue_list channel = new Dingyue_list();
        channel.classId = "9";
        channel.title = "旧频道";
        // One stored channel plus a stopped server means the list comes back non-empty while the
        // request fails.
        Dingyue_list.replaceAll(app, List.of(channel));
        server.server.stop();

        List<Dingyue_list> cached = new DingyueListModel().getDingyueList(app, callback);
        assertEquals("旧频道", cached.get(0).title);
        waitFor(() -> calls.contains("finish"));
        assertEquals(List.of("failure " + DingyueListModel.NETWORK_ERROR, "finish"), calls);
    }
}
