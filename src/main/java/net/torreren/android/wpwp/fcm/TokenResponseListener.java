/*
 * Processes the server reply to a token upload. The reply body is parsed as ResultResponse JSON,
 * and the token captured at construction is saved in PrefsStore only when the result is true. A
 * null body, a null result or false all leave the stored token untouched.
 */
package net.torreren.android.wpwp.fcm;

import com.android.volley.Response;
import com.google.gson.Gson;

import net.torreren.android.wpwp.model.ResultResponse;
import net.torreren.android.wpwp.prefs.PrefsStore;

/**
 * Push id リクエスト Listener.
 *
 * <p>Push トークン通知のレスポンスを処理する.
 *
 * @param <T> ジェネリックパラメータ
 */
final class TokenResponseListener<T> implements Response.Listener<String> {

  /**
   * コンストラクタ.
   *
   * @param service サービス
   * @param pushToken トークン
   */
  TokenResponseListener(
      final MyFireBaseInstanceIDService service,
      final String pushToken
  ) {
    this.service = service;
    this.token = pushToken;
  }

  /**
   * サービス.
   */
  final MyFireBaseInstanceIDService service;

  /**
   * プッシュ通知のトークン.
   */
  final String token;

  @Override
  public void onResponse(final String response) {
    final Gson gson = new Gson();
    final ResultResponse resultResponse
        = gson.fromJson(response, ResultResponse.class);
    // Boolean.TRUE.equals treats a missing response or a null result as failure without unboxing a
    // null.
    final Boolean result = resultResponse == null ? null : resultResponse.getResult();
    if (Boolean.TRUE.equals(result)) {
      // The service's application context is used for the preferences write.
      PrefsStore.setPushToken(service.getApplicationContext(), token);
    }
  }
}
