/*
 * On each Firebase token refresh, this sends the new token to the push-id endpoint through
 * ApiRequest. TokenResponseListener then saves the token in PrefsStore only if the server reports
 * success. Errors go to the no-op EmptyErrorListener, so after a failure the stored token stays
 * unchanged until the next upload succeeds.
 */
package net.torreren.android.wpwp.fcm;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import net.torreren.android.wpwp.ApiRequest;
import net.torreren.android.wpwp.config.PushIdEndpoint;
import net.torreren.android.wpwp.config.PushTokenParams;
import net.torreren.android.wpwp.device.SpLog;

/**
 * Firebase Instance ID 専用のサービスクラス.
 */
public final class MyFireBaseInstanceIDService extends FirebaseInstanceIdService {

  @Override
  public final void onTokenRefresh() {
    // Get updated InstanceID token.
    final String refreshedToken
        = FirebaseInstanceId.getInstance().getToken();

    SpLog.debug("Refreshed token: " + refreshedToken);

    final Context context = getApplicationContext();

    // トークンをサーバーへ送信する
    final ApiRequest request = new ApiRequest(
        context,
        PushIdEndpoint.getPushIdUrl(),
        new TokenResponseListener<String>(this, refreshedToken),
        EmptyErrorListener.INSTANCE,
        (byte) 0);
    // The token is added as a parameter under the key from PushTokenParams, and this must happen
    // before send so that the request carries it.
    request.addParam(PushTokenParams.getPushTokenKey(), refreshedToken);
    ApiRequest.send(request);
  }
}
