package com.veldara.photo.oncake.birthday.photoeditor.sticker_module;

/**
 * Implemented by the editors that host StickFragment: getsticker adds FrameUtils.Sticker_bitmap as
 * an image sticker.
 */
public interface Sticker_interfce {
    void getsticker();
}
