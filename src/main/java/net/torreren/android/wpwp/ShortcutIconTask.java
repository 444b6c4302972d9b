/*
 * Runs on a worker thread to turn an icon URL into a launcher shortcut. It opens the URL, decodes
 * the stream through SkipSafeInputStream and closes it. It then scales the image to a fixed square
 * and broadcasts an install-shortcut intent carrying the target intent, title and icon. A bad URL,
 * an I/O error or an undecodable image is printed or dropped, and the method returns without
 * broadcasting.
 */
package net.torreren.android.wpwp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ShortcutIconTask implements Runnable {
    final String iconUrl;
    final Intent shortcutIntent;
    final String shortcutTitle;
    final SchemeControlActivity activity;

    ShortcutIconTask(SchemeControlActivity activity, String iconUrl, Intent shortcutIntent, String shortcutTitle) {
        this.activity = activity;
        this.iconUrl = iconUrl;
        this.shortcutIntent = shortcutIntent;
        this.shortcutTitle = shortcutTitle;
    }

    @Override
    public final void run() {
        // Icon edge in pixels; the scale ignores aspect ratio, so a 256 by 128 image becomes a
        // squashed 128 by 128.
        int output_card_size = 128;
        InputStream is = null;
        try {
            is = new URL(this.iconUrl).openStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        if (is == null) {
            return;
        }

        // SkipSafeInputStream keeps calling skip until the requested count is skipped or the
        // stream ends. That way the decoder is not cut short by a network stream that skips fewer
        // bytes per call.
        Bitmap decoded = BitmapFactory.decodeStream(new SkipSafeInputStream(is));
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (decoded == null) {
            return;
        }
        Bitmap icon = Bitmap.createScaledBitmap(decoded, output_card_size, output_card_size, true);
        Intent intent = new Intent();
        intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        intent.putExtra("android.intent.extra.shortcut.NAME", shortcutTitle);
        intent.putExtra("android.intent.extra.shortcut.ICON", icon);
        // Asks the launcher not to add a second shortcut with the same name.
        intent.putExtra("duplicate", false);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        activity.sendBroadcast(intent);
    }
}
