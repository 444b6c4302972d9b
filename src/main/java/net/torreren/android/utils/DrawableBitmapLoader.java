/*
 * Renders a drawable resource into a new bitmap tinted white or grey.
 */
package net.torreren.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableBitmapLoader {

    private DrawableBitmapLoader() {
    }

    /**
     * Draws the drawable into a bitmap, white when selected and grey when not.
     */
    public static Bitmap loadBitmap(Context context, int drawableId, boolean selected) {
        // mutate gives this drawable its own state, so the filter below does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = context.getResources().getDrawable(drawableId).mutate();
        // A drawable without an intrinsic size reports -1, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // SRC_IN keeps the drawable's alpha and replaces its colour, so a 24 by 24 icon becomes a
        // white or grey 24 by 24 shape.
        drawable.setColorFilter(selected ? Color.WHITE : Color.GRAY, PorterDuff.Mode.SRC_IN);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
