/*
 * Gson model for one ad-block entry: a base URL string and a JSON array of filter URL strings.
 */
package net.torreren.android.wpwp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AdblockRule {

    @SerializedName("baseurl")
    public String baseUrl;
    @SerializedName("filterurl")
    public List<String> filterUrls;
}
