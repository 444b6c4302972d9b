/*
 * Reads and writes app-wide flags and identifiers, each under its own key, through static getters
 * and setters that take a Context and open the preferences file on every call. Two boolean flags
 * record one-time setup steps: they read false until their setter runs and, since no method here
 * writes false, stay true afterwards. String getters fall back to an empty string, except the
 * referrer, which falls back to a marker value that callers can compare with getNoReferrerValue.
 */
package net.torreren.android.wpwp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * All values live in the private "torreRen" preferences file. The setters use apply(), so writes
 * are asynchronous and a read straight after a write in another process may not see them.
 */
public final class PrefsStore {
    /**
     * Set by the private constructor when the static block runs at class load.
     */
    public static PrefsStore instance;
    private static String initAppKey = "init_app";
    private static String initThemeKey = "init_theme";
    /**
     * Differs from the empty string, so no stored referrer and a stored empty referrer can be told
     * apart.
     */
    private static String noReferrerValue = "[torreRen_none_referrer]";
    /**
     * Keys must stay distinct within this file; reusing one would make two setters overwrite each
     * other.
     */
    private static String prefsName = "torreRen";
    private static String referrerKey = "install_referrer";
    private static String pushTokenKey = "Push_Token";
    private static String adidKey = "Adid";
    private static String androidIdKey = "AndroidId";
    private static String settingUrlKey = "Setting_url";

    static {
        new PrefsStore();
    }

    private PrefsStore() {
        instance = this;
    }

    public static String getNoReferrerValue() {
        return noReferrerValue;
    }

    public static void setReferrer(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "referrer");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Storing the marker string itself here would make getReferrer's result look the same as
        // the unset case.
        sharedPreferences.edit().putString(referrerKey, str).apply();
    }

    public static boolean isAppInitialized(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(initAppKey, false);
    }

    public static void setAppInitialized(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Only ever writes true; clearing the flag takes editing or clearing the preferences file
        // itself.
        sharedPreferences.edit().putBoolean(initAppKey, true).apply();
    }

    public static void setPushToken(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "pushToken");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(pushTokenKey, str).apply();
    }

    public static void setAdid(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "strAdid");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(adidKey, str).apply();
    }

    /**
     * Separate from init_app: the two flags are set independently, and one being true says nothing
     * about the other.
     */
    public static boolean isThemeInitialized(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(initThemeKey, false);
    }

    public static void setThemeInitialized(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Like setAppInitialized, this only sets the flag to true.
        sharedPreferences.edit().putBoolean(initThemeKey, true).apply();
    }

    public static void setAndroidId(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "androidId");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(androidIdKey, str).apply();
    }

    public static String getReferrer(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // getString returns null only if null was stored, which setReferrer's parameter check
        // prevents; otherwise the not-null check below would throw.
        String string = sharedPreferences.getString(referrerKey, noReferrerValue);
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getSharedPrefere…ENCE_VALUE_NONE_REFERRER)");
        return string;
    }

    public static void setSettingUrl(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "androidId");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(settingUrlKey, str).apply();
    }

    public static String getPushToken(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // An empty result means setPushToken has not run, or it stored an empty string.
        String string = sharedPreferences.getString(pushTokenKey, "");
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getSharedPrefere…ENCES_TAG_PUSH_TOKEN, \"\")");
        return string;
    }

    public static String getAdid(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Kept under key "Adid" in this file, separate from the "ad_id" entry in TorreRenPrefs.
        // Updating one does not update the other.
        String string = sharedPreferences.getString(adidKey, "");
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getSharedPrefere…PREFERENCES_TAG_ADID, \"\")");
        return string;
    }

    public static String getAndroidId(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The Android id has its own key, so it is kept apart from the advertising id under
        // "Adid".
        String string = sharedPreferences.getString(androidIdKey, "");
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getSharedPrefere…ENCES_TAG_ANDROID_ID, \"\")");
        return string;
    }

    public static String getSettingUrl(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns "" until setSettingUrl runs, so callers must check for it before using the value
        // as a URL.
        String string = sharedPreferences.getString(settingUrlKey, "");
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getSharedPrefere…NCES_TAG_SETTING_URL, \"\")");
        return string;
    }
}
