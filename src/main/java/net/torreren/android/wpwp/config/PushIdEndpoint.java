/*
 * Builds the push ID endpoint URL once, at class initialization, by appending /pushid to ApiHost's
 * base URL.
 */
package net.torreren.android.wpwp.config;

public final class PushIdEndpoint {

    private PushIdEndpoint() {
        instance = this;
        PushIdEndpoint.pushIdUrl = ApiHost.getBaseUrl() + "/pushid";
    }

    public static PushIdEndpoint instance = null;

    private static String pushIdUrl = null;

    static {
        // The debug flag is read only here, so later changes to it do not alter the stored URL.
        new PushIdEndpoint();
    }

    public static String getPushIdUrl() {
        return pushIdUrl;
    }
}
