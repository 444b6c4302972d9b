/*
 * Parses the server's configuration JSON and applies it: outside incognito it adds the sent
 * bookmarks and sets and opens the start page; in both modes it caches adblock tag filters in
 * BrowserApp and marks the app initialized. Any exception while parsing or applying still marks
 * the app initialized, so startup is not left waiting on a bad reply.
 */
package net.torreren.android;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.torreren.android.wpwp.device.SpLog;
import net.torreren.android.wpwp.model.AdblockRule;
import net.torreren.android.wpwp.model.Bookmark;
import net.torreren.android.wpwp.model.ConfigResponse;
import net.torreren.android.wpwp.model.TagFilter;
import net.torreren.android.wpwp.prefs.PrefsStore;

/**
 * Applies the initial settings returned by the server.
 */
final class SettingsResponseListener<T> implements Response.Listener<String> {
    
    final MainActivity activity;

    SettingsResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            // A null or empty reply is ignored entirely and does not mark the app initialized.
            if (!(response == null || response.length() == 0)) {
                SpLog.error(response);
                ConfigResponse splashInitSettingDTO =
                        new Gson().fromJson(response, ConfigResponse.class);
                if (!MainActivity.getIncognito(activity)) {
                    for (Bookmark bookmark : splashInitSettingDTO.bookmarks) {
                        // Bookmarks that are null or lack a URL or title are skipped; for example
                        // an entry with a URL but an empty title is not added.
                        if (!(bookmark == null || bookmark.url == null 
                                || bookmark.url.length() == 0)) {
                            if (!(bookmark.title == null 
                                    || bookmark.title.length() == 0)) {
                                this.activity.addBookmark(bookmark.title, bookmark.url);
                            }
                        }
                    }
                    // A start page containing "homepage.example" is replaced by the bundled
                    // home.html asset; any other value is saved as the homepage and opened as
                    // given.
                    String startpage = splashInitSettingDTO.startPage.contains(
                            "homepage.example") ? "file:///android_asset/home.html" 
                            : splashInitSettingDTO.startPage;
                    MainActivity.getMainPreferences(this.activity).setHomepage(startpage);
                    this.activity.openUrl(startpage, true);
                }
                ArrayList<TagFilter> arrayList = new ArrayList<>();
                // Null rules are skipped; each other rule becomes a TagFilter of its base URL and
                // filter URLs.
                for (AdblockRule adblockRule : splashInitSettingDTO.adblockRules) {
                    if (adblockRule != null) {
                        arrayList.add(new TagFilter(adblockRule.baseUrl, 
                                adblockRule.filterUrls));
                    }
                }
                BrowserApp.setCachedList(arrayList);
                PrefsStore.setAppInitialized(this.activity.getContext());
            }
        } catch (Exception e) {
            PrefsStore.setAppInitialized(this.activity.getContext());
        }
    }

}
