// Stand-in for the PIN keypad library's listener (the library is not served by any registry here).
package com.andrognito.pinlockview;

public interface PinLockListener {

    /** The fourth digit was entered. */
    void onComplete(String pin);

    /** The delete key left the entry empty, or was pressed on an empty entry. */
    void onEmpty();
}
