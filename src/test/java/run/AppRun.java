/*
 * Drives one app screen end to end under Robolectric, on a 411×800 dp xhdpi device with native
 * graphics, and then records what it shows. The single method checks the server setting, builds
 * the chosen activity with an optional url extra and feeds it a fixed GPS fix. It runs the looper
 * for three seconds, then draws the decor view into a bitmap. It writes the image out together
 * with the loaded WebView address and every non-empty visible text.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.com.elrotor.mobile.xhnnews.HomeActivity;
import com.evnedor.wxhn.newslist.newsscreen.NewsActivity;
import testsupport.TestServer;

/**
 * Runs the app under Robolectric, its host: opens the launcher screen (with -Durl=... when
 * given), or the news screen with -Dscreen=news, against the server that -Dapp.server names, gives the device a location, and leaves
 * target/app-screen.png and target/app-screen.txt. Not part of the test suite: run it by name
 * (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class AppRun {

    @Test
    public void openTheLauncherScreen() throws IOException {
        // Fails at once when no server is named, before any screen is built.
        if (System.getProperty("app.server") == null) {
            throw new IllegalStateException("start the stub server and pass -Dapp.server=http://127.0.0.1:8089");
        }
        Intent intent = new Intent();
        if (System.getProperty("url") != null) {
            intent.putExtra("url", System.getProperty("url"));
        }
        // Any value of screen other than news opens HomeActivity.
        Activity home = "news".equals(System.getProperty("screen"))
                ? Robolectric.buildActivity(NewsActivity.class, intent).setup().get()
                : Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(112.982279);
        location.setLatitude(28.19409);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Three seconds of looper time for the screen's requests and the location answer to land;
        // there is no single condition to wait for.
        TestServer.idleFor(3000);

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the Config qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE, draw renders real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        Files.createDirectories(Paths.get("target"));
        try (FileOutputStream out = new FileOutputStream("target/app-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The news screen may have no such view, so a null leaves the URL out of the report.
        View webView = home.findViewById(cn.com.elrotor.mobile.xhnnews.R.id.webView);
        StringBuilder text = new StringBuilder(home.getClass().getSimpleName() + (webView == null ? ""
                : ", url " + shadowOf((WebView) webView).getLastLoadedUrl()) + "\nTexts shown:\n");
        for (TextView view : TestServer.textViews(screen)) {
            // textViews already skips hidden views; empty texts are left out too.
            if (view.getText().length() > 0) {
                text.append("- ").append(view.getText()).append('\n');
            }
        }
        Files.write(Paths.get("target/app-screen.txt"), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(text);
    }
}
