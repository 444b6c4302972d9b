/*
 * Dialog button handler chosen by the action code: 1 finishes this activity together with those
 * below it in its task sharing its affinity, 2 cancels the dialog, any other code does nothing.
 */
package net.torreren.android;

import android.content.DialogInterface;

final class DialogActionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final int action;

    DialogActionListener(MainActivity activity, int action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 1:
                activity.finishAffinity();
                break;
            case 2:
                dialogInterface.cancel();
                break;
        }
    }
}
