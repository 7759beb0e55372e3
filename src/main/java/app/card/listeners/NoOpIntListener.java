/*
 * Colour picker callback that ignores the chosen colour; one shared INSTANCE is reused wherever it
 * is passed.
 */
package app.card.listeners;

import com.flask.colorpicker.OnColorSelectedListener;

public final class NoOpIntListener implements OnColorSelectedListener {
    public static final NoOpIntListener INSTANCE = new NoOpIntListener();

    @Override
    public final void onColorSelected(int i) {
    }
}
