/*
 * Builds the set-ad-URL endpoint once, at class initialization, by appending /setadurl to
 * ApiHost's base URL.
 */
package net.torreren.android.wpwp.config;

public final class SetAdUrlEndpoint {

    private SetAdUrlEndpoint() {
        instance = this;
        SetAdUrlEndpoint.setAdUrl = ApiHost.getBaseUrl() + "/setadurl";
    }

    public static SetAdUrlEndpoint instance = null;

    private static String setAdUrl = null;

    static {
        // The debug flag is read only here, so later changes to it do not alter the stored URL.
        new SetAdUrlEndpoint();
    }

    public static String getSetAdUrl() {
        return setAdUrl;
    }
}
