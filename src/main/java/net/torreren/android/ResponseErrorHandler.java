/*
 * When a Volley request fails, marks the app as initialized in the preferences, so a failure ends
 * in the same initialized state a successful settings reply sets.
 */
package net.torreren.android;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.torreren.android.wpwp.prefs.PrefsStore;

/**
 * Marks the app as initialized when the request fails.
 */
final class ResponseErrorHandler implements Response.ErrorListener {
    final MainActivity activity;

    ResponseErrorHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        PrefsStore.setAppInitialized(this.activity.getContext());
    }

}
