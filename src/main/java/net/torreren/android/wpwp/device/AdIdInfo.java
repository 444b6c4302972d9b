/*
 * Immutable pair of an advertising id, which may not be null, and its limit-ad-tracking flag; only
 * the id has a getter.
 */
package net.torreren.android.wpwp.device;

import kotlin.jvm.internal.Intrinsics;

public final class AdIdInfo {
    private final String id;
    private final boolean limitAdTracking;

    public AdIdInfo(String id, boolean limitAdTracking) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    public final String getId() {
        return this.id;
    }
}
