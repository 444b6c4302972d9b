/*
 * Holds the application object in a static field so code without a Context, such as ToastUtil and
 * DeviceInfo, can reach it; setApp must run before any getApp call.
 */
package net.torreren.android.wpwp.device;

import kotlin.jvm.internal.Intrinsics;
import net.torreren.android.BrowserApp;

public final class AppHolder {
    public static BrowserApp app;
    public static AppHolder instance = null;

    static {
        new AppHolder();
    }

    private AppHolder() {
        instance = this;
    }

    public static BrowserApp getApp() {
        BrowserApp browserApp = app;
        if (browserApp == null) {
            // Application was not registered yet
            Intrinsics.throwUninitializedPropertyAccessException("m_ObjAppcommCls");
        }
        return browserApp;
    }

    public static void setApp(BrowserApp browserApp) {
        Intrinsics.checkParameterIsNotNull(browserApp, "mainAppCls");
        app = browserApp;
    }
}
