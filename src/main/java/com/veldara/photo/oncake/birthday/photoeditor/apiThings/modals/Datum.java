/*
 * Gson holder for one item with id, message, thumb, count and image keys, plus plain getters and
 * setters. count arrives as a String rather than a number, so arithmetic on it needs parsing.
 * Every field is a reference type and stays null when its key is missing.
 */
package com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals;

import com.google.gson.annotations.SerializedName;

public class Datum {
    @SerializedName("id")
    public Integer id;
    @SerializedName("message")
    public String message;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("count")
    public String count;
    @SerializedName("image")
    public String image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
