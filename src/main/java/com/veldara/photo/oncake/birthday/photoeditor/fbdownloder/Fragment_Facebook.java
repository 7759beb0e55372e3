package com.veldara.photo.oncake.birthday.photoeditor.fbdownloder;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Utils;

import app.facebook.listeners.DismissDialogListener;
import app.facebook.listeners.EmptyScanCompletedListener;
import app.facebook.listeners.EmptyTextClearListener;
import app.facebook.listeners.FacebookAudioDownloadListener;
import app.facebook.listeners.FacebookDialogDismissListener;
import app.facebook.listeners.FacebookVideoDownloadListener;
import app.facebook.listeners.FacebookVideoPlayListener;
import app.facebook.listeners.FragmentPauseListener;
import app.facebook.listeners.SliderDialogClickListener;
import app.photo.story.InstaProgressStartListener;
import app.photo.story.InstaProgressUpdateListener;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Reads the page of a Facebook video link, takes the video's address out of it and offers to save it
 * (as video or as .mp3) into Utils.RootDirectoryFacebook or to play it.
 */
public class Fragment_Facebook extends Fragment {
    /**
     * Static, so it always points at the text box of the most recently created instance of this
     * fragment.
     */
    public static EditText mEt_text;
    public Dialog dialog;
    /**
     * Set in onAttach and used for the toasts and dialogs, including those raised from background
     * and download callbacks.
     */
    public Context mContext;
    private TextView tvPercent;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facebook, container, false);
        mEt_text = view.findViewById(R.id.mEt_text);
        tvPercent = view.findViewById(R.id.fb_percent);
        view.findViewById(R.id.fb_clear).setOnClickListener(EmptyTextClearListener.instance);
        view.findViewById(R.id.fb_help).setOnClickListener(new SliderDialogClickListener(this));
        // The download button starts a fetch each time it is tapped; taps are not blocked while a
        // fetch is running.
        view.findViewById(R.id.fb_download).setOnClickListener(v -> fetchVideo());
        return view;
    }

    /**
     * Reads the link's page through facebook.url and shows the options for the video on it.
     */
    private void fetchVideo() {
        Utils.checkfb = false;
        String link = mEt_text.getText().toString().trim();
        if (link.isEmpty()) {
            Toast.makeText(mContext, R.string.et_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A link only has to contain either substring somewhere; the host is replaced below
        // anyway.
        if (!link.contains("facebook.com") && !link.contains("fb.watch")) {
            Toast.makeText(mContext, "Please enter a valid Facebook video link", Toast.LENGTH_SHORT).show();
            return;
        }
        final String page = link.replaceFirst("^(https?://)?[^/]+", System.getProperty("facebook.url", "https://www.facebook.com"));
        final Handler main = new Handler(Looper.getMainLooper());
        // Jsoup's network call must stay off the main thread; results are posted back through the
        // main-looper handler.
        new Thread(() -> {
            // Three outcomes: null means the fetch threw, "" means no matching link, and anything
            // else is the video address.
            String found = null;
            try {
                // The first anchor whose href contains /video_redirect/ is used, and its value
                // comes from between "src=" and the next "&". For example,
                // "/video_redirect/?src=A&x=1" gives "A". An href without "src=" gives "", which
                // counts as no video.
                Element video = Jsoup.connect(page).userAgent("Mozilla/5.0 (Linux; Android 10) Mobile").get().selectFirst("a[href*=/video_redirect/]");
                found = video == null ? "" : StringUtils.substringBefore(StringUtils.substringAfter(video.attr("href"), "src="), "&");
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String url = found;
            main.post(() -> {
                if (url == null) {
                    Toast.makeText(mContext, R.string.try_again, Toast.LENGTH_SHORT).show();
                } else if (url.isEmpty()) {
                    Toast.makeText(mContext, "No video found on this link", Toast.LENGTH_SHORT).show();
                } else if (isAdded()) {
                    showOptions(url);
                }
            });
        }).start();
    }

    /**
     * The four-button dialog for the (still percent-encoded) video url.
     */
    private void showOptions(String url) {
        // Kept in a public field, so the listeners given this fragment can reach the open dialog.
        dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.fb_options_dialog);
        dialog.findViewById(R.id.fb_option_video).setOnClickListener(new FacebookVideoDownloadListener(this, url));
        dialog.findViewById(R.id.fb_option_audio).setOnClickListener(new FacebookAudioDownloadListener(this, url));
        dialog.findViewById(R.id.fb_option_play).setOnClickListener(new FacebookVideoPlayListener(this, url));
        dialog.findViewById(R.id.fb_option_close).setOnClickListener(new FacebookDialogDismissListener(this));
        dialog.show();
    }

    /**
     * Saves url under RootDirectoryFacebook as fileName and shows progress in tvPercent. type is
     * used only in the success toast.
     */
    public void Download_IAV(String url, final String fileName, final String type) {
        DownloadRequest download = new DownloadRequestBuilder(url, Utils.RootDirectoryFacebook, fileName).build();
        download.setOnStartOrResumeListener(new InstaProgressStartListener(tvPercent));
        download.setOnProgressListener(new InstaProgressUpdateListener(tvPercent));
        download.setOnPauseListener(FragmentPauseListener.instance);
        download.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // The percent view is hidden on both success and error, so a finished or failed
                // download leaves no stale progress text.
                tvPercent.setVisibility(View.GONE);
                Toast.makeText(mContext, type + " Downloaded Successfully", Toast.LENGTH_SHORT).show();
                // The scan path is a plain concatenation, so RootDirectoryFacebook must end with a
                // separator for it to name the saved file.
                MediaScannerConnection.scanFile(mContext, new String[]{Utils.RootDirectoryFacebook + fileName}, null, EmptyScanCompletedListener.instance);
            }

            @Override
            public void onError(Error error) {
                tvPercent.setVisibility(View.GONE);
                Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * How to copy a video's link.
     */
    public void SliderDialog() {
        // A help dialog: one image plus a text message, with an OK button that only dismisses it.
        ImageView image = new ImageView(mContext);
        image.setImageResource(R.drawable.fb_howto);
        new AlertDialog.Builder(mContext).setTitle("How to download").setMessage("In Facebook, tap Share and then Copy link on a video, paste the link here and tap Download.").setView(image).setPositiveButton("OK", DismissDialogListener.instance).show();
    }
}
