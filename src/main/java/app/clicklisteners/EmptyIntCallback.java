package app.clicklisteners;

import app.callbacks.IntCallback;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

/**
 * Stateless, so the one INSTANCE is shared. onResult ignores the value passed in.
 */
public final class EmptyIntCallback implements IntCallback {
    public static final EmptyIntCallback INSTANCE = new EmptyIntCallback();

    @Override
    public final void onResult(int value) {
        CakeEditActivity cakeactivity = CakeEditActivity.cakeactivity;
    }
}
