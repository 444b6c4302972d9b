/*
 * Wraps one WebView as the browser tab. TabClient records the URL of each page that starts and
 * clears the history once after a first-page load. It also answers subresource requests that match
 * the adblock list with an empty body, and asks the user about HTTP sign-in and form resubmission
 * through dialogs. TabChromeClient copies each received title and icon into TabHeaderHolder, then
 * redraws the window title and action-bar icon. The three package-private fields receive what
 * MainActivity's ViewMembersInjector is given.
 */
package net.torreren.android.view;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.InputType;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;

import net.torreren.android.BrowserApp;
import net.torreren.android.R;
import net.torreren.android.analytics.AnalyticsTracker;
import net.torreren.android.preference.StorageManager;
import net.torreren.android.utils.SettingsStore;
import net.torreren.android.wpwp.model.TagFilter;

/**
 * The tab: a WebView whose title and icon the window shows.
 */
public final class BrowserView {
    StorageManager storageManager;
    AnalyticsTracker analyticsTracker;
    SettingsStore settingsStore;

    private final Activity activity;
    private final WebView webView;
    private final TabHeaderHolder header;
    /**
     * The page's URL, read by request interception off the main thread.
     */
    private volatile String pageUrl;
    private boolean clearHistoryOnLoad;

    /**
     * The activity must have an action bar, or getActionBar() throws here and in showHeader.
     * showHeader runs once at construction, so the header's starting title and icon appear before
     * any page.
     */
    public BrowserView(Activity activity) {
        this.activity = activity;
        this.header = new TabHeaderHolder(activity);
        this.webView = new WebView(activity);
        webView.setWebViewClient(new TabClient());
        webView.setWebChromeClient(new TabChromeClient());
        activity.getActionBar().setDisplayShowHomeEnabled(true);
        showHeader();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Loads the URL; as the first page, the history before it is cleared once it has loaded.
     */
    public void loadUrl(String url, boolean asFirstPage) {
        // A later normal load resets the flag to false, so only the most recent load decides
        // whether history is cleared.
        clearHistoryOnLoad = asFirstPage;
        webView.loadUrl(url);
    }

    private void showHeader() {
        activity.setTitle(header.getTitle());
        ActionBar actionBar = activity.getActionBar();
        actionBar.setIcon(new BitmapDrawable(activity.getResources(), header.getIcon(true)));
    }

    private final class TabClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing after the page finishes leaves it as the only history entry, so canGoBack
            // is false and Back goes to the window's first-page hook. Resetting the flag lets
            // later pages keep their history.
            if (clearHistoryOnLoad) {
                clearHistoryOnLoad = false;
                view.clearHistory();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String page = pageUrl;
            String url = request.getUrl().toString();
            if (page != null) {
                for (TagFilter filter : BrowserApp.getCachedList()) {
                    if (page.contains(filter.getTag())) {
                        for (String value : filter.getValues()) {
                            if (url.contains(value)) {
                                return new WebResourceResponse("text/plain", "utf-8",
                                        new ByteArrayInputStream(new byte[0]));
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                String realm) {
            // Both fields go into one vertical dialog, and each listener gets the handler; the
            // password field's input type masks what is typed.
            EditText name = new EditText(activity);
            name.setHint(R.string.hint_username);
            EditText password = new EditText(activity);
            password.setHint(R.string.hint_password);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout fields = new LinearLayout(activity);
            fields.setOrientation(LinearLayout.VERTICAL);
            fields.addView(name);
            fields.addView(password);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_sign_in)
                    .setMessage(host)
                    .setView(fields)
                    .setPositiveButton(R.string.action_ok, new HttpAuthOkListener(name, password, handler))
                    .setNegativeButton(R.string.action_cancel, new HttpAuthCancelListener(handler))
                    .show();
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Each button gets one of the two messages the WebView supplied: resend for the
            // positive button, dontResend for the negative one.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_form_resubmission)
                    .setMessage(R.string.message_form_resubmission)
                    .setPositiveButton(R.string.action_resend, new MessageReplyClickListener(resend))
                    .setNegativeButton(R.string.action_cancel, new MessageSendClickListener(dontResend))
                    .show();
        }
    }

    private final class TabChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each callback stores the new value in the header first, so showHeader redraws both
            // title and icon from it.
            header.setTitle(title);
            showHeader();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            header.setIcon(icon);
            showHeader();
        }
    }
}
