/*
 * Reads the advertising id and limit-ad-tracking flag by binding to a system service. The bind
 * callback hands the binder to AdServiceConnection, which this thread then waits on. AdIdReader
 * reads both values from that binder before the connection is released.
 */
package net.torreren.android.wpwp.device;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

final class AdIdFetcher {
    public static AdIdFetcher instance = null;

    static {
        new AdIdFetcher();
    }

    private AdIdFetcher() {
        instance = this;
    }

    // Reads the advertising id by binding to the Google Play services identifier service; blocks, so not on the main thread
    public static AdIdInfo fetch(Context context) throws Exception {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // This check comes first because takeBinder below blocks until the service connects, and
        // the connection callback is delivered on the main thread, so waiting there would never
        // end.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            try {
                // Throws NameNotFoundException when this package is not installed; the catch
                // rethrows it, so fetch fails before any bind is tried.
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
                AdServiceConnection adServiceConnection = new AdServiceConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                if (context.bindService(intent, adServiceConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        AdIdReader adIdReader = new AdIdReader(adServiceConnection.takeBinder());
                        return new AdIdInfo(adIdReader.readId(), adIdReader.readLimitAdTracking());
                    } finally {
                        // Unbinding in finally releases the connection even when takeBinder or a
                        // read throws.
                        context.unbindService(adServiceConnection);
                    }
                } else {
                    throw new IOException("Google Play connection failed");
                }
            } catch (Exception e2) {
                throw e2;
            }
        } else {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
    }
}
