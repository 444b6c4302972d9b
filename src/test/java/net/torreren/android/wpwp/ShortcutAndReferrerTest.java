/*
 * Tests the custom-scheme control activity and the install-referrer broadcast. A makeShortcut link
 * is expected to resolve to SchemeControlActivity, which finishes at once while the icon is
 * fetched through the local server in the background. waitFor then holds until the shortcut
 * broadcast arrives. Referrer tests send the broadcast, idle the main looper, and check what was
 * stored in preferences and posted on the Otto bus.
 */
package net.torreren.android.wpwp;

import static net.torreren.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.torreren.android.TestServer;
import net.torreren.android.wpwp.event.BusHolder;
import net.torreren.android.wpwp.event.ReferrerDto;
import net.torreren.android.wpwp.prefs.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAndReferrerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestServer server = new TestServer();

    private static Intent link(String query) {
        // Builds a VIEW intent for the control host with the given query string.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("torreren://control?" + query));
    }

    @Test
    public void makeShortcutLinkBroadcastsTheShortcut() throws Exception {
        // Serves a real PNG from the app's resources as the icon.
        server.answer("/icon.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_webpage.png")));
        Intent link = link("method=makeShortcut&icon_url="
                + URLEncoder.encode("http://img.example/icon.png", "UTF-8")
                + "&shortcut_title=News&url=" + URLEncoder.encode("http://news.example/", "UTF-8")
                + "&package_name=com.example.viewer");
        assertEquals(SchemeControlActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(SchemeControlActivity.class, link).setup().get().isFinishing());
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());

        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
        Intent shortcut = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("http://news.example/", shortcut.getDataString());
        assertEquals("com.example.viewer", shortcut.getPackage());
        assertEquals("News", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Bitmap icon = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // The icon bitmap is expected to be 128 pixels wide.
        assertEquals(128, icon.getWidth());

        shadowOf(app).clearBroadcastIntents();
        // Run directly on the test thread. The server has no answer for this path and replies 404,
        // after which no broadcast is expected.
        new ShortcutIconTask(null, "http://img.example/missing.png", shortcut, "News").run();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void otherMethodFinishes() {
        assertTrue(Robolectric.buildActivity(SchemeControlActivity.class, link("method=open"))
                .setup().get().isFinishing());
    }

    private void referrer(String value) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", value));
        // Idling delivers the broadcast to registered receivers on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstReferrerIsStoredAndPosted() {
        List<ReferrerDto> posted = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void onReferrer(ReferrerDto referrer) {
                posted.add(referrer);
            }
        };
        BusHolder.getBus().register(subscriber);
        try {
            referrer("utm_source=first");
            referrer("utm_source=second");
        } finally {
            // Unregistered even if sending throws, so the subscriber does not stay on the bus
            // after the test.
            BusHolder.getBus().unregister(subscriber);
        }
        assertEquals("utm_source=first", PrefsStore.getReferrer(app));
        // Only the first referrer is stored and posted; the second is ignored.
        assertEquals(List.of(new ReferrerDto("utm_source=first")), posted);
    }

    @Test
    public void emptyReferrerStoresTheMarker() {
        referrer("");
        // An empty referrer is expected to store this marker instead.
        assertEquals("referrer_is_null", PrefsStore.getReferrer(app));
    }
}
