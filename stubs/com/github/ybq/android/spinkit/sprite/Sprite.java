// Stand-in for the spinner drawable library's base drawable (Android-SpinKit, not served): draws its shape in
// one colour and animates it (Animatable, so a ProgressBar starts it) by stepping a phase every frame.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public abstract class Sprite extends Drawable implements Animatable, Runnable {
    private static final long FRAME_MS = 16;
    private static final int STEPS = 60;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int step;

    /** Sets the colour of the shape. */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** Draws the shape at a phase of the animation, 0 to 1. */
    protected abstract void drawShape(Canvas canvas, float phase);

    @Override
    public void draw(Canvas canvas) {
        drawShape(canvas, step / (float) STEPS);
    }

    @Override
    public void run() {
        step = (step + 1) % STEPS;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
