package com.veldara.photo.oncake.birthday.photoeditor.picker.entity;

/**
 * One device photo, by its file path.
 */
public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
