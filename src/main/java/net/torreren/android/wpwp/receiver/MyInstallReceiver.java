/*
 * Handles the Play Store INSTALL_REFERRER broadcast. Only while PrefsStore still holds the
 * no-referrer value does it read the intent's "referrer" extra, store it, and post it on the
 * shared bus as a ReferrerDto. Later broadcasts find a stored value, skip the block, and do not
 * overwrite the first referrer.
 */
package net.torreren.android.wpwp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.torreren.android.wpwp.device.SpLog;
import net.torreren.android.wpwp.event.BusHolder;
import net.torreren.android.wpwp.event.ReferrerDto;
import net.torreren.android.wpwp.prefs.PrefsStore;

/**
 * インストールリファラーブロードキャストレシーバー.
 */
public final class MyInstallReceiver extends BroadcastReceiver {

  @Override
    public final void onReceive(final Context context, final Intent intent) {
    if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {

      String referrer = PrefsStore.getReferrer(context);
      // TextUtils.equals is null-safe, so a null stored referrer is compared without throwing.
      if (TextUtils.equals(referrer, PrefsStore.getNoReferrerValue())) {
        referrer = intent.getExtras().getString("referrer");
        SpLog.error("referrer  : " + referrer + " ");

        // A null or empty extra is replaced by the placeholder "referrer_is_null", so a value is
        // still stored and posted.
        if (referrer == null || referrer.length() == 0) {
          referrer = "referrer_is_null";
        }

        PrefsStore.setReferrer(
            context,
            referrer);

        // イベントバスへリファラーを送信
        BusHolder.getBus().register(this);
        BusHolder.getBus().post(
            new ReferrerDto(referrer));
      }
    }
  }
}
