/*
 * Refreshes the main activity through its static helper, then moves its whole task to the
 * background without finishing it.
 */
package net.torreren.android;

/**
 * Transitions app to background.
 */
final class MinimizeActivityTask implements Runnable {

    final MainActivity activity;

    MinimizeActivityTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.refreshActivity(this.activity);
        this.activity.moveTaskToBack(true);
    }

}
