/*
 * Receives a request's response text, which HttpRequestTask sets to the empty string when the
 * status is not 200 or the request fails.
 */
package net.torreren.android.wpwp.config.request;

public interface ResultCallback {

    void onResult(String result);
}
