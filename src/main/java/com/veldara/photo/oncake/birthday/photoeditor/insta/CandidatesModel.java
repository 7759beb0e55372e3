package com.veldara.photo.oncake.birthday.photoeditor.insta;

/**
 * One size of an item's image.
 */
public class CandidatesModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
