package com.veldara.photo.oncake.birthday.photoeditor.insta;

/**
 * One size of an item's video.
 */
public class VideoVersionModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
