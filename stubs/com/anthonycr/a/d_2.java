// Stand-in for the reactive library's completable subscriber (not served by any registry here):
// only the member that the app calls.
package com.anthonycr.a;

public interface d_2 {

    /** Called once the work is done. */
    void a();
}
