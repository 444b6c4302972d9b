/*
 * Bonsai completable action that sets whether the shared WebView cookie manager accepts cookies
 * from the main cookie preference, then signals completion.
 */
package net.torreren.android;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.anthonycr.bonsai.Action;
import com.anthonycr.bonsai.CompletableSubscriber;

/**
 * Applies the cookie preference to the cookie manager.
 */
final class MainCookieSubscriber implements Action<CompletableSubscriber> {
    
    final MainActivity activity;

    MainCookieSubscriber(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(CompletableSubscriber subscriber) {
        CookieManager instance = CookieManager.getInstance();
        // Below Lollipop (API 21) the legacy CookieSyncManager is also created with the activity
        // as context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(activity);
        }
        
        instance.setAcceptCookie(MainActivity.getPreferenceManager(activity).getCookiesEnabled());
        // Completion follows the setting, so subscribers continue with cookies already configured.
        subscriber.onComplete();
    }

}
