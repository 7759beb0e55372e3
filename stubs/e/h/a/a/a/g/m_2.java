// Stand-in for one of the spinner drawable library's shapes (not served): a dot that grows and shrinks.
package e.h.a.a.a.g;

import android.graphics.Canvas;
import android.graphics.Rect;

import e.h.a.a.a.f.g_2;

public class m_2 extends g_2 {

    @Override
    protected void drawShape(Canvas canvas, float phase) {
        Rect b = getBounds();
        float max = Math.min(b.width(), b.height()) / 2f;
        // Radius goes from a fifth of the size up to the full size and back over one cycle.
        float pulse = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), max * (0.2f + 0.8f * pulse), paint);
    }
}
