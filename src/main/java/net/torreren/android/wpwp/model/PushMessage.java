/*
 * Gson model for a push notification payload. Gson fills the private fields by reflection from the
 * title, text, push_type, click_url and image_url keys. The class has only getters, so the values
 * cannot be changed through it after parsing, and a key missing from the JSON reads as null.
 */
package net.torreren.android.wpwp.model;

import com.google.gson.annotations.SerializedName;

public final class PushMessage {

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("push_type")
    private String pushType;

    @SerializedName("click_url")
    private String clickUrl;

    @SerializedName("image_url")
    private String imageUrl;

    public final String getPushType() {
        return this.pushType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getText() {
        return this.text;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }
}
