/*
 * An empty class; its public byte constructor only delegates to the private one.
 */
package net.torreren.android.wpwp.config;

public final class PushTokenParamsHelper {

    private PushTokenParamsHelper() {
    }

    public PushTokenParamsHelper(byte marker) {
        this();
    }
}
