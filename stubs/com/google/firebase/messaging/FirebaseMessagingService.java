// Stand-in for Firebase's messaging service (Firebase is a Google service that no registry here
// serves): when the host starts it, the intent's extras become a RemoteMessage ("from" the sender,
// the other string extras the data) that is handed to the subclass off the main thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    /** A message arrived. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        Map<String, String> data = new HashMap<>();
        String from = null;
        if (extras != null) {
            from = extras.getString("from");
            for (String key : extras.keySet()) {
                if (!key.equals("from") && extras.get(key) instanceof String) {
                    data.put(key, extras.getString(key));
                }
            }
        }
        RemoteMessage message = new RemoteMessage(from, data);
        new Thread(() -> onMessageReceived(message)).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
