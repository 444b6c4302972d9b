/*
 * Keeps a few browser settings in a second private preferences file, "red_browser_init", separate
 * from PrefsStore's file; each call opens the file again and writes with apply().
 */
package net.torreren.android.wpwp.prefs;

import android.content.Context;

public final class TorreRenPrefs {
    public static String getPid(Context ctx) {
        // Returns "cbrowser" until setPid has stored a value.
        return ctx.getSharedPreferences("red_browser_init", Context.MODE_PRIVATE).getString("red_browser_pid", "cbrowser");
    }

    public static void setPid(Context ctx, String pid) {
        ctx.getSharedPreferences("red_browser_init", Context.MODE_PRIVATE).edit().putString("red_browser_pid", pid).apply();
    }

    public static void setSecurityMode(Context ctx, boolean isSecurity) {
        ctx.getSharedPreferences("red_browser_init", Context.MODE_PRIVATE).edit().putBoolean("security_mode", isSecurity).apply();
    }

    public static String getAdId(Context ctx) {
        return ctx.getSharedPreferences("red_browser_init", Context.MODE_PRIVATE).getString("ad_id", "");
    }

    public static void setAdId(Context ctx, String id) {
        // A null id passed to putString removes the key, so getAdId then returns "".
        ctx.getSharedPreferences("red_browser_init", Context.MODE_PRIVATE).edit().putString("ad_id", id).apply();
    }

    public static void setPinLockScreenPw(Context ctx, String data) {
        ctx.getSharedPreferences("red_browser_init", Context.MODE_PRIVATE).edit().putString("pin_lock_screen_pw", data).apply();
    }

}
