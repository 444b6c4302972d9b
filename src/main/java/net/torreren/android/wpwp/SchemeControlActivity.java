/*
 * Handles an incoming URI according to its method query parameter and finishes right away in every
 * case. For makeShortcut, it builds a browsable VIEW intent for the url parameter, optionally
 * bound to package_name. It hands that intent, the icon URL and the title to a ShortcutIconTask on
 * a new thread. That task downloads the icon and asks the launcher to add the shortcut after this
 * activity is gone.
 */
package net.torreren.android.wpwp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import net.torreren.android.wpwp.device.SpLog;

public final class SchemeControlActivity extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uriData = getIntent().getData();
        String method = uriData.getQueryParameter("method");
        SpLog.debug("method : " + method);
        SpLog.debug("uriData : " + uriData);
        if (method != null) {
            switch (method) {
                case "makeShortcut":
                    final String strIconUrl = uriData.getQueryParameter("icon_url");
                    final String strShortCutTitle = uriData.getQueryParameter("shortcut_title");
                    final String strUrl = uriData.getQueryParameter("url");
                    String packageName = uriData.getQueryParameter("package_name");
                    // A missing or empty package_name leaves the intent unbound, so any app that
                    // handles the URL can open the shortcut.
                    if (packageName == null || packageName.length() == 0) {
                        packageName = "";
                    }
                    Uri uri = Uri.parse(strUrl);
                    Intent shortcutIntent = new Intent();
                    shortcutIntent.setAction("android.intent.action.VIEW");
                    shortcutIntent.addCategory("android.intent.category.BROWSABLE");
                    shortcutIntent.setData(uri);
                    if (!TextUtils.isEmpty(packageName)) {
                        shortcutIntent.setPackage(packageName);
                    }
                    // The icon is downloaded on a separate thread because Android disallows
                    // network access on the main thread; the task keeps this activity only for
                    // sendBroadcast.
                    new Thread(new ShortcutIconTask(this, strIconUrl, shortcutIntent, strShortCutTitle)).start();
                    finish();
                    break;
                default:
                    finish();
                    break;
            }

            return;
        }
        finish();
    }

}
