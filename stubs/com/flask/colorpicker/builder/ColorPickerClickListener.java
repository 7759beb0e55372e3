// Stand-in for the colour-picker dialog library's positive-button listener (QuadFlask colorpicker, not served).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    /** Called by the OK button with the picked colour; allColors holds the colours the dialog showed picked. */
    void onClick(DialogInterface d, int color, Integer[] allColors);
}
