// Stand-in for the reactive library's completable action (not served by any registry here):
// only the member that the app calls.
package com.anthonycr.bonsai;

public interface Action<T> {

    /** Does the action's work and tells the subscriber when it is done. */
    void onSubscribe(T subscriber);
}
