/*
 * Extends the shared request parameter key names from ParamKeys with one more key, the push token
 * key.
 */
package net.torreren.android.wpwp.config;

public final class PushTokenParams extends ParamKeys {

    public static final PushTokenParamsHelper helper3 = new PushTokenParamsHelper((byte) 0);

    private static String pushTokenKey = "push_token";

    public static final String getPushTokenKey() {
        return pushTokenKey;
    }
}
