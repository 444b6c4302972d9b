package net.torreren.android.wpwp.device;

import kotlin.jvm.internal.Intrinsics;

public final class AdIdInfo {
    private final String id;
    private final boolean limitAdTracking;

    /**
     * The id must be non-null.
     */
    public AdIdInfo(String str, boolean z) {
        Intrinsics.checkParameterIsNotNull(str, "id");
        this.id = str;
        this.limitAdTracking = z;
    }

    public final String getId() {
        return this.id;
    }
}
