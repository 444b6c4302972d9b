/*
 * Reads the advertising ID from the device and writes it to the preferences only when it is
 * non-empty and differs from the stored one, so a missing or unchanged ID causes no write.
 */
package net.torreren.android;

import android.content.Context;
import android.text.TextUtils;

import net.torreren.android.wpwp.device.DeviceInfo;
import net.torreren.android.wpwp.prefs.TorreRenPrefs;

/**
 * Fetches GMS ID and stores it in preferences.
 */
final class GmsIdCheckTask implements Runnable {

    final Context context;

    GmsIdCheckTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        String adId = TorreRenPrefs.getAdId(context);
        try {
            String gmsAdId = DeviceInfo.getAdId(context);
            if (!TextUtils.isEmpty(gmsAdId)
                    && !TextUtils.equals(adId, gmsAdId)) {
                TorreRenPrefs.setAdId(context, gmsAdId);
            }
        } catch (Exception e) {
            // Any exception from the lookup or the write is only printed, so the task ends without
            // failing.
            e.printStackTrace();
        }
    }

}
