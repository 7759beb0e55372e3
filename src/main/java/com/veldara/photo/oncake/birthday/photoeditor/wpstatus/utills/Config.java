package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.utills;

import android.content.Context;

/**
 * Reads the save/share counter the status adaptors keep in preferences.
 */
public class Config {

    /**
     * The counter stored under "PREFRENCE"/"ALL", or "" before the first save or share.
     */
    public static String getALLState(Context context) {
        return context.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE).getString("ALL", "");
    }
}
