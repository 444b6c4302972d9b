package net.torreren.android;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String packageName;

    MarketLinkClickListener(MainActivity activity, String packageName) {
        super();
        this.activity = activity;
        this.packageName = packageName;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        String appPackageName;
        if (TextUtils.isEmpty(packageName)) {
            appPackageName = activity.getContext().getPackageName();
        } else {
            appPackageName = packageName;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        StringBuilder sb = new StringBuilder();
        sb.append("market://details?id=");
        sb.append(appPackageName);
        intent.setData(Uri.parse(sb.toString()));
        // When no activity handles the market link, the exception is swallowed so the click does
        // nothing instead of crashing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app store on this device
        }
    }

}
