package app.clicklisteners;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

/**
 * Stateless, so the one INSTANCE is shared. The colour passed to a is ignored.
 */
public final class EmptyIntCallback implements e.g.a.d_2 {
    public static final EmptyIntCallback INSTANCE = new EmptyIntCallback();

    @Override
    public final void a(int value) {
        CakeEditActivity cakeactivity = CakeEditActivity.cakeactivity;
    }
}
