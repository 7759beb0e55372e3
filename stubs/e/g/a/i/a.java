// Stand-in for the colour-picker dialog library's positive-button listener (not served).
package e.g.a.i;

import android.content.DialogInterface;

public interface a {
    /** Called by the OK button with the picked colour; allColors holds the colours the dialog showed picked. */
    void a(DialogInterface d, int color, Integer[] allColors);
}
