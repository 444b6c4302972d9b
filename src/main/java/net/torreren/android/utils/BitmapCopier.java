package net.torreren.android.utils;

import android.graphics.Bitmap;

public final class BitmapCopier {

    private BitmapCopier() {
    }

    /**
     * A copy that the caller owns.
     */
    public static Bitmap copy(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
