/*
 * An empty class; its public byte constructor only delegates to the private one.
 */
package net.torreren.android.wpwp.config;

public final class AdUrlParamsHelper {

    private AdUrlParamsHelper() {
    }

    public AdUrlParamsHelper(byte marker) {
        this();
    }
}
