/*
 * Robolectric tests of MainActivity and IncognitoActivity. Each test launches a window, reaches
 * its tab by reflection and drives the WebView's shadow clients directly, covering titles, back
 * navigation, HTTP auth and form-resubmission dialogs, and request blocking. The checks read the
 * app's reactions through the shadows. The TestServer rule sends any plain http call to the local
 * server.
 */
package net.torreren.android.view;

import static net.torreren.android.TestServer.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.torreren.android.BrowserApp;
import net.torreren.android.IncognitoActivity;
import net.torreren.android.MainActivity;
import net.torreren.android.R;
import net.torreren.android.TestServer;
import net.torreren.android.wpwp.PinLockScreenActivity;
import net.torreren.android.wpwp.model.TagFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserWindowTest {
    /**
     * The asset URL a new tab is expected to load first.
     */
    private static final String HOME = "file:///android_asset/home.html";
    @Rule
    public final TestServer server = new TestServer();

    private static <T extends MainActivity> T launch(Class<T> type) {
        // setup() takes the activity through creation to a resumed, visible state.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static BrowserView tab(MainActivity activity) throws Exception {
        // The field is looked up on MainActivity itself, so this also works for IncognitoActivity,
        // whose launch compiles only as a MainActivity subtype. Renaming the field makes this
        // throw NoSuchFieldException at run time.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("tab");
        field.setAccessible(true);
        return (BrowserView) field.get(activity);
    }

    @Test
    public void launchLoadsHomePageAndInjectsAppAndTab() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        BrowserView tab = tab(activity);
        assertEquals(HOME, shadowOf(tab.getWebView()).getLastLoadedUrl());
        assertEquals("New tab", activity.getTitle().toString());
        assertNotNull(MainActivity.getPreferenceManager(activity));
        // The tab is expected to hold the very same object the activity exposes, not a copy.
        assertSame(MainActivity.getPreferenceManager(activity), tab.storageManager);
        assertNotNull(tab.analyticsTracker);
        assertNotNull(tab.settingsStore);

        // Calling the chrome client directly stands for a page reporting its title.
        shadowOf(tab.getWebView()).getWebChromeClient().onReceivedTitle(tab.getWebView(), "Example");
        assertEquals("Example", activity.getTitle().toString());
    }

    @Test
    public void menuOpensIncognitoAndSwitchesThePinLock() {
        MainActivity main = launch(MainActivity.class);
        // The first window asks for the notification permission on launch.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main).clickMenuItem(R.id.action_incognito);
        assertEquals(IncognitoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Switching the lock on makes the next window start the lock screen for a result and show
        // the item checked.
        shadowOf(main).clickMenuItem(R.id.action_pin_lock);
        MainActivity locked = launch(MainActivity.class);
        assertEquals(PinLockScreenActivity.class.getName(),
                shadowOf(locked).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(shadowOf(locked).getOptionsMenu().findItem(R.id.action_pin_lock).isChecked());
        // A second click is expected to switch the lock off again.
        shadowOf(locked).clickMenuItem(R.id.action_pin_lock);
        // An open window's last start for a result is the permission request, not the lock screen.
        assertNull(shadowOf(launch(MainActivity.class)).getNextStartedActivityForResult().intent.getComponent());
    }

    @Test
    public void cookiePreferenceFollowsEachWindow() {
        // Mode 0 is the private mode. The keys written below are expected to set cookie acceptance
        // per window type: on for normal windows and off for incognito ones by default.
        android.content.SharedPreferences settings =
                RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        launch(MainActivity.class);
        assertTrue(CookieManager.getInstance().acceptCookie());
        launch(IncognitoActivity.class);
        assertFalse(CookieManager.getInstance().acceptCookie());

        // commit() writes synchronously, so the next launch reads the new values.
        settings.edit().putBoolean("cookies", false).putBoolean("incognito_cookies", true).commit();
        launch(MainActivity.class);
        assertFalse(CookieManager.getInstance().acceptCookie());
        launch(IncognitoActivity.class);
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void backGoesBackThenLeavesTheFirstPage() throws Exception {
        MainActivity main = launch(MainActivity.class);
        WebView webView = tab(main).getWebView();
        // Two history entries make going back possible, so back is expected to go back rather than
        // move the task.
        shadowOf(webView).pushEntryToHistory(HOME);
        shadowOf(webView).pushEntryToHistory("http://a.example/");
        main.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(shadowOf(main).isTaskMovedToBack());

        webView.loadUrl("http://a.example/");
        // After a fresh load, back is expected to move the task to the back, reload home and leave
        // the activity unfinished.
        main.onBackPressed();
        // Runs the work that back posted before the checks read its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        assertFalse(main.isFinishing());

        IncognitoActivity incognito = launch(IncognitoActivity.class);
        // An incognito window is expected to finish on back instead.
        incognito.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(incognito.isFinishing());
    }

    @Test
    public void httpAuthDialogProceedsTrimmedOrCancels() throws Exception {
        WebView webView = tab(launch(MainActivity.class)).getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        List<String> calls = new ArrayList<>();
        // Records each handler call in order so one assertion covers both dialogs.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String name, String password) {
                calls.add(name + ":" + password);
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };

        client.onReceivedHttpAuthRequest(webView, handler, "a.example", "realm");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is expected to hold the name field first and the password field
        // second.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("  user\t");
        ((EditText) fields.getChildAt(1)).setText(" pass word ");
        // With trimming, "  user\t" becomes "user" and " pass word " becomes "pass word", keeping
        // the inner space.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        client.onReceivedHttpAuthRequest(webView, handler, "a.example", "realm");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("user:pass word", "cancel"), calls);
    }

    @Test
    public void formResubmissionDialogResends() throws Exception {
        WebView webView = tab(launch(MainActivity.class)).getWebView();
        List<Integer> sent = new ArrayList<>();
        // The callback records each message's what value. Message 0 is passed as the don't-resend
        // message and 1 as the resend message, so sending only 1 means the positive button
        // resends.
        Handler target = new Handler(Looper.getMainLooper(), message -> sent.add(message.what));
        shadowOf(webView).getWebViewClient().onFormResubmission(webView,
                Message.obtain(target, 0), Message.obtain(target, 1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sent messages are queued on the main looper, so it is idled before counting them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), sent);
    }

    @Test
    public void cachedRuleBlocksMatchingRequestsOnItsPages() throws Exception {
        WebView webView = tab(launch(MainActivity.class)).getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ArrayList<TagFilter> rules = new ArrayList<>();
        // The rule means that on pages of news.example, requests to ads.example are blocked.
        rules.add(new TagFilter("news.example", List.of("ads.example")));
        // The list is set app-wide through a static call, so the client sees it without any
        // injection.
        BrowserApp.setCachedList(rules);

        client.onPageStarted(webView, "http://news.example/today", null);
        // A blocked request gets a response whose stream is empty, so the first read returns -1. A
        // null return lets the WebView load the request normally.
        assertEquals(-1, client.shouldInterceptRequest(webView, request("http://ads.example/a.js"))
                .getData().read());
        assertNull(client.shouldInterceptRequest(webView, request("http://cdn.example/a.js")));

        // A new page start replaces the current page, so the rule stops applying.
        client.onPageStarted(webView, "http://other.example/", null);
        assertNull(client.shouldInterceptRequest(webView, request("http://ads.example/a.js")));
    }
}
