/*
 * Wraps the incognito activity's performDeferredAction in a Runnable so it can be passed to code
 * that accepts Runnables.
 */
package net.torreren.android;

final class IncognitoActivityRunnable implements Runnable {
    final IncognitoActivity activity;

    IncognitoActivityRunnable(IncognitoActivity incognitoActivity) {
        this.activity = incognitoActivity;
    }

    public final void run() {
        this.activity.performDeferredAction();
    }
}
