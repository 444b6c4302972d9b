/*
 * Supplies request parameter key names through static getters; AdUrlParams and PushTokenParams
 * extend it and add one key each. The shared helper object and the key strings are set once, when
 * the class is initialized.
 */
package net.torreren.android.wpwp.config;

public class ParamKeys {

    public static final ParamKeysHelper helper = new ParamKeysHelper((byte) 0);

    private static String service = "service";
    private static String adid = "adid";
    private static String os = "os";
    private static String osVer = "os_ver";
    private static String deviceId = "device_id";
    private static String deviceName = "device_name";
    private static String appPackage = "app_package";
    private static String appVer = "app_ver";
    private static final String accessToken = "access_token";

    /**
     * Static getters are inherited, so a call such as AdUrlParams.getService() or
     * PushTokenParams.getService() reaches this same method and returns the same string.
     */
    public static final String getService() {
        return service;
    }

    public static final String getAdid() {
        return adid;
    }

    public static final String getOs() {
        return os;
    }

    public static final String getOsVer() {
        return osVer;
    }

    public static final String getDeviceId() {
        return deviceId;
    }

    public static final String getDeviceName() {
        return deviceName;
    }

    public static final String getAppPackage() {
        return appPackage;
    }

    public static final String getAppVer() {
        return appVer;
    }
}
