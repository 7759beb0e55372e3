/*
 * Draws a block of wrapped text over a background drawable, all inside a sticker whose inherited
 * matrix places, scales and rotates it. Every text style (size, color, typeface, shadow,
 * underline, alpha) lives on one shared TextPaint, and the fields beside it mirror that paint for
 * the getters. resizeText fits the current text into mTextRect by shrinking the font and, if it
 * still does not fit, cutting it with an ellipsis. It then builds the StaticLayout that draw
 * renders, so resizeText must run after text, style or drawable changes and before the next draw.
 * setDrawable resets both rectangles to the new drawable's intrinsic size.
 */
package com.veldara.photo.oncake.birthday.photoeditor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.veldara.photo.oncake.birthday.photoeditor.R;

public class TextSticker extends Sticker {

    /**
     * Appended in place of the trimmed tail when the text still does not fit at the minimum size.
     */
    private static final String mEllipsis = "\u2026";

    private final Context mContext;

    /**
     * Shared by measuring and drawing, so getTextHeightPixels leaves the last size it tried on
     * this paint until resizeText sets the final size.
     */
    private final TextPaint mTextPaint;

    /**
     * Starts at 0. draw applies it as the paint alpha on every frame, which replaces the alpha
     * channel of any color passed to setTextColor.
     */
    private int opacity;

    /**
     * Bounds given to the background drawable in sticker-local coordinates, from the origin to the
     * drawable's intrinsic size.
     */
    private final Rect mRealBounds;

    /**
     * Area the text is fitted into. Its size drives resizeText, and draw compares its width with
     * getWidth to choose how the text is positioned.
     */
    private final Rect mTextRect;

    public String font;

    private Drawable mDrawable;

    private StaticLayout mStaticLayout;

    private String mText;

    private String mystyle;

    private final float mMaxTextSizePixels;

    private final float mMinTextSizePixels;

    private final float mLineSpacingMultiplier = 1.0f;

    private final float mLineSpacingExtra = 0.0f;

    private int stickerId;
    private int color = 16777215;
    private Layout.Alignment mAlignment;
    private boolean appliedShadow = false;
    private boolean underLinedText = false;

    /**
     * mDrawable is assigned before the rectangles are built because getWidth and getHeight read
     * the drawable's intrinsic size.
     */
    private TextSticker(Context context, Drawable drawable) {
        this.mContext = context;
        this.mDrawable = drawable;
        mystyle = "Normal";
        if (drawable == null) {
            this.mDrawable = context.getDrawable(R.drawable.transparent_background);
        }
        this.matrix = new Matrix();
        this.mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.mRealBounds = new Rect(0, 0, getWidth(), getHeight());
        this.mTextRect = new Rect(0, 0, getWidth(), getHeight());
        // Converts with the display's scaledDensity, so with a factor of 1.5 the limits are 15 px
        // and 48 px.
        this.mMinTextSizePixels = convertSpToPx(10);
        this.mMaxTextSizePixels = convertSpToPx(32);
        this.mAlignment = Layout.Alignment.ALIGN_CENTER;

        mTextPaint.setTextSize(this.mMaxTextSizePixels);
        mTextPaint.setTextSize(this.mMaxTextSizePixels);
        mTextPaint.setAntiAlias(true);
    }

    public TextSticker(Context context) {
        this(context, null);
    }

    private float convertSpToPx(float sp) {
        return sp * mContext.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Measures the wrapped height with padding included, and leaves textSize on the shared paint
     * as a side effect.
     */
    private int getTextHeightPixels(final CharSequence source, final int width, final float textSize) {
        mTextPaint.setTextSize(textSize);
        final StaticLayout staticLayout = new StaticLayout(source, mTextPaint, width, Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier, mLineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    public boolean UnderLines() {
        return this.underLinedText;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The background and the text each get their own save and restore with the matrix applied,
        // so the translate used for the text does not move the background.
        canvas.concat(this.matrix);
        if (this.mDrawable != null) {
            this.mDrawable.setBounds(this.mRealBounds);
            this.mDrawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(this.matrix);
        // With a full-width text rect, the text is centred in the drawable's height using integer
        // division: a height of 200 and a layout of 80 give a shift of 60. Otherwise it is moved
        // to the rect's corner and centred in the rect's height.
        if (this.mTextRect.width() == getWidth()) {
            canvas.translate(0.0f, (getHeight() / 2) - (mStaticLayout.getHeight() / 2));
        } else {
            canvas.translate(this.mTextRect.left, this.mTextRect.top + (this.mTextRect.height() / 2) - (mStaticLayout.getHeight() / 2));
        }
        // Applied right before drawing, so setAlpha takes effect on the next draw without a new
        // layout.
        this.mTextPaint.setAlpha(this.opacity);
        this.mStaticLayout.draw(canvas);
        canvas.restore();
    }

    public void drawUnderLine() {
        this.mTextPaint.setUnderlineText(true);
        this.underLinedText = true;
    }

    public Layout.Alignment getAlignment() {
        return this.mAlignment;
    }

    public int getAlpha() {
        return this.opacity;
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public Drawable getDrawable() {
        return this.mDrawable;
    }

    public String getFontName() {
        return this.font;
    }

    @Override
    public int getHeight() {
        setHeight(this.mDrawable.getIntrinsicHeight());
        return this.mDrawable.getIntrinsicHeight();
    }

    public boolean getShadow() {
        return this.appliedShadow;
    }

    public String getStyle() {
        return this.mystyle;
    }

    public String getText() {
        return this.mText;
    }

    @Override
    public int getWidth() {
        try {
            setWidth(this.mDrawable.getIntrinsicWidth());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return this.mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getid() {
        return this.stickerId;
    }

    @Override
    public void release() {
        super.release();
        if (this.mDrawable != null) {
            this.mDrawable = null;
        }
    }

    public void removeShadow() {
        this.mTextPaint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
        this.appliedShadow = false;
    }

    public void removeUnderLine() {
        this.mTextPaint.setUnderlineText(false);
        this.underLinedText = false;
    }

    /**
     * Fits mText into mTextRect and then rebuilds mStaticLayout. Rectangles of zero size or empty
     * text return early and leave the previous layout in place.
     */
    public void resizeText() {
        final int availableHeightPixels = this.mTextRect.height();
        final int availableWidthPixels = this.mTextRect.width();

        final String text = getText();

        // Safety check
        // (Do not resize if the view does not have dimensions or if there is no text)
        if (text == null || text.length() <= 0
                || availableHeightPixels <= 0 || availableWidthPixels <= 0
                || this.mMaxTextSizePixels <= 0) {
            return;
        }

        float targetTextSizePixels = this.mMaxTextSizePixels;
        int targetTextHeightPixels = getTextHeightPixels(text, availableWidthPixels, targetTextSizePixels);

        // Until we either fit within our text view or we had reached our min text size, incrementally try smaller sizes
        while ((targetTextHeightPixels > availableHeightPixels) && (targetTextSizePixels > this.mMinTextSizePixels)) {
            // Steps down 2 px at a time and clamps the last step to the minimum: with limits of 48
            // and 15 the tries are 48, 46, …, 16, then 15. Because of this clamp, the equality
            // test below can match exactly.
            targetTextSizePixels = Math.max(targetTextSizePixels - 2, this.mMinTextSizePixels);
            targetTextHeightPixels = getTextHeightPixels(text, availableWidthPixels, targetTextSizePixels);
        }

        // If we have reached our minimum text size and the text still doesn't fit, append an ellipsis
        if (targetTextSizePixels == this.mMinTextSizePixels && (targetTextHeightPixels > availableHeightPixels)) {
            // Make a copy of the original TextPaint object for measuring
            TextPaint textPaintCopy = new TextPaint(mTextPaint);
            textPaintCopy.setTextSize(targetTextSizePixels);

            // Measure using a StaticLayout instance because it handles word wrapping
            StaticLayout staticLayout = new StaticLayout(text, textPaintCopy, availableWidthPixels, Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier, mLineSpacingExtra, false);

            // Check that we have a least one line of rendered text
            if (staticLayout.getLineCount() > 0) {
                // Since the line at the specific vertical position would be cut off,
                // we must trim up to the previous line
                final int lastLine = staticLayout.getLineForVertical(availableHeightPixels) - 1;
                if (lastLine >= 0) {
                    // Truncate to specified line and create substring
                    final int start = staticLayout.getLineStart(lastLine);
                    final int end = staticLayout.getLineEnd(lastLine);
                    float lineWidth = staticLayout.getLineWidth(lastLine);
                    final float ellipseWidth = textPaintCopy.measureText(mEllipsis);

                    // Trim characters off until we have enough room to draw the ellipsis
                    int lineEnd = end;
                    // Each pass lowers lineEnd by one and then measures from start up to lineEnd +
                    // 1. That measured span is one character longer than the text kept, so the
                    // kept line plus the ellipsis fits in the width.
                    while (availableWidthPixels < lineWidth + ellipseWidth) {
                        lineWidth = textPaintCopy.measureText(text.subSequence(start, --lineEnd + 1).toString());
                    }
                    // Overwrites mText, so the shortened text with its ellipsis becomes the
                    // sticker's text and is the starting point for later resizes.
                    setText(text.subSequence(0, lineEnd) + mEllipsis);
                }
            }
        }

        // Sets the chosen size again on the shared paint, then lays out this.mText, which already
        // holds any ellipsis, with the current alignment across the rect's width.
        this.mTextPaint.setTextSize(targetTextSizePixels);
        this.mStaticLayout = new StaticLayout(this.mText, this.mTextPaint, this.mTextRect.width(), this.mAlignment, this.mLineSpacingMultiplier, this.mLineSpacingExtra, true);
    }

    public void setAlpha(int alpha) {
        this.opacity = alpha;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
        // Both rectangles go back to the full drawable size, which makes draw use its full-width
        // centring branch.
        this.mRealBounds.set(0, 0, getWidth(), getHeight());
        this.mTextRect.set(0, 0, getWidth(), getHeight());
    }

    public void setHeight(int height) {
    }

    public void setShadow() {
        // Opaque black with radius 5 and no offset. A zero radius in removeShadow
        // clears it.
        this.mTextPaint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.BLACK);
        this.appliedShadow = true;
    }

    public void setStyle(String style) {
        this.mystyle = style;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.mAlignment = alignment;
    }

    public void setTextColor(int color) {
        this.color = color;
        this.mTextPaint.setColor(color);
    }

    /**
     * The font name is kept only so getFontName can report it, since a Typeface does not carry a
     * name.
     */
    public void setTypeface(Typeface typeface, String font) {
        this.font = font;
        this.mTextPaint.setTypeface(typeface);
    }

    public void setWidth(int width) {
    }

    @Override
    public void setid(int id) {
        this.stickerId = id;
    }
}
