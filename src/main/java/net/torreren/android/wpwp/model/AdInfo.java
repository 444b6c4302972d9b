/*
 * Gson model mapping the short JSON keys p_id and aurl to a push ID and an ad URL.
 */
package net.torreren.android.wpwp.model;

import com.google.gson.annotations.SerializedName;

public class AdInfo {

    @SerializedName("p_id")
    public String pushId;
    @SerializedName("aurl")
    public String adUrl;
}
