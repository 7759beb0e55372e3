/*
 * Wraps a Drawable as a sticker sized by the drawable's intrinsic size, so setDrawable also
 * changes the width, height and mapped bounds that StickerView hit-tests and outlines.
 */
package com.veldara.photo.oncake.birthday.photoeditor.stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An image sticker: the drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;

    /**
     * Caller-set id; it is 0 until setid is called, and nothing in this class reads it.
     */
    private int stickerId;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // The bounds are in sticker space and the matrix maps them onto the view; save and restore
        // keep this matrix from affecting stickers drawn later.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        // A drawable with no intrinsic size, such as a plain color, returns -1 here, which leaves
        // the sticker with no usable area.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getid() {
        return stickerId;
    }

    @Override
    public void setid(int id) {
        this.stickerId = id;
    }
}
