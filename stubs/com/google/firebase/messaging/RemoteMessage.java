// Stand-in for Firebase's push message (Firebase is a Google service that no registry here serves).
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The data map. */
    public Map<String, String> getData() {
        return data;
    }
}
