package net.torreren.android;

import android.content.Context;
import android.text.TextUtils;

import net.torreren.android.wpwp.prefs.AdIdPrefs;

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
        // Read before the lookup, so a new ID is written only when it differs from the stored one.
        String adId = AdIdPrefs.getAdId(context);
        try {
            String gmsAdId = com.google.android.gms.a.a.a_2.a(context).a();
            // An empty result never overwrites the stored ID.
            if (!TextUtils.isEmpty(gmsAdId)
                    && !TextUtils.equals(adId, gmsAdId)) {
                AdIdPrefs.setAdId(context, gmsAdId);
            }
        } catch (Exception e) {
            // Any lookup failure is only logged, and the stored ID stays unchanged.
            e.printStackTrace();
        }
    }

}
