package net.torreren.android;

import com.anthonycr.bonsai.Action;
import com.anthonycr.bonsai.CompletableSubscriber;

/**
 * The incognito window: its own cookie preference, and Back on the first page closes it.
 */
public class IncognitoActivity extends MainActivity {

    @Override
    Action<CompletableSubscriber> cookiePreference() {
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
