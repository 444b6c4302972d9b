// Stand-in for Firebase's instance id (Firebase is a Google service that no registry here serves):
// the token is made once at random and kept for this install's process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    /** The instance. */
    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** This install's token. */
    public String getToken() {
        return token;
    }
}
