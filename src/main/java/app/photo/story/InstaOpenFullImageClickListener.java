/*
 * Click handler that opens FullImage_Activity from the Instagram fragment, with no extras and with
 * the open animation suppressed by FLAG_ACTIVITY_NO_ANIMATION.
 */
package app.photo.story;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.FullImage_Activity;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Instagram_main_fragment;

public final class InstaOpenFullImageClickListener implements View.OnClickListener {
    public final Instagram_main_fragment fragment;

    public InstaOpenFullImageClickListener(final Instagram_main_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // getContext is null once the fragment is detached.
        final Intent intent = new Intent(this.fragment.getContext(), FullImage_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Starting through the fragment rather than through a context requires the fragment to
        // still be attached to its host at click time.
        this.fragment.startActivity(intent);
    }
}
