package com.veldara.photo.oncake.birthday.photoeditor.sticker_module.model;

/**
 * Element type of StickFragment.thumb_models; no sticker thumb data is kept in it.
 */
public class Thumb_Model {
}
