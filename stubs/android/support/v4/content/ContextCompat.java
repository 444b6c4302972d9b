// Stand-in for the support library's ContextCompat (served only as AARs): the framework's lookup.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
