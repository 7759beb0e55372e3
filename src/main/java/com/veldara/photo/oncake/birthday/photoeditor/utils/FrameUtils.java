/*
 * Holds mutable values as public static fields, alongside a fixed palette of color strings. Every
 * reader and writer shares the single copy of each field, with no synchronization. A Bitmap stored
 * here stays referenced until the field is overwritten.
 */
package com.veldara.photo.oncake.birthday.photoeditor.utils;

import android.graphics.Bitmap;

import java.io.File;

public class FrameUtils {
    public static int hei;
    public static String images;
    public static int pos;
    public static Bitmap Saveingbitmap;
    public static String compair_str;
    public static File GIF_path;
    public static String GIF_Url;
    public static Bitmap frammBitmap;
    public static Bitmap Sticker_bitmap;
    public static String OnlineFrameString;
    public static int clickchake = 0;
    public static int Category_id;
    public static int cnt;
    public static int wid;
    public static int Tab_tag;

    /**
     * Colors written as "#rrggbb" hex strings with both lower- and upper-case digits. The array
     * reference is final, but its elements can still be reassigned.
     */
    public static final String[] gridColor = {"#000000", "#262626", "#545454", "#a8a8a8",
            "#d9d9d9", "#ffffff", "#ac1919", "#ff422d", "#ff7a33", "#ff9311", "#fbb334",
            "#ffde7d", "#ffcf69", "#ffff00", "#ffffa3", "#dcff5a", "#8bff16", "#23d70d",
            "#1aa437", "#248325", "#06583c", "#6bd6a1", "#7ce0ff", "#27ccff", "#3ba4ff",
            "#1673ff", "#0244cc", "#0d2d94", "#5b1ee5", "#5f27a2", "#bc54f0", "#c878ff",
            "#be00e7", "#CC00FF", "#d430b3", "#f571da", "#ff4e89", "#ff7fa0", "#ffa1c5",
            "#796947", "#683300", "#381b00", };

}
