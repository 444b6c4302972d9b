/*
 * Gson model for a configuration reply: ad-block rule and bookmark arrays plus a start page URL.
 * Keys missing from the JSON leave their fields null.
 */
package net.torreren.android.wpwp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigResponse {

    @SerializedName("adblock")
    public List<AdblockRule> adblockRules;
    @SerializedName("bookmark")
    public List<Bookmark> bookmarks;
    @SerializedName("startpage")
    public String startPage;
}
