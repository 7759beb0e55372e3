package com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the paged content calls (story-cards, birthday-cards, birthday-gif).
 */
public class Example {
    @SerializedName("status")
    public Boolean status;
    @SerializedName("data")
    public Data data;

    public Boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
