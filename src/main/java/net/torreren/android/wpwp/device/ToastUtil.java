package net.torreren.android.wpwp.device;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fails if called before AppHolder has an application registered.
 */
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
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast makeText = Toast.makeText(AppHolder.instance.getApp(), str, 0);
        if (makeText == null) {
            Intrinsics.throwNpe();
        }
        makeText.show();
    }
}
