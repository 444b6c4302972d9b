package net.torreren.android.wpwp.config;

public final class PushIdEndpoint {

    private PushIdEndpoint() {
        instance = this;
        ApiHost apiHost = ApiHost.googleServices;
        String baseUrl = ApiHost.getBaseUrl();
        PushIdEndpoint.pushIdUrl = baseUrl + "/pushid";
    }

    public static PushIdEndpoint instance = null;

    private static String pushIdUrl = null;

    static {
        new PushIdEndpoint();
    }

    public static String getPushIdUrl() {
        return pushIdUrl;
    }
}
