// Stand-in for one of the spinner drawable library's shapes (Android-SpinKit, not served). The app's code named
// the shape only by an obfuscated name, so which one it was is not known; this one is named and drawn after the
// library's Pulse style: a dot that grows and shrinks.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Pulse extends Sprite {

    @Override
    protected void drawShape(Canvas canvas, float phase) {
        Rect b = getBounds();
        float max = Math.min(b.width(), b.height()) / 2f;
        // Radius goes from a fifth of the size up to the full size and back over one cycle.
        float pulse = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), max * (0.2f + 0.8f * pulse), paint);
    }
}
