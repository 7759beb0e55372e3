package app.clicklisteners;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stateless, so the one INSTANCE is shared. The colour passed to onColorSelected is ignored.
 */
public final class EmptyIntCallback implements OnColorSelectedListener {
    public static final EmptyIntCallback INSTANCE = new EmptyIntCallback();

    @Override
    public final void onColorSelected(int value) {
    }
}
