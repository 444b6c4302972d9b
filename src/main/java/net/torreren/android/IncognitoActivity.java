package net.torreren.android;

import com.anthonycr.a.b_2;
import com.anthonycr.a.d_2;

/**
 * The incognito window: its own cookie preference, and Back on the first page closes it.
 */
public class IncognitoActivity extends MainActivity {

    @Override
    b_2<d_2> cookiePreference() {
        return new IncognitoCookieSubscriber(this);
    }

    @Override
    Runnable backOnFirstPage() {
        return new IncognitoActivityRunnable(this);
    }

    void performDeferredAction() {
        finish();
    }
}
