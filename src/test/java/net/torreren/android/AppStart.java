/*
 * Runs one full start of the app under Robolectric against ApiServer, which is loaded from
 * api.json. It points Java's HTTP proxy at the server, sets the Play services ad id and builds
 * MainActivity through setup. It then waits for the server and the initialized flag, and prints
 * the tab's URL, the window title, the home page, the bookmark count, the update dialog's title
 * and the stored push token. The finally block stops the server even when a step fails.
 */
package net.torreren.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.nio.file.Paths;

import net.torreren.android.database.bookmark.BookmarkModel;
import net.torreren.android.wpwp.prefs.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;

/**
 * The README's start: BrowserApp and MainActivity under Robolectric, with server calls sent to the
 * app's server stand-in (stubs/server, its data in api.json) and Play services stood in; prints
 * what the window shows and what the start stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(Paths.get("stubs/server/api.json"), 0);
        // The http.proxyHost and http.proxyPort properties route plain-http URL connections in the
        // test JVM to the local server; https URLs are not affected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            TestServer.playServices("00000000-0000-0000-0000-000000000000");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Nothing is read until three requests have been answered and the initialized flag is
            // set.
            TestServer.waitFor(() -> server.answered() == 3 && PrefsStore.isAppInitialized(app));
            TestServer.settle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The content view's first child is the tab's WebView, put there by setContentView in
            // MainActivity.onCreate.
            System.out.println("Tab loaded: " + shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
            System.out.println("Window title: " + activity.getTitle());
            System.out.println("Home page: " + MainActivity.getMainPreferences(activity).getHomepage());
            System.out.println("Bookmarks stored: " + DatabaseUtils.queryNumEntries(
                    new BookmarkModel(app).getReadableDatabase(), "bookmarks"));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("Update dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle()));
            String token = PrefsStore.getPushToken(app);
            System.out.println("Push token stored: " + (TextUtils.isEmpty(token) ? "none" : token));
        } finally {
            server.stop();
        }
    }
}
