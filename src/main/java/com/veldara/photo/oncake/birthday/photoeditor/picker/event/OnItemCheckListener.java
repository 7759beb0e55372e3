package com.veldara.photo.oncake.birthday.photoeditor.picker.event;

import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.Photo;

/**
 * Told when a grid photo is tapped, with the selected count as it would be after the tap.
 */
public interface OnItemCheckListener {
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
