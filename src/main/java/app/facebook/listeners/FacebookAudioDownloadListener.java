/*
 * Dialog button handler that closes the fragment's dialog, decodes the media URL, and derives an
 * .mp3 file name from it. It then starts an Audio download through Download_IAV, unless a file of
 * that name already exists in Utils.RootDirectoryFacebook.
 */
package app.facebook.listeners;

import android.view.View;
import android.widget.Toast;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Fragment_Facebook;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Utils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public final class FacebookAudioDownloadListener implements View.OnClickListener {
    public final Fragment_Facebook fragment;
    public final String url;

    @Override
    public final void onClick(View v) {
        Fragment_Facebook fragment_Facebook = this.fragment;
        // Errors from dismiss are swallowed, and finally clears the field in every case, so later
        // checks see null.
        try {
            if (fragment_Facebook.dialog != null && fragment_Facebook.dialog.isShowing()) {
                fragment_Facebook.dialog.dismiss();
            }
        } catch (Exception unused) {
        } finally {
            fragment_Facebook.dialog = null;
        }
        // Undo the percent-encoding of the URL's special characters
        String decodedUrl = this.url.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
        // Example: host/v/clip.mp4?x=1 loses its query to give host/v/clip.mp4, then its path to
        // give clip.mp4, and becomes clip.mp3.
        String fileName = StringUtils.substringAfterLast(StringUtils.substringBeforeLast(decodedUrl, "?"), "/").replace(".mp4", ".mp3");
        if (new File(Utils.RootDirectoryFacebook + fileName).exists()) {
            // Only the first duplicate click shows the toast: once checkfb is true, later
            // duplicates return silently, and nothing here sets it back.
            if (!Utils.checkfb) {
                Utils.checkfb = true;
                Toast.makeText(fragment_Facebook.getActivity(), "Already Downloaded", Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        fragment_Facebook.Download_IAV(decodedUrl, fileName, "Audio");
    }

    public FacebookAudioDownloadListener(Fragment_Facebook fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }
}
