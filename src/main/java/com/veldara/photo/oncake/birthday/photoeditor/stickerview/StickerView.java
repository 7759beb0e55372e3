/*
 * Keeps an ordered list of stickers, with later ones drawn on top, and one current sticker that
 * gets a border and a corner handle. onTouchEvent switches mode: ACTION_DOWN picks the handle or
 * the topmost sticker under the finger and copies its matrix into downMatrix. Each ACTION_MOVE
 * rebuilds the matrix from that copy plus the whole gesture so far. showBorder is used by both
 * drawing and touch handling, so the handle only counts while it is drawn.
 */
package com.veldara.photo.oncake.birthday.photoeditor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Draws stickers over the picture below it. A touch selects the top sticker under the finger, one
 * finger drags it, two fingers or the corner handle scale and rotate it; a tap is reported to the
 * OnStickerTapListener (null for a tap on no sticker).
 */
public class StickerView extends View {

    public interface OnStickerTapListener {
        void onStickerTapped(Sticker sticker);
    }

    /**
     * NONE ignores moves, DRAG translates, PINCH scales and rotates about the midpoint of two
     * fingers, and HANDLE does the same about the sticker centre.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, HANDLE = 3;

    /**
     * Drawing follows list order, and findSticker searches from the end, so the sticker drawn on
     * top wins a touch.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current sticker's matrix when the gesture or pinch started; every move rebuilds the live
     * matrix from it.
     */
    private final Matrix downMatrix = new Matrix();
    private final float handleRadius;
    /**
     * Pixels the first finger must travel before a touch stops being a tap and starts moving the
     * sticker.
     */
    private final int touchSlop;
    private Sticker currentSticker;
    private boolean showBorder = true;
    private OnStickerTapListener tapListener;
    private int mode = NONE;
    /**
     * True once the first finger passes touchSlop or a second finger lands; ACTION_UP uses it to
     * tell a tap from a move.
     */
    private boolean moved;
    /**
     * Gesture start: downX and downY are the first finger, midX and midY the pivot, and
     * oldDistance and oldRotation the length and angle that each move is compared with.
     */
    private float downX, downY, oldDistance, oldRotation, midX, midY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp keeps the handle the same physical size on any screen, for example 36 px at
        // density 3.
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        handlePaint.setColor(0xFFFFC107);
    }

    public void setOnStickerTapListener(OnStickerTapListener listener) {
        this.tapListener = listener;
    }

    /**
     * Adds the sticker centred on the view (shrunk to fit) and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        // The scale only ever shrinks. A 2000x1000 sticker on a 1000x800 view gets min(1, 0.5,
        // 0.8) = 0.5 and is drawn at 1000x500, offset (0, 150). Before layout the view is 0x0, so
        // the scale stays 1 and the offset is minus half the sticker size.
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        }
        // setScale replaces whatever the matrix held, so a sticker added again starts over.
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /**
     * Drops the selection; the sticker stays on the view.
     */
    public void removeCurrentSticker() {
        currentSticker = null;
        invalidate();
    }

    /**
     * Hides the selection border and handle until the next touch.
     */
    public void removeAllline() {
        showBorder = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && showBorder) {
            float[] p = currentSticker.getMappedBoundPoints();
            // Joins each corner to the next one; % 8 wraps the fourth line from bottom-left back
            // to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
            // p[4], p[5] is the mapped bottom-right corner, the same point that onHandle tests.
            canvas.drawCircle(p[4], p[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // The handle is tested first, so it wins over any sticker beneath it, but only
                // while the border is shown.
                if (showBorder && onHandle(downX, downY)) {
                    mode = HANDLE;
                    float[] c = currentSticker.getMappedCenterPoint();
                    midX = c[0];
                    midY = c[1];
                    oldDistance = distance(midX, midY, downX, downY);
                    oldRotation = rotation(midX, midY, downX, downY);
                } else {
                    // A touch on empty space sets this to null, which clears the selection.
                    currentSticker = findSticker(downX, downY);
                    mode = currentSticker == null ? NONE : DRAG;
                }
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.getMatrix());
                }
                // Any touch brings back the border that removeAllline hid.
                showBorder = true;
                invalidate();
                // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null) {
                    // Uses pointers 0 and 1; a third finger restarts the pinch from those two and
                    // from the current matrix.
                    mode = PINCH;
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(currentSticker.getMatrix());
                    // A second finger always counts as movement, so lifting it never reports a
                    // tap.
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured only for the first finger, from its down point.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (currentSticker == null || !moved) {
                    return true;
                }
                Matrix matrix = currentSticker.getMatrix();
                // Starting from downMatrix makes every move absolute: a drag of +30 and then +50
                // px ends 50 px from the start, not 80.
                matrix.set(downMatrix);
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                } else if (mode == PINCH) {
                    // Ratio against the starting spread: fingers 100 px apart that move to 150 px
                    // give a scale of 1.5.
                    float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation, midX, midY);
                } else if (mode == HANDLE) {
                    // The pivot is the centre taken at ACTION_DOWN: pulling the handle twice as
                    // far from it doubles the size, and circling it rotates the sticker.
                    float scale = distance(midX, midY, event.getX(), event.getY()) / oldDistance;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(rotation(midX, midY, event.getX(), event.getY()) - oldRotation, midX, midY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one of several fingers ends the current mode.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                // A tap reports the current sticker, which is null after a touch on empty space; a
                // touch that began on the handle never counts as a tap.
                if (!moved && mode != HANDLE) {
                    tapListener.onStickerTapped(currentSticker);
                }
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private boolean onHandle(float x, float y) {
        if (currentSticker == null) {
            return false;
        }
        float[] p = currentSticker.getMappedBoundPoints();
        // The hit radius is 1.5 times the drawn radius, for example 54 px at density 3.
        return distance(p[4], p[5], x, y) <= handleRadius * 1.5f;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Degrees between -180 and 180, with y pointing down. A change across the seam, such as -170 -
     * 170 = -340, turns the same as +20.
     */
    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
