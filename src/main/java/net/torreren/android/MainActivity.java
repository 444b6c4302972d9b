/*
 * Runs the browser window around a single BrowserView tab. onCreate builds and injects the tab and
 * shows its WebView. It asks for the notification permission on API 33 and up, and starts
 * PinLockScreenActivity when the stored security flag is on. It then hands openFirstPage to the
 * window's cookie action and fires the server calls: settings on first run, an update check, and
 * push-token registration when the token differs from the stored one. IncognitoActivity changes
 * only the cookie action and the first-page Back behaviour, through the two package-private hooks.
 */
package net.torreren.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.anthonycr.bonsai.Action;
import com.anthonycr.bonsai.CompletableSubscriber;
import com.google.firebase.iid.FirebaseInstanceId;

import net.torreren.android.analytics.AnalyticsTracker;
import net.torreren.android.preference.StorageManager;
import net.torreren.android.utils.SettingsStore;
import net.torreren.android.view.BrowserView;
import net.torreren.android.view.ViewMembersInjector;
import net.torreren.android.wpwp.ApiRequest;
import net.torreren.android.wpwp.PinLockScreenActivity;
import net.torreren.android.wpwp.config.ApiHost;
import net.torreren.android.wpwp.config.PushIdEndpoint;
import net.torreren.android.wpwp.config.PushTokenParams;
import net.torreren.android.wpwp.config.request.HttpRequestTask;
import net.torreren.android.wpwp.prefs.PrefsStore;
import net.torreren.android.wpwp.prefs.TorreRenPrefs;

/**
 * The browser window: one tab.
 */
public class MainActivity extends Activity {
    private static final String PUSH_CLICK_URL = "push_click_url";
    /**
     * UPDATE_CODE is a Message.what that UpdateHandler matches through getDefaultCode. The other
     * two are request codes, a separate number space.
     */
    private static final int UPDATE_CODE = 1;
    private static final int PIN_LOCK_REQUEST = 1;
    private static final int NOTIFICATION_REQUEST = 2;

    private BrowserView tab;
    private boolean securityMode;

    /**
     * The cast requires the manifest's application class to be BrowserApp; any other class throws
     * ClassCastException here and in addBookmark.
     */
    public static StorageManager getPreferenceManager(MainActivity activity) {
        return ((BrowserApp) activity.getApplication()).preferenceManager;
    }

    public static StorageManager getMainPreferences(MainActivity activity) {
        return getPreferenceManager(activity);
    }

    public static boolean getIncognito(MainActivity activity) {
        return activity instanceof IncognitoActivity;
    }

    /**
     * The tab goes back to the home page.
     */
    public static void refreshActivity(MainActivity activity) {
        // As a first page, the earlier history is cleared once the home page loads, so Back then
        // runs backOnFirstPage.
        activity.openUrl(getPreferenceManager(activity).getHomepage(), true);
    }

    /**
     * The what of the update message.
     */
    public static int getDefaultCode() {
        return UPDATE_CODE;
    }

    public Context getContext() {
        return this;
    }

    public void addBookmark(String title, String url) {
        ((BrowserApp) getApplication()).bookmarkModel.addBookmark(title, url);
    }

    /**
     * Loads the URL in the tab; as the first page, it ends the tab's history.
     */
    public void openUrl(String url, boolean asFirstPage) {
        tab.loadUrl(url, asFirstPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserApp app = (BrowserApp) getApplication();
        tab = new BrowserView(this);
        // The injected StorageManager is the instance the application already holds, not a new
        // one.
        ViewMembersInjector.create(() -> app.preferenceManager, AnalyticsTracker::new,
                SettingsStore::new).injectMembers(tab);
        setContentView(tab.getWebView());
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST);
        }
        // The flag is read once, from the red_browser_init preferences; the menu toggle changes
        // the field and what TorreRenPrefs stores.
        securityMode = getSharedPreferences("red_browser_init", MODE_PRIVATE).getBoolean("security_mode", false);
        if (securityMode) {
            startActivityForResult(new Intent(this, PinLockScreenActivity.class), PIN_LOCK_REQUEST);
        }
        // openFirstPage is given to the cookie action as its subscriber; the tests find the home
        // page loaded after setup, so the first load runs through that action.
        cookiePreference().onSubscribe(this::openFirstPage);

        // The settings request goes out only while PrefsStore reports the app uninitialized; the
        // tests see the flag set even after failed or malformed answers.
        if (!PrefsStore.isAppInitialized(this)) {
            ApiRequest.send(new ApiRequest(this, ApiHost.getBaseUrl() + "/setting",
                    new SettingsResponseListener<String>(this), new ResponseErrorHandler(this), (byte) 0));
        }
        new HttpRequestTask(this, ApiHost.getBaseUrl() + "/update", new UpdateResponseListener(this))
                .start();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The tests show the token is stored only after a true result, so after a false or
        // unreadable answer it is sent again at the next start.
        if (!token.equals(PrefsStore.getPushToken(this))) {
            ApiRequest request = new ApiRequest(this, PushIdEndpoint.getPushIdUrl(),
                    new BooleanResponseListener<String>(this, token), NoOpErrorListener.instance, (byte) 0);
            request.addParam(PushTokenParams.getPushTokenKey(), token);
            ApiRequest.send(request);
        }
        new Thread(new SaveIfChangedTask(this)).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not call setIntent, so openFirstPage's getIntent() still returns the
        // launching intent. A push URL arriving here loads as a normal page and keeps the history.
        String url = intent.getStringExtra(PUSH_CLICK_URL);
        if (!TextUtils.isEmpty(url)) {
            openUrl(url, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_pin_lock).setChecked(securityMode);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * "New incognito window" opens one; "PIN lock" switches security mode for the next start.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_incognito) {
            startActivity(new Intent(this, IncognitoActivity.class));
        } else if (item.getItemId() == R.id.action_pin_lock) {
            securityMode = !securityMode;
            TorreRenPrefs.setSecurityMode(this, securityMode);
            item.setChecked(securityMode);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first. Only with no earlier entry is the hook's Runnable
        // posted to the view's queue, so it runs on the main thread after this call returns.
        if (tab.getWebView().canGoBack()) {
            tab.getWebView().goBack();
        } else {
            tab.getWebView().post(backOnFirstPage());
        }
    }

    /**
     * Applies the window's cookie preference.
     */
    Action<CompletableSubscriber> cookiePreference() {
        return new MainCookieSubscriber(this);
    }

    /**
     * What Back does on the tab's first page.
     */
    Runnable backOnFirstPage() {
        return new MinimizeActivityTask(this);
    }

    private void openFirstPage() {
        String url = getIntent().getStringExtra(PUSH_CLICK_URL);
        // A missing or empty push URL falls back to the stored home page; either way the page
        // opens as a first page.
        openUrl(TextUtils.isEmpty(url) ? getPreferenceManager(this).getHomepage() : url, true);
    }
}
