/*
 * Gson model for a bookmark, holding a title and a URL.
 */
package net.torreren.android.wpwp.model;

import com.google.gson.annotations.SerializedName;

public final class Bookmark {

    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
}
