/*
 * Fetches the advertising ID from the device and stores it through PrefsStore when it is non-empty
 * and differs from the value returned by getAndroidId.
 */
package net.torreren.android;

import android.text.TextUtils;

import net.torreren.android.wpwp.device.DeviceInfo;
import net.torreren.android.wpwp.prefs.PrefsStore;

/**
 * Saves new AD ID to shared prefs.
 */
final class SaveIfChangedTask implements Runnable {

    final MainActivity activity;

    SaveIfChangedTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        String adId = DeviceInfo.getAdId(activity);
        // An empty or null ID is never stored, and a match with the stored Android ID skips the
        // write.
        if (!TextUtils.isEmpty(adId)
                && !TextUtils.equals(adId, PrefsStore.getAndroidId(activity))) {
            PrefsStore.setAdid(activity, adId);
        }
    }

}
