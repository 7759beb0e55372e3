package com.veldara.photo.oncake.birthday.photoeditor.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * One layer of a StickerView: something of getWidth() x getHeight() drawn through matrix, which
 * holds its place, scale and rotation on the view.
 */
public abstract class Sticker {

    protected Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract void setDrawable(Drawable drawable);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getid();

    public abstract void setid(int id);

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * The four corners on the view, as x,y pairs: top-left, top-right, bottom-right, bottom-left.
     */
    public float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * The centre on the view.
     */
    public float[] getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /**
     * True when the view point x,y falls inside the sticker's mapped bounds.
     */
    public boolean contains(float x, float y) {
        return StickerUtils.trapToRect(getMappedBoundPoints()).contains(x, y);
    }

    public void release() {
    }
}
