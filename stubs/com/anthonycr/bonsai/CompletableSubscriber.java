// Stand-in for the reactive library's completable subscriber (not served by any registry here):
// only the member that the app calls.
package com.anthonycr.bonsai;

public interface CompletableSubscriber {

    /** Called once the work is done. */
    void onComplete();
}
