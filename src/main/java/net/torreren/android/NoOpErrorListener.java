/*
 * Volley error listener that ignores all errors; its shared instance serves requests whose
 * failures need no handling.
 */
package net.torreren.android;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NoOpErrorListener implements Response.ErrorListener {

    public static final NoOpErrorListener instance = new NoOpErrorListener();

    NoOpErrorListener() {
        super();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
