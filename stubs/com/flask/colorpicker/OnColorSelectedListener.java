// Stand-in for the colour-picker dialog library's on-colour-selected listener (QuadFlask colorpicker, not served).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    /** Called each time the user picks a colour in the open dialog. */
    void onColorSelected(int color);
}
