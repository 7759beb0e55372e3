/*
 * Thin wrapper over one private SharedPreferences file, "insta_login", opened on the application
 * context. Each getInstance call makes a new wrapper over the same file, and missing keys read as
 * false or "". Writes use apply, so they reach disk in the background while later reads in the
 * process see them at once.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram sign-in state: IsInstaLogin and the session cookies.
 */
public class SharePrefs {
    private final SharedPreferences preferences;

    private SharePrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("insta_login", Context.MODE_PRIVATE);
    }

    public static SharePrefs getInstance(Context context) {
        return new SharePrefs(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
