/*
 * Click handler that closes the fragment's dialog, percent-decodes the media URL and opens
 * Video_View on it through the fragment's stored context. Unlike the download handlers, it derives
 * no file name and does not check for an existing file.
 */
package app.facebook.listeners;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Fragment_Facebook;
import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Video_View;

public final class FacebookVideoPlayListener implements View.OnClickListener {
    public final Fragment_Facebook fragment;
    public final String url;

    @Override
    public final void onClick(View v) {
        Fragment_Facebook fragment_Facebook = this.fragment;
        // Dismiss errors are ignored, and the field is nulled in finally, so the fragment treats
        // the dialog as gone in all cases.
        try {
            if (fragment_Facebook.dialog != null && fragment_Facebook.dialog.isShowing()) {
                fragment_Facebook.dialog.dismiss();
            }
        } catch (Exception unused) {
        } finally {
            fragment_Facebook.dialog = null;
        }
        // Undo the percent-encoding of the URL's special characters
        String replaceAll = this.url.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
        Intent intent = new Intent(fragment_Facebook.mContext, Video_View.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The decoded URL, query string included, is passed to Video_View as "path". The flag
        // suppresses the transition.
        intent.putExtra("path", replaceAll);
        // The launch goes through the fragment's mContext field rather than through the fragment
        // itself.
        fragment_Facebook.mContext.startActivity(intent);
    }

    public FacebookVideoPlayListener(Fragment_Facebook fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }
}
