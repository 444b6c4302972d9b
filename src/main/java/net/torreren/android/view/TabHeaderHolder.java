/*
 * Holds a tab's title and icon, starting with the new-tab string as the title and no custom icon.
 * getIcon returns the custom icon when one is set. Otherwise it returns a default webpage icon in
 * a selected or unselected form, each loaded once and kept in a static field shared by all
 * holders.
 */
package net.torreren.android.view;

import android.content.Context;
import android.graphics.Bitmap;

import net.torreren.android.R;
import net.torreren.android.utils.BitmapCopier;
import net.torreren.android.utils.DrawableBitmapLoader;

public final class TabHeaderHolder {
    public static final ConstructorMarker marker = new ConstructorMarker((byte) 0);
    /**
     * Loaded by the first getIcon(false) call that finds no custom icon, using that holder's
     * context, then reused by every holder.
     */
    private static Bitmap cachedIconDefault;
    private static Bitmap cachedIconSelected;
    private final Context context;
    private Bitmap icon;
    private String title;

    public TabHeaderHolder(Context context) {
        this.context = context;
        this.title = this.context.getString(R.string.action_new_tab);
    }

    public final Bitmap getIcon(boolean selected) {
        Bitmap loaded;
        Bitmap bitmap = this.icon;
        if (bitmap == null) {
            Context context = this.context;
            if (selected) {
                bitmap = cachedIconSelected;
                if (bitmap == null) {
                    loaded = DrawableBitmapLoader.loadBitmap(context, R.drawable.ic_webpage, true);
                    cachedIconSelected = loaded;
                    bitmap = loaded;
                }
            } else {
                bitmap = cachedIconDefault;
                if (bitmap == null) {
                    loaded = DrawableBitmapLoader.loadBitmap(context, R.drawable.ic_webpage, false);
                    cachedIconDefault = loaded;
                    bitmap = loaded;
                }
            }
        }
        return bitmap;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setIcon(Bitmap bitmap) {
        if (bitmap == null) {
            this.icon = null;
        } else {
            // Stores whatever BitmapCopier.copy returns; passing null clears the icon so getIcon
            // falls back to the shared default icons.
            this.icon = BitmapCopier.copy(bitmap);
        }
    }

    public final void setTitle(String title) {
        // A null title is stored as the empty string, so getTitle does not hand back null after a
        // setTitle call.
        if (title == null) {
            title = "";
        }
        this.title = title;
    }
}
