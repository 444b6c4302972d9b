/*
 * Shared Volley error listener that does nothing, so a failed token upload is dropped without
 * logging.
 */
package net.torreren.android.wpwp.fcm;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {

  public static final EmptyErrorListener INSTANCE = new EmptyErrorListener();

  @Override
  public void onErrorResponse(final VolleyError error) {}
}
