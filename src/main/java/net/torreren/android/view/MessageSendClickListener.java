/*
 * Dialog click listener that sends the held Message to its target Handler on any button;
 * sendToTarget relies on the Message having a target Handler.
 */
package net.torreren.android.view;

import android.content.DialogInterface;
import android.os.Message;

final class MessageSendClickListener implements DialogInterface.OnClickListener {
    final Message message;

    MessageSendClickListener(Message message) {
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.message.sendToTarget();
    }
}
