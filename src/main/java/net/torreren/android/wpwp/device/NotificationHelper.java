/*
 * Builds and posts notifications that launch the given intent when tapped. Both show methods use
 * the current time as the notification id and as the PendingIntent request code. They build
 * through builder, which creates the channel on Android O and later, and post through post. The
 * longer overload first downloads an image for a big-picture style. Loading the class runs the
 * static block, which constructs an instance that stores itself in instance.
 */
package net.torreren.android.wpwp.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import net.torreren.android.R;

/**
 * Posts push notifications; a tap starts the given intent.
 */
public final class NotificationHelper {
    public static NotificationHelper instance = null;
    private static final String CHANNEL_ID = "push";

    static {
        new NotificationHelper();
    }

    private NotificationHelper() {
        instance = this;
    }

    public static void show(Context context, Intent intent, String title, String contentTitle,
            String contentText) {
        // The cast keeps the low 32 bits of the millisecond clock, so the id can be negative. Two
        // calls in the same millisecond share an id, and the second notification replaces the
        // first.
        int id = (int) System.currentTimeMillis();
        post(context, id, builder(context, id, intent, title, contentTitle, contentText));
    }

    /**
     * Also shows the picture at imageUrl, with bigText as its summary; without the picture the
     * notification is posted plain.
     */
    public static void show(Context context, Intent intent, String title, String contentTitle,
            String contentText, String bigText, String imageUrl) {
        int id = (int) System.currentTimeMillis();
        Notification.Builder builder = builder(context, id, intent, title, contentTitle, contentText);
        // The download blocks the calling thread. Any IOException, including a malformed URL, is
        // printed and the notification is posted without the picture.
        try (InputStream in = new URL(imageUrl).openStream()) {
            builder.setStyle(new Notification.BigPictureStyle()
                    .bigPicture(BitmapFactory.decodeStream(in))
                    .setSummaryText(bigText));
        } catch (IOException e) {
            e.printStackTrace();
        }
        post(context, id, builder);
    }

    private static Notification.Builder builder(Context context, int id, Intent intent, String title,
            String contentTitle, String contentText) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same values does nothing, so this
            // runs on every call without adding channels.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The per-notification request code keeps each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not replace an earlier one's extras. From Android 12 on, a
        // mutability flag such as FLAG_IMMUTABLE must be given.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return builder.setSmallIcon(R.drawable.ic_webpage)
                .setTicker(title)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    private static void post(Context context, int id, Notification.Builder builder) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
