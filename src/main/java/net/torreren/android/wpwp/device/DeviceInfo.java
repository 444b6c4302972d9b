/*
 * Gathers device, OS, app and screen facts for the rest of the program. The public static string
 * fields are filled by outside code, and their getters throw an uninitialized-property exception
 * while a field is still null. Screen values come from the application held in AppHolder, so it
 * must be registered first. The advertising id comes from AdIdFetcher and so must be read off the
 * main thread.
 */
package net.torreren.android.wpwp.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
    public static DeviceInfo instance = null;
    private static String tag = null;

    static {
        new DeviceInfo();
    }

    public static String Board;
    public static String Brand;
    public static String Language;
    public static String Timezone;
    public static String Country;
    public static String networkType;
    public static String Manufacturer;

    public static String OS;
    public static String OS_VERSION;
    public static String APP_PACKAGE;
    public static String APP_VERSION;
    public static String DEVICE_NAME;
    public static String DEVICE_ID;

    private DeviceInfo() {
        instance = this;
        // Set in the constructor run by the static block, so getTag returns it as soon as the
        // class is loaded.
        tag = "cBrowser_app1";
    }

    public static String getTag() {
        return tag;
    }

    public static String getVersionName(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback version when the package manager cannot find this app's own package.
            return "9.9.9";
        }
    }

    /**
     * Returns false for an empty release and for a release equal to the input. For example, "8.1"
     * against "8.0" stops at the second number (1 > 0) and returns true, "10" against "9" returns
     * true, while "8.1" against "8.1" reaches the last number and returns false.
     */
    public static boolean isOsVersionAtLeast(String inpOsVersion) {
        Intrinsics.checkParameterIsNotNull(inpOsVersion, "inpOsVersion");
        String osRelease = Build.VERSION.RELEASE;
        int lastIndex = osRelease.length() - 1;
        if (lastIndex < 0) {
            return false;
        }
        String[] release = osRelease.split("\\.");
        String[] wanted = inpOsVersion.split("\\.");
        int index = 0;
        // Number-by-number comparison: true only when the release is higher at the first differing number
        while (index < wanted.length && compareVersionNumbers(release[index], wanted[index]) <= 0) {
            // Equal numbers with no further release number also return false, so "8" against "8.1"
            // gives false.
            if (compareVersionNumbers(release[index], wanted[index]) < 0 || index == release.length - 1) {
                return false;
            }
            index++;
        }
        return true;
    }

    /** Compares two numbers of a version by value, so that "10" is higher than "9". */
    public static int compareVersionNumbers(String number, String other) {
        // Different lengths return the length difference, e.g. "10" vs "9" gives 1; equal lengths
        // fall back to character order, e.g. "12" vs "11" gives 1.
        return number.length() != other.length() ? number.length() - other.length() : number.compareTo(other);
    }

    public static String getOs() {
        String str = OS;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("OS");
        }
        return str;
    }

    public static String getAdId(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        AdIdInfo adIdInfo = null;
        try {
            // fetch throws on the main thread and when the service cannot be reached; the
            // exception is printed here and adIdInfo stays null.
            adIdInfo = AdIdFetcher.fetch(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no result, throwNpe raises a NullPointerException, so callers get either an id or
        // an exception, never null.
        if (adIdInfo == null) {
            Intrinsics.throwNpe();
        }
        return adIdInfo.getId();
    }

    public static String getOsVersion() {
        String str = OS_VERSION;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("OS_VERSION");
        }
        return str;
    }

    public static String getDeviceName() {
        String str = DEVICE_NAME;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("DEVICE_NAME");
        }
        return str;
    }

    public static String getDeviceId() {
        String str = DEVICE_ID;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("DEVICE_ID");
        }
        return str;
    }

    public static String getAppPackage() {
        String str = APP_PACKAGE;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("APP_PACKAGE");
        }
        return str;
    }

    public static String getAppVersion() {
        String str = APP_VERSION;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("APP_VERSION");
        }
        return str;
    }

    public static String getOsRelease() {
        // Unlike the other OS getters, this reads Build directly, so it needs no setup.
        String str = android.os.Build.VERSION.RELEASE;
        Intrinsics.checkExpressionValueIsNotNull(str, "Build.VERSION.RELEASE");
        return str;
    }

    public static String getModel() {
        String str = android.os.Build.MODEL;
        Intrinsics.checkExpressionValueIsNotNull(str, "Build.MODEL");
        return str;
    }

    public static int getScreenWidth() {
        // The pixel size comes from the application's resources, so AppHolder.setApp must have
        // run.
        return AppHolder.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppHolder.getApp().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getScreenWidthInches() {
        DisplayMetrics displayMetrics = AppHolder.getApp().getResources().getDisplayMetrics();
        // Pixels divided by horizontal dots per inch gives physical inches, e.g. 1080 / 420.0
        // gives 2.5714285, returned as the float's decimal string.
        return String.valueOf(displayMetrics.widthPixels / displayMetrics.xdpi);
    }

    public static String getScreenHeightInches() {
        DisplayMetrics displayMetrics = AppHolder.getApp().getResources().getDisplayMetrics();
        // Works the same as the width, using vertical pixels and ydpi, e.g. 2340 / 420.0 gives
        // about 5.57.
        return String.valueOf(displayMetrics.heightPixels / displayMetrics.ydpi);
    }
}
