/*
 * Starts the app process: onCreate registers this application with AppHolder, fills the static
 * DeviceInfo fields from the platform, saves the Android id through PrefsStore, gives the member
 * injector suppliers for the settings and bookmark stores, and starts GmsIdCheckTask on a new
 * thread. The adblock list sits in a static volatile field that setCachedList replaces whole and
 * that each intercepted request in the tab reads.
 */
package net.torreren.android;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

import net.torreren.android.database.bookmark.BookmarkModel;
import net.torreren.android.preference.StorageManager;
import net.torreren.android.wpwp.device.AppHolder;
import net.torreren.android.wpwp.device.DeviceInfo;
import net.torreren.android.wpwp.model.TagFilter;
import net.torreren.android.wpwp.prefs.PrefsStore;

/**
 * The application: fills the device values, injects its members and checks the ad id.
 */
public class BrowserApp extends Application {
    public static final AppSettings Companion = new AppSettings((byte) 0);

    /**
     * The adblock rules from the server, read by the tab off the main thread.
     */
    private static volatile ArrayList<TagFilter> cachedList = new ArrayList<>();

    /**
     * MainActivity reads both fields through getApplication(); onCreate passes their suppliers to
     * the injector.
     */
    StorageManager preferenceManager;
    BookmarkModel bookmarkModel;

    public static boolean isDebug() {
        return FeatureFlags.enabled;
    }

    public static void setCachedList(ArrayList<TagFilter> list) {
        cachedList = list;
    }

    public static ArrayList<TagFilter> getCachedList() {
        return cachedList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.setApp(this);
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty covers null as well as an empty id. The fixed fallback then goes into
        // DeviceInfo.DEVICE_ID and PrefsStore, and the update test expects
        // deviceid=device_id_empty in its request.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "device_id_empty";
        }
        DeviceInfo.OS = "android";
        DeviceInfo.OS_VERSION = DeviceInfo.getOsRelease();
        DeviceInfo.DEVICE_ID = androidId;
        DeviceInfo.DEVICE_NAME = DeviceInfo.getModel();
        DeviceInfo.APP_PACKAGE = getPackageName();
        DeviceInfo.APP_VERSION = DeviceInfo.getVersionName(this);
        PrefsStore.setAndroidId(this, androidId);
        BrowserAppMembersInjector.create(() -> new StorageManager(this), () -> new BookmarkModel(this))
                .injectMembers(this);
        new Thread(new GmsIdCheckTask(this)).start();
    }
}
