package com.veldara.photo.oncake.birthday.photoeditor.insta;

import java.util.List;

/**
 * An item's image_versions2: the image in several sizes, the largest first.
 */
public class ImageVersionModel {
    private List<CandidatesModel> candidates;

    public List<CandidatesModel> getCandidates() {
        return candidates;
    }
}
