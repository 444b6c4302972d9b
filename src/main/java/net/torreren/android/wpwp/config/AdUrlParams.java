/*
 * Extends the shared request parameter key names from ParamKeys with one more key, the ad URL key.
 */
package net.torreren.android.wpwp.config;

public final class AdUrlParams extends ParamKeys {

    public static final AdUrlParamsHelper helper2 = new AdUrlParamsHelper((byte) 0);

    private static String adUrlKey = "ad_url";

    public static final String getAdUrlKey() {
        return adUrlKey;
    }
}
