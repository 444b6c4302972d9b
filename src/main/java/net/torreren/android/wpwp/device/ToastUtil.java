/*
 * Shows a short toast with the given text, using the application in AppHolder as its Context, so
 * setApp must have run and the caller needs a thread with a Looper.
 */
package net.torreren.android.wpwp.device;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ToastUtil {
    public static ToastUtil instance = null;

    static {
        new ToastUtil();
    }

    private ToastUtil() {
        instance = this;
    }

    public static void showToast(String str) {
        Intrinsics.checkParameterIsNotNull(str, "strMessage");
        Toast makeText = Toast.makeText(AppHolder.getApp(), str, Toast.LENGTH_SHORT);
        if (makeText == null) {
            Intrinsics.throwNpe();
        }
        makeText.show();
    }
}
