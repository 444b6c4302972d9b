package net.torreren.android.wpwp.config;

public final class SetAdUrlEndpoint {

    private SetAdUrlEndpoint() {
        instance = this;
        ApiHost apiHost = ApiHost.googleServices;
        String baseUrl = ApiHost.getBaseUrl();
        SetAdUrlEndpoint.setAdUrl = baseUrl + "/setadurl";
    }

    public static SetAdUrlEndpoint instance = null;

    private static String setAdUrl = null;

    static {
        new SetAdUrlEndpoint();
    }

    public static String getSetAdUrl() {
        return setAdUrl;
    }
}
