package net.torreren.android.wpwp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a reply whose result key holds a Boolean. The boxed type stays null when the key
 * is missing, which callers can tell apart from false.
 */
public final class ResultResponse {

    @SerializedName("result")
    private Boolean result;

    public final Boolean getResult() {
        return result;
    }
}
