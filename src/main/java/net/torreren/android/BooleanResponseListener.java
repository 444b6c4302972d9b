/*
 * Parses a server reply into a ResultResponse and, only when its result is true, saves the key
 * given at construction as the push token for the activity's application context.
 */
package net.torreren.android;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;

import net.torreren.android.wpwp.model.ResultResponse;
import net.torreren.android.wpwp.prefs.PrefsStore;

/**
 * Stores the key once the server confirms it.
 */
final class BooleanResponseListener<T> implements Response.Listener<String> {
    
    final MainActivity activity;
    final String key;

    BooleanResponseListener(MainActivity mainActivity, String key) {
        this.activity = mainActivity;
        this.key = key;
    }

    @Override
    public final void onResponse(String response) {
        ResultResponse parsed = new Gson().fromJson(response, ResultResponse.class);
        // A reply that parses to null, or whose result is null or false, stores nothing.
        Boolean result = parsed == null ? null : parsed.getResult();

        if (Boolean.TRUE.equals(result)) {
            Context applicationContext = activity.getApplicationContext();
            PrefsStore.setPushToken(applicationContext, key);
        }
    }
}
