// Stand-in for the colour-picker dialog library's builder (QuadFlask colorpicker, not served). A real dialog:
// hue, saturation and brightness sliders over a preview swatch; each change goes to the on-colour-selected
// listener, OK hands the colour to the positive listener, Cancel calls the negative listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * There is no alpha slider, unlike the library's builder, so any alpha in the initial colour is
 * dropped and every colour reported is opaque.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private final float[] hsv = new float[]{0f, 1f, 1f};
    private String title;
    private OnColorSelectedListener selectedListener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private View preview;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        Color.colorToHSV(color, hsv);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** The colour the sliders show now (opaque). */
    private int getColor() {
        return Color.HSVToColor(hsv);
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        preview = new View(context);
        preview.setBackgroundColor(getColor());
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        layout.addView(slider(0, 360, hsv[0]));
        layout.addView(slider(1, 100, hsv[1] * 100));
        layout.addView(slider(2, 100, hsv[2] * 100));
        // allColors holds only the picked colour here, while the library passes one entry per
        // colour slot of its picker.
        return new AlertDialog.Builder(context).setView(layout).setTitle(title)
                .setPositiveButton(positiveText, (dialog, which) -> positiveListener.onClick(dialog, getColor(), new Integer[]{getColor()}))
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    private SeekBar slider(final int index, int max, float value) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(max);
        seekBar.setProgress(Math.round(value));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                hsv[index] = index == 0 ? progress : progress / 100f;
                preview.setBackgroundColor(getColor());
                // Moving a slider with no on-colour-selected listener set throws a
                // NullPointerException here, while the library then simply calls no listener.
                selectedListener.onColorSelected(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return seekBar;
    }
}
