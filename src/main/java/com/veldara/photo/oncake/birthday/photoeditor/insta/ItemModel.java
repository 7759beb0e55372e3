/*
 * Gson model of one Instagram item, filled by field name, so the names must keep the JSON
 * spelling. The fragment reads video_versions for type 2, image_versions2 otherwise, and
 * carousel_media for type 8.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import java.util.List;

/**
 * One post or story item of Instagram's JSON (Gson); media_type 1 image, 2 video, 8 carousel.
 */
public class ItemModel {
    private String id;
    private int media_type;
    private ImageVersionModel image_versions2;
    private List<VideoVersionModel> video_versions;
    private List<ItemModel> carousel_media;

    public String getId() {
        return id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public ImageVersionModel getImage_versions2() {
        return image_versions2;
    }

    public List<VideoVersionModel> getVideo_versions() {
        return video_versions;
    }

    public List<ItemModel> getCarousel_media() {
        return carousel_media;
    }
}
