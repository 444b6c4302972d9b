/*
 * Stateless class whose public constructor ignores its byte and delegates to the private one.
 */
package net.torreren.android.view;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }

    public ConstructorMarker(byte marker) {
        this();
    }
}
