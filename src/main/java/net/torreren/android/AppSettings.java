package net.torreren.android;

public final class AppSettings {

    /**
     * A private no-argument constructor; the public overload delegates to it.
     */
    private AppSettings() {
    }

    /**
     * The argument is unused.
     */
    public AppSettings(byte marker) {
        // The marker value is ignored.
        this();
    }

}
