/*
 * Runs GET requests for the plugin. execute rewrites the address with serverUrl, appends the query
 * parameters, then reads the body on a cached thread pool. The body goes to a handler that either
 * parses it with Gson or passes it on unchanged. Results and errors are posted to the main
 * looper's Handler. One shared instance holds the pool, the handler and the Gson object.
 */
package com.prilatec.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET requests with query parameters, run off the main thread; callbacks come back on the main
 * thread. The system property "app.server" (for example http://127.0.0.1:8089) replaces the
 * scheme and host of every address, so that all network calls go to that server.
 */
public class HttpClient {
    public static final String SERVER_PROPERTY = "app.server";
    private static final HttpClient INSTANCE = new HttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * The address with its scheme and host replaced by the "app.server" setting, when it is set.
     */
    public static String serverUrl(String url) {
        // The property is read on every call, so setting it later affects the requests that
        // follow; a null or empty value leaves the address unchanged.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri target = Uri.parse(server);
        // Path, query and fragment stay as they are; only the scheme and the authority (host and
        // port) are taken from the server value.
        return uri.buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority()).build().toString();
    }

    /**
     * GET; the answer, a JSON list, is parsed into items of the given class.
     */
    public <T> void requestList(String url, Map<String, String> params, Class<T> clazz, SearchCallback<T> callback) {
        execute(url, params, body -> {
            // A parse error thrown here is caught in execute and reaches callback.onError instead
            // of onSuccess.
            List<T> list = gson.fromJson(body, TypeToken.getParameterized(List.class, clazz).getType());
            mainHandler.post(() -> callback.onSuccess(list));
        }, error -> callback.onError(error));
    }

    /**
     * GET; the answer is handed over as it is.
     */
    public void requestString(String url, Map<String, String> params, StringCallback callback) {
        execute(url, params, body -> mainHandler.post(() -> callback.onSuccess(body)), callback::onError);
    }

    private interface BodyHandler {
        void handle(String body) throws Exception;
    }

    private interface ErrorHandler {
        void handle(Throwable error);
    }

    private void execute(String url, Map<String, String> params, BodyHandler onBody, ErrorHandler onError) {
        // Query parameters are appended after the rewrite and encoded by Uri.Builder; a null map
        // adds none.
        Uri.Builder builder = Uri.parse(serverUrl(url)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String address = builder.build().toString();
        // The network call runs on a pool thread, so this method returns at once.
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    int code = connection.getResponseCode();
                    // Any status other than 200 becomes an IOException naming the code and the
                    // address, and is delivered through onError.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + code + " " + address);
                    }
                    onBody.handle(read(connection.getInputStream()));
                } finally {
                    // disconnect runs after onBody.handle, so the body is fully read and handled
                    // before the connection is released.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Errors from connecting, reading and handling all land here and are posted to the
                // main thread.
                mainHandler.post(() -> onError.handle(e));
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until the end of the stream. The bytes are decoded as UTF-8 all at once, so
            // multibyte characters split across buffers stay intact.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
