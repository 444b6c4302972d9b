package net.torreren.android;

public final class UtilityHolder {

    /**
     * A private no-argument constructor; the public overload delegates to it.
     */
    private UtilityHolder() {
    }

    /**
     * The argument is unused.
     */
    public UtilityHolder(byte marker) {
        // The marker value is ignored.
        this();
    }

}
