/*
 * Bonsai completable action that sets whether the shared WebView cookie manager accepts cookies,
 * using the incognito cookie preference, and then signals completion.
 */
package net.torreren.android;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.anthonycr.bonsai.Action;
import com.anthonycr.bonsai.CompletableSubscriber;

/**
 * Applies the incognito cookie preference to the cookie manager.
 */
final class IncognitoCookieSubscriber implements Action<CompletableSubscriber> {
    
    final IncognitoActivity activity;

    IncognitoCookieSubscriber(IncognitoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(CompletableSubscriber subscriber) {
        CookieManager instance = CookieManager.getInstance();
        // Below Lollipop (API 21) the legacy CookieSyncManager is also created with the activity
        // as context; later versions skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(activity);
        }
        
        instance.setAcceptCookie(
                IncognitoActivity.getPreferenceManager(activity).getIncognitoCookiesEnabled());
        // Completion is signalled only after the setting is applied, so subscribers continue with
        // cookies already configured.
        subscriber.onComplete();
    }

}
