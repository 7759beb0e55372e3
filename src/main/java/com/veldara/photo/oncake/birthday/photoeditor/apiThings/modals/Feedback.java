/*
 * Gson fills status and message from the reply's JSON keys. status is a boxed Boolean, so it stays
 * null when the key is absent.
 */
package com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the feedback reply.
 */
public class Feedback {

    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
