package com.veldara.photo.oncake.birthday.photoeditor.picker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of device photos (a MediaStore bucket), newest photo first.
 */
public class PhotoDirectory {
    private final String name;
    private final List<Photo> photos = new ArrayList<>();

    public PhotoDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * The folder popup shows each directory by this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
