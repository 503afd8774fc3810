/*
 * JUnit rule and helpers shared by the widget and app tests. Before each test it empties
 * LocationHelper's static listener and waiting list, starts the stub server and sets
 * HttpClient.SERVER_PROPERTY to the server's address. After the test it clears the property and
 * stops the server. waitFor and idleFor run the main looper in short rounds so that answers from
 * the server's threads get delivered. textViews and textView find the shown texts the assertions
 * read.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilatec.plugin.util.HttpClient;
import com.prilatec.plugin.util.LocationHelper;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server on a free loopback port and points the app's "app.server" setting at it.
 */
public class TestServer extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // a location request left waiting outlives a test as it outlives nothing in an app: drop it
        Field listener = LocationHelper.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(null, null);
        Field waiting = LocationHelper.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        ((List<?>) waiting.get(null)).clear();
        // Port 0 lets the server take any free port; url() then gives the address.
        server = StubServer.start(0);
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks already posted to the main looper, such as results handed over from
            // network threads.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is tested before the deadline, so one met in the last round still
            // passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // The pause gives background threads time to post their results.
            sleep(10);
        }
    }

    /**
     * Runs the main looper for the given time, for checks that nothing changes.
     */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A time of zero or less runs no round at all.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The visible text views under the root, in tree order.
     */
    public static List<TextView> textViews(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        // A hidden or gone view cuts off its whole subtree, so only texts shown together with all
        // their ancestors are found.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    public static TextView textView(View root, String text) {
        for (TextView view : textViews(root)) {
            // Whole-text match; the first in tree order wins, and null comes back when none
            // matches.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }
}
