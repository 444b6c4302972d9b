/*
 * Wraps the private settings SharedPreferences file, which holds the two cookie switches and the
 * home page; each getter returns a default when its key is unset.
 */
package net.torreren.android.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The browser's settings.
 */
public final class StorageManager {
    private static final String PREFS_NAME = "settings";
    private static final String COOKIES_KEY = "cookies";
    private static final String INCOGNITO_COOKIES_KEY = "incognito_cookies";
    private static final String HOMEPAGE_KEY = "homepage";

    private final SharedPreferences preferences;

    public StorageManager(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * By default cookies are on in normal windows and off in incognito, and the home page is the
     * bundled home.html asset.
     */
    public boolean getCookiesEnabled() {
        return preferences.getBoolean(COOKIES_KEY, true);
    }

    public boolean getIncognitoCookiesEnabled() {
        return preferences.getBoolean(INCOGNITO_COOKIES_KEY, false);
    }

    public String getHomepage() {
        return preferences.getString(HOMEPAGE_KEY, "file:///android_asset/home.html");
    }

    public void setHomepage(String homepage) {
        // apply writes to disk in the background, but a following getHomepage already sees the new
        // value.
        preferences.edit().putString(HOMEPAGE_KEY, homepage).apply();
    }
}
