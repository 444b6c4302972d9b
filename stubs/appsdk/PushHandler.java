// Stand-in for a third-party push SDK that can't be had: it handles no message, so every push
// reaches the app's own code.
package appsdk;

import android.content.Context;

public final class PushHandler {

    private PushHandler() {
    }

    /** Whether the SDK handled the message itself. */
    public static boolean handleMessage(Context context, String message) {
        return false;
    }
}
