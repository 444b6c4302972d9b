/*
 * Dialog click listener that cancels the held HTTP authentication request whenever it fires,
 * whatever the dialog or button.
 */
package net.torreren.android.view;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

final class HttpAuthCancelListener implements DialogInterface.OnClickListener {
    final HttpAuthHandler handler;

    HttpAuthCancelListener(HttpAuthHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.cancel();
    }
}
