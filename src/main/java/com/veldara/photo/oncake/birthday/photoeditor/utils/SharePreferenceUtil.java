package com.veldara.photo.oncake.birthday.photoeditor.utils;

import java.io.File;

/**
 * The last image that an editor saved; the save/share screen shares it.
 */
public class SharePreferenceUtil {
    public static File file;
}
