/*
 * Checks MainActivity's server calls under Robolectric through the TestServer rule, which answers
 * paths with set bodies and records each request's parameters by path. Each test launches a
 * window, waits for a stored result, and inspects the preferences, the bookmark table, the tab's
 * WebView or the latest dialog. setUp first stores an old home page, so a test can tell whether
 * the settings answer replaced it.
 */
package net.torreren.android;

import static net.torreren.android.TestServer.request;
import static net.torreren.android.TestServer.run;
import static net.torreren.android.TestServer.settle;
import static net.torreren.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.NetworkDispatcher;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import net.torreren.android.database.bookmark.BookmarkModel;
import net.torreren.android.wpwp.config.request.HttpRequestTask;
import net.torreren.android.wpwp.prefs.PrefsStore;
import net.torreren.android.wpwp.prefs.TorreRenPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private static final String HOME = "file:///android_asset/home.html";
    /**
     * The answer holds two bookmarks, the second with an empty title, a start page, and one
     * adblock rule that blocks ads.example on pages containing news.example.
     */
    private static final String SETTINGS = "{\"bookmark\":[{\"title\":\"A\",\"url\":\"http://a.example/\"},"
            + "{\"title\":\"\",\"url\":\"http://b.example/\"}],\"startpage\":\"http://homepage.example/\","
            + "\"adblock\":[{\"baseurl\":\"news.example\",\"filterurl\":[\"ads.example\"]}]}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestServer server = new TestServer();
    private MainActivity activity;

    @Before
    public void setUp() {
        app.getSharedPreferences("settings", 0).edit().putString("homepage", "http://old.example/").commit();
    }

    private static <T extends MainActivity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static WebView webView(MainActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Counts the stored bookmarks and, when there is at least one, checks that the first row is
     * bookmark A.
     */
    private int bookmarks() {
        try (Cursor cursor = new BookmarkModel(app).getReadableDatabase()
                .rawQuery("SELECT title, url FROM bookmarks", null)) {
            if (cursor.moveToFirst()) {
                assertEquals("A", cursor.getString(0));
                assertEquals("http://a.example/", cursor.getString(1));
            }
            return cursor.getCount();
        }
    }

    @Test
    public void firstRunSettingsAreStoredAndApplied() throws Exception {
        server.answer("/v1/setting", SETTINGS);
        MainActivity activity = launch(MainActivity.class);
        waitFor(() -> PrefsStore.isAppInitialized(app));

        // The settings request carries the service, device and app values filled in
        // BrowserApp.onCreate.
        String params = server.requests.get("/v1/setting");
        for (String param : new String[] {"service=cBrowser_app1", "os=android", "device_id=",
                "app_package=net.torreren.android", "app_ver=1.0.0", "adid="}) {
            assertTrue(params, params.contains(param));
        }
        // Only one of the two bookmarks is stored, and the home page becomes the bundled asset,
        // not the old value or the answer's startpage.
        assertEquals(1, bookmarks());
        assertEquals(HOME, MainActivity.getMainPreferences(activity).getHomepage());
        WebView webView = webView(activity);
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // onPageStarted sets the page URL the filter matches against; the blocked response's
        // stream is empty, so its first read returns -1.
        client.onPageStarted(webView, "http://news.example/", null);
        assertEquals(-1, client.shouldInterceptRequest(webView, request("http://ads.example/x.js"))
                .getData().read());
    }

    @Test
    public void incognitoSettingsLeaveBookmarksAndHomePage() throws Exception {
        server.answer("/v1/setting", SETTINGS);
        MainActivity activity = launch(IncognitoActivity.class);
        waitFor(() -> PrefsStore.isAppInitialized(app));
        // In incognito the answer adds no bookmarks and leaves the home page alone, yet it still
        // loads the adblock list.
        assertEquals(0, bookmarks());
        assertEquals("http://old.example/", MainActivity.getMainPreferences(activity).getHomepage());
        assertEquals("news.example", BrowserApp.getCachedList().get(0).getTag());
    }

    @Test
    public void failingOrMalformedSettingsStillInitialize() throws Exception {
        // The first launch has no answer set for /v1/setting and still ends initialized. After the
        // torreRen preferences are cleared, a second launch that gets truncated JSON also ends
        // initialized, with no bookmarks.
        launch(MainActivity.class);
        waitFor(() -> PrefsStore.isAppInitialized(app));
        assertTrue(server.requests.containsKey("/v1/setting"));

        app.getSharedPreferences("torreRen", 0).edit().clear().commit();
        server.answer("/v1/setting", "{\"bookmark\":");
        launch(MainActivity.class);
        waitFor(() -> PrefsStore.isAppInitialized(app));
        assertEquals(0, bookmarks());
    }

    private AlertDialog updateDialog(String rCode, int setting) throws Exception {
        server.answer("/v1/update",
                "{\"update\":true,\"update_setting\":" + setting + ",\"r_code\":\"" + rCode + "\"}");
        activity = launch(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The update request carries the device-id fallback from BrowserApp.onCreate.
        assertTrue(server.requests.get("/v1/update").contains("deviceid=device_id_empty"));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void requiredUpdateOpensTheMarketOrClosesTheApp() throws Exception {
        // Setting 1 labels the negative button Close app, and an empty R code opens the market
        // page of the app's own package.
        AlertDialog dialog = updateDialog("", 1);
        assertEquals("Close app", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://details?id=net.torreren.android",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric throws when an intent resolves to no activity.
        // The test expects the next click to pass anyway, and the negative button then finishes
        // the activity.
        shadowOf(app).checkActivities(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionalUpdateDismissesAndNoUpdateShowsNothing() throws Exception {
        // Setting 2 dismisses the dialog without finishing the activity, and the positive button
        // uses the given R code.
        AlertDialog dialog = updateDialog("com.example.next", 2);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://details?id=com.example.next",
                shadowOf(activity).getNextStartedActivity().getDataString());

        ShadowAlertDialog.reset();
        // Neither an update of false nor setting 0 produces a dialog.
        new UpdateResponseListener(activity).onResult("{\"update\":false}");
        new UpdateResponseListener(activity).onResult("{\"update\":true,\"update_setting\":0,\"r_code\":\"\"}");
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        List<String> results = new ArrayList<>();
        // The request to localhost port 1 fails, and the task's listener receives an empty string.
        new HttpRequestTask(app, "http://localhost:1/v1/update", results::add).run();
        assertEquals(List.of(""), results);
    }

    @Test
    public void pushTokenIsStoredOnlyWhenTheServerSaysTrue() throws Exception {
        String token = FirebaseInstanceId.getInstance().getToken();
        // A false result, an empty object and an empty body all leave the stored token empty; only
        // a true result stores it.
        server.answer("/v1/pushid", "{\"result\":false}");
        activity = launch(MainActivity.class);
        waitFor(() -> server.requests.containsKey("/v1/pushid"));
        assertTrue(server.requests.get("/v1/pushid").contains("push_token=" + token));
        settle();
        new BooleanResponseListener<String>(activity, token).onResponse("{}");
        new BooleanResponseListener<String>(activity, token).onResponse("");
        assertEquals("", PrefsStore.getPushToken(app));

        server.answer("/v1/pushid", "{\"result\":true}");
        launch(MainActivity.class);
        waitFor(() -> token.equals(PrefsStore.getPushToken(app)));
        // Volley starts four NetworkDispatcher threads per request queue, so a count of four after
        // two launches shows that the requests share one queue.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher).count());
    }

    @Test
    public void bothTasksStoreTheAdIdAndKeepItOnAnEmptyOne() throws Exception {
        // The window start stores ad-1 in PrefsStore and GmsIdCheckTask stores it in
        // TorreRenPrefs. After the service reports an empty id, running both tasks again leaves
        // ad-1 in each.
        TestServer.playServices("ad-1");
        MainActivity activity = launch(MainActivity.class);
        waitFor(() -> "ad-1".equals(PrefsStore.getAdid(app)));
        run(new GmsIdCheckTask(app));
        assertEquals("ad-1", TorreRenPrefs.getAdId(app));

        TestServer.playServices("");
        run(new SaveIfChangedTask(activity));
        run(new GmsIdCheckTask(app));
        assertEquals("ad-1", PrefsStore.getAdid(app));
        assertEquals("ad-1", TorreRenPrefs.getAdId(app));
    }
}
