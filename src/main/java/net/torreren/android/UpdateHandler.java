/*
 * Shows the update dialog, on the given looper, for messages whose what equals
 * MainActivity.getDefaultCode(); it ignores any other message.
 */
package net.torreren.android;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the update dialog for an update message.
 */
final class UpdateHandler extends Handler {
    final MainActivity activity;

    UpdateHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MainActivity.getDefaultCode()) {
            // obj must be an UpdateInfo, or the cast throws. The positive button opens the market
            // entry for the R code; the negative button's label and its listener both follow the
            // update setting.
            UpdateInfo info = (UpdateInfo) message.obj;
            // Setting 1 is a required update, whose other button closes the app.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_update)
                    .setMessage(R.string.message_update)
                    .setPositiveButton(R.string.action_update,
                            new MarketLinkClickListener(activity, info.getRCode()))
                    .setNegativeButton(info.getUpdateSetting() == 1
                                    ? R.string.action_close_app : R.string.action_later,
                            new DialogActionListener(activity, info.getUpdateSetting()))
                    .show();
        }
    }
}
