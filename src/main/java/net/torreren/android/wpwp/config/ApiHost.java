/*
 * Holds the API base URL and chooses the debug or release value by the app's debug flag each time
 * getBaseUrl is called.
 */
package net.torreren.android.wpwp.config;

import net.torreren.android.BrowserApp;

public final class ApiHost {

    private ApiHost() {
        instance = this;
        ApiHost.releaseBaseUrl = "http://api.example/v1";
        ApiHost.debugBaseUrl = "http://api.example/v1";
        successValue = "SUCCESS";
    }

    public static ApiHost instance = null;

    private static String releaseBaseUrl = "http://api.example/v1";
    private static String debugBaseUrl = "http://api.example/v1";
    private static String successValue = "SUCCESS";

    static {
        // Runs after the field initializers above in text order, so the null initializer of
        // instance has already run and the instance set by the constructor stays.
        new ApiHost();
    }

    public static String getBaseUrl() {
        return BrowserApp.isDebug() ? debugBaseUrl : releaseBaseUrl;
    }
}
