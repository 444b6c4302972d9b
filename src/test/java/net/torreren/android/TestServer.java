/*
 * A JUnit rule that starts a loopback HttpServer before each test and points the JVM's
 * http.proxyHost and http.proxyPort properties at it, so plain http calls reach it. Its single
 * handler records each request body by path in requests and replies from answers, which a test
 * fills through answer() at any point, because the handler reads the map on every request. The
 * static helpers drive Robolectric's main looper. waitFor polls a condition, run waits out a
 * worker thread, and settle idles for a fixed span. request builds a fake WebResourceRequest, and
 * playServices registers a fake bound service.
 */
package net.torreren.android;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebResourceRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A server on 127.0.0.1 that the JVM's http proxy settings send the app's http calls to while a
 * test runs; it answers each path with the body the test gives (404 without one) and keeps the
 * last request body.
 */
public final class TestServer extends ExternalResource {
    /**
     * Holds the latest UTF-8 body per path, and a repeat request to the same path overwrites it.
     * It is a concurrent map because the server's own thread writes it while the test thread reads
     * it.
     */
    public final Map<String, String> requests = new ConcurrentHashMap<>();
    /**
     * Maps each path to its response bytes; a path with no entry gets a 404.
     */
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the OS pick a free port, and backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so one handler serves all requests.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is recorded even for a path that gets a 404, so a test can still check what
            // was sent to a path it never answered.
            requests.put(path, new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] body = answers.get(path);
            // A length of -1 means no body; otherwise the fixed length is sent, so a 17-byte
            // answer goes out with Content-Length 17.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Only the http proxy keys are set, so https URLs do not come here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void answer(String path, String body) {
        // Encodes the text as UTF-8 before storing it.
        answer(path, body.getBytes(UTF_8));
    }

    public void answer(String path, byte[] body) {
        // Replaces any earlier answer for the path; the next request to that path sees it.
        answers.put(path, body);
    }

    @Override
    protected void after() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10-second deadline is wall-clock time. A condition that already holds returns at
        // once without running the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs the callbacks posted to the main thread, such as results from background
            // work. The sleep gives other threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the task on its own thread until it ends. */
    public static void run(Runnable task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        // The main looper is idled while the task runs, so a task that posts to the main thread
        // and waits can still finish.
        waitFor(() -> !thread.isAlive());
    }

    /** Runs the main looper for a while, for calls that should change nothing. */
    public static void settle() throws InterruptedException {
        // Fifty rounds of at least 10 ms give about half a second, with no condition and no
        // failure.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A tab's GET request for the URL. */
    public static WebResourceRequest request(String url) {
        // Only the URL varies: it is always a GET for a sub-frame, with no redirect, no gesture
        // and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** Stands in Google Play services: its identifier service answers the given ad id. */
    public static void playServices(String adId) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        // Registers a package with this name in the shadow package manager, so lookups for it
        // succeed.
        shadowOf(app.getPackageManager()).installPackage(vending);
        // A bindService call with an equal intent is answered with the component and binder below.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "AdIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // The call fails unless the caller wrote this interface token first.
                        data.enforceInterface(
                                "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        reply.writeNoException();
                        // Transaction code 1 returns the given ad id; any other code echoes back
                        // the int it reads from the request.
                        if (code == 1) {
                            reply.writeString(adId);
                        } else {
                            reply.writeInt(data.readInt());
                        }
                        return true;
                    }
                });
    }
}
