/*
 * Computes the bounding rectangle of points stored as x,y pairs in one float array.
 */
package com.veldara.photo.oncake.birthday.photoeditor.stickerview;

import android.graphics.RectF;

public class StickerUtils {

    public static RectF trapToRect(float[] array) {
        RectF r = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < array.length; i += 2) {
            // Each coordinate is rounded to one decimal: 12.34 becomes 123/10 = 12.3. An odd
            // trailing value is skipped.
            float x = (Math.round(array[i - 1] * 10) / 10f);
            float y = (Math.round(array[i] * 10) / 10f);
            r.left = Math.min(x, r.left);
            r.top = Math.min(y, r.top);
            r.right = Math.max(x, r.right);
            r.bottom = Math.max(y, r.bottom);
        }
        // With an empty array the infinite starting edges stay crossed, and sort() swaps them.
        r.sort();
        return r;
    }
}
