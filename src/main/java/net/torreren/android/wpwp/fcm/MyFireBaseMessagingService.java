/*
 * Turns each incoming FCM data message into a notification that opens MainActivity. The JSON under
 * the data key "message" is first offered to appsdk.PushHandler, and if that call returns true
 * nothing more happens. Otherwise Gson parses the JSON into a PushMessage, and pushType selects
 * either a plain notification or an image notification. An empty image URL forces the plain path,
 * and any other type shows nothing.
 */
package net.torreren.android.wpwp.fcm;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.torreren.android.MainActivity;
import net.torreren.android.wpwp.device.NotificationHelper;
import net.torreren.android.wpwp.device.SpLog;
import net.torreren.android.wpwp.model.PushMessage;

/**
 * FCM 専用のサービスクラス.
 *
 * <p>Firebase から受信したメッセージを通知として表示する.
 */
public final class MyFireBaseMessagingService extends FirebaseMessagingService {

  /**
   * プッシュ通知からのメッセージを表示する通知をデバイスに送信する.
   *
   * @param clickUrl 選択時URL
   * @param title 通知のタイトル
   * @param messageBody 通知メッセージ
   */
  private void sendNotification(
      final String clickUrl,
      final String title,
      final String messageBody
  ) {
    final Intent intent = new Intent(this, MainActivity.class);
    // SINGLE_TOP reuses MainActivity if it is already on top, and the click URL travels to it in
    // the "push_click_url" extra.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // クリック時のIntentにURLを保持する。
    intent.putExtra("push_click_url", clickUrl);

    // The title is passed for both of the two leading text arguments of the plain variant of show.
    NotificationHelper.show(
        getApplicationContext(),
        intent,
        title,
        title,
        messageBody
    );
  }

  @Override
  public final void onMessageReceived(final RemoteMessage remoteMessage) {
    final String from = remoteMessage.getFrom();
    SpLog.debug("From: " + from);

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      SpLog.debug("Message data payload: " + remoteMessage.getData());
    }

    // dat以下のmessageからメッセージを取り出す。
    final String messageBody = remoteMessage.getData().get("message");
    SpLog.error("messageBody : " + messageBody);

    // SDK 側で処理済みの場合は通知しない
    if (appsdk.PushHandler.handleMessage(this, messageBody)) return;

    // jsonをPushMessageオブジェクトに変換。
    final Gson gson = new Gson();
    final PushMessage message
        = gson.fromJson(messageBody, PushMessage.class);

    final String title = message.getTitle();
    final String text = message.getText();
    final String url = message.getClickUrl();
    String pushType = message.getPushType();
    final String imageUrlPrams = message.getImageUrl();

    // 画像のURLが空の場合はnormalにする
    if (TextUtils.isEmpty(imageUrlPrams)) pushType = "normal";
    // Only "normal" and "image" produce a notification; any other pushType reaches default and is
    // silently ignored.
    switch (pushType) {
      case "normal":
        sendNotification(url, title, text);
        break;
      case "image":
        final String imageUrl = imageUrlPrams;
        final String pushClickUrl = url;
        final String contentTitle = title;
        final String contentText = text;
        final String bigText = text;

        final Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // クリック時のIntentにURLを保持する。
        intent.putExtra("push_click_url", pushClickUrl);

        // The image variant receives the text twice, as the content text and as the big text,
        // along with the image URL.
        NotificationHelper.show(
            getApplicationContext(),
            intent,
            title,
            contentTitle,
            contentText,
            bigText,
            imageUrl
        );
        break;
      default:
        break;
    }
  }
}
