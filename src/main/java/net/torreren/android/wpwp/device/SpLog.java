/*
 * Writes error messages to the Android log, only when BrowserApp.isDebug() returns true, each
 * prefixed with the calling file and method.
 */
package net.torreren.android.wpwp.device;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import net.torreren.android.BrowserApp;

public final class SpLog {
    public static SpLog instance = null;
    private static String tag;

    static {
        new SpLog();
    }

    private SpLog() {
        instance = this;
        tag = "SpLog";
    }

    public static void error(String str) {
        Intrinsics.checkParameterIsNotNull(str, "message");
        if (BrowserApp.isDebug()) {
            Log.e(tag, formatMessage(str));
        }
    }

    public static void debug(String str) {
        Intrinsics.checkParameterIsNotNull(str, "message");
        if (BrowserApp.isDebug()) {
            formatMessage(str);
        }
    }

    // Prefixes the message with the calling file and method
    private static String formatMessage(String str) {
        Intrinsics.checkParameterIsNotNull(str, "message");
        // Index 4 counts past the stack-trace frames, formatMessage and error or debug to name
        // their caller, so formatMessage must be called directly from one of those; a call from
        // Foo.java's method bar gives "[Foo::bar]message".
        String str2 = "[" + Thread.currentThread().getStackTrace()[4].getFileName().replace(".java", "") + "::" + Thread.currentThread().getStackTrace()[4].getMethodName() + "]" + str;
        Intrinsics.checkExpressionValueIsNotNull(str2, "sb.toString()");
        return str2;
    }
}
