/*
 * Click handler that opens Insta_Slider_Activity from the Instagram fragment, with no extras and
 * with the open animation suppressed by FLAG_ACTIVITY_NO_ANIMATION.
 */
package app.photo.story;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.Insta_Slider_Activity;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Instagram_main_fragment;

public final class InstaOpenSliderClickListener implements View.OnClickListener {
    public final Instagram_main_fragment fragment;

    public InstaOpenSliderClickListener(final Instagram_main_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // getActivity needs the fragment attached when clicked.
        final Intent intent = new Intent(this.fragment.getActivity(), Insta_Slider_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Launching through the fragment throws if the fragment has been detached from its
        // activity by the time of the click.
        this.fragment.startActivity(intent);
    }
}
