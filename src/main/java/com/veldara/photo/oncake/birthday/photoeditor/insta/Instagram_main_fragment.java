/*
 * Downloads Instagram media. downloadPost checks the pasted link, fetches the post JSON through
 * getJson, and saves one item with the download library or a carousel with DownloadFileAsync. When
 * the SharePrefs login flag is set, showLoginState loads the stories tray into RVUserList and
 * showStories fills RVStories for one user. getJson does every network read on its own thread with
 * the stored cookies and returns the parsed ResponseModel on the main thread. Saved files are
 * relisted on resume and after each finished download.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.photo.story.DismissDialogClickListener;
import app.photo.story.EmptyScanCompletedListener;
import app.photo.story.FileModifiedComparator;
import app.photo.story.InstaClearTextClickListener;
import app.photo.story.InstaDownloadNotifyRunnable;
import app.photo.story.InstaEmptyPauseListener;
import app.photo.story.InstaLoginClickListener;
import app.photo.story.InstaOpenFullImageClickListener;
import app.photo.story.InstaOpenSliderClickListener;
import app.photo.story.InstaPasteClipboardRunnable;
import app.photo.story.InstaProgressStartListener;
import app.photo.story.InstaProgressUpdateListener;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Saves an Instagram post from its link, and, once signed in, the stories of the users in the tray;
 * lists what was saved in Utils.RootDirectoryInsta.
 */
public class Instagram_main_fragment extends Fragment {
    private static final Pattern POST_LINK = Pattern.compile("instagram\\.com/(p|reel|tv)/([A-Za-z0-9_-]+)");
    /**
     * Static: a single field shared by all instances, replaced at each onCreateView and still
     * holding the last view after that view is gone.
     */
    public static EditText et_text;
    public TextView loginornot, tvViewStories;
    public RecyclerView RVUserList, RVStories;
    private RecyclerView RVDownloads;
    private TextView tvPercent;

    /**
     * Receives a parsed answer on the main thread.
     */
    interface ResponseListener {
        void onResponse(ResponseModel response);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instagram_main, container, false);
        et_text = view.findViewById(R.id.et_text);
        loginornot = view.findViewById(R.id.loginornot);
        tvViewStories = view.findViewById(R.id.tvViewStories);
        RVUserList = view.findViewById(R.id.RVUserList);
        RVStories = view.findViewById(R.id.RVStories);
        RVDownloads = view.findViewById(R.id.RVDownloads);
        tvPercent = view.findViewById(R.id.insta_percent);
        RVUserList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        RVStories.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        RVDownloads.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        view.findViewById(R.id.insta_paste).setOnClickListener(v -> et_text.post(new InstaPasteClipboardRunnable(this)));
        view.findViewById(R.id.insta_clear).setOnClickListener(InstaClearTextClickListener.INSTANCE);
        view.findViewById(R.id.insta_download).setOnClickListener(v -> downloadPost());
        view.findViewById(R.id.insta_how_to).setOnClickListener(new InstaOpenFullImageClickListener(this));
        view.findViewById(R.id.insta_slider).setOnClickListener(new InstaOpenSliderClickListener(this));
        loginornot.setOnClickListener(new InstaLoginClickListener(this));
        // Runs at view creation, so a saved login shows the tray at once.
        showLoginState();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relisting on every resume picks up files saved while the fragment was not visible.
        loadDownloads();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is treated as the login screen returning; the state is reread whatever
        // the result code is.
        if (requestCode == 100) {
            showLoginState();
        }
    }

    /**
     * Signed in: the logout label and the stories tray. The layout starts in the signed-out state.
     */
    private void showLoginState() {
        if (SharePrefs.getInstance(getActivity()).getBoolean("IsInstaLogin")) {
            loginornot.setText("Logout From Instagram");
            tvViewStories.setVisibility(View.GONE);
            RVUserList.setVisibility(View.VISIBLE);
            // The host can be replaced through the "instagram.api.url" system property. getJson
            // builds the adapter on the main thread, and only while the fragment is added.
            getJson(System.getProperty("instagram.api.url", "https://i.instagram.com") + "/api/v1/feed/reels_tray/", "Could not load stories",
                    response -> RVUserList.setAdapter(new UserListAdapter(this, response.tray)));
        }
    }

    /**
     * Lists the stories of the tray user pk in RVStories.
     */
    public void showStories(long pk) {
        // pk goes into the path as its decimal value; an answer with no items and no tray shows
        // "No stories found" instead of an empty grid.
        getJson(System.getProperty("instagram.api.url", "https://i.instagram.com") + "/api/v1/feed/user/" + pk + "/reel_media/", "No stories found", response -> {
            RVStories.setVisibility(View.VISIBLE);
            RVStories.setAdapter(new StoriesListAdapter(getActivity(), response.items));
        });
    }

    /**
     * Fetches the post of the link in et_text and saves its media: one file with a percent, a
     * carousel through DownloadFileAsync.
     */
    private void downloadPost() {
        // Trimmed so pasted links with stray spaces or line breaks still match.
        String link = et_text.getText().toString().trim();
        if (link.isEmpty()) {
            Toast.makeText(getActivity(), R.string.et_error, Toast.LENGTH_SHORT).show();
            return;
        }
        Matcher matcher = POST_LINK.matcher(link);
        // A link that names no post, such as a profile link, gets a dialog instead of a toast.
        if (!matcher.find()) {
            new AlertDialog.Builder(requireActivity()).setMessage("Please enter a valid Instagram post link").setPositiveButton("OK", DismissDialogClickListener.INSTANCE).show();
            return;
        }
        // Rebuilds a plain post URL from the two groups and drops any query the pasted link had;
        // the added query asks for the JSON that getJson parses.
        getJson(System.getProperty("instagram.url", "https://www.instagram.com") + "/" + matcher.group(1) + "/" + matcher.group(2) + "/?__a=1&__d=dis", "No media found for this link", response -> {
            // Only the first item of the answer is used.
            ItemModel item = response.items.get(0);
            // Type 8 is a carousel: its children become flat url/name pairs, e.g. two children
            // give {url0, name0, url1, name1}, which DownloadFileAsync walks two at a time.
            if (item.getMedia_type() == 8) {
                List<String> params = new ArrayList<>();
                for (ItemModel media : item.getCarousel_media()) {
                    params.add(mediaUrl(media));
                    params.add(fileName(media));
                }
                new DownloadFileAsync(requireContext()).execute(params.toArray(new String[0]));
            } else {
                downloadMedia(mediaUrl(item), fileName(item));
            }
        });
    }

    private static String mediaUrl(ItemModel item) {
        // A video (type 2) takes its first video version; any other type takes the first image
        // candidate. Carousel children follow the same rule.
        return item.getMedia_type() == 2 ? item.getVideo_versions().get(0).getUrl() : item.getImage_versions2().getCandidates().get(0).getUrl();
    }

    private static String fileName(ItemModel item) {
        // Named by item id, so saving the same item twice reuses the name; e.g. id "12_34" as a
        // video gives "insta_12_34.mp4".
        return "insta_" + item.getId() + (item.getMedia_type() == 2 ? ".mp4" : ".png");
    }

    private void downloadMedia(String url, final String fileName) {
        // Taken while the fragment is attached, so the completion toast and media scan still have
        // a context if it detaches before the download ends.
        final Context context = requireContext();
        // The request writes fileName inside Utils.RootDirectoryInsta; the start and progress
        // listeners update tvPercent.
        DownloadRequest download = new DownloadRequestBuilder(url, Utils.RootDirectoryInsta, fileName).build();
        download.setOnStartOrResumeListener(new InstaProgressStartListener(tvPercent));
        download.setOnProgressListener(new InstaProgressUpdateListener(tvPercent));
        download.setOnPauseListener(InstaEmptyPauseListener.INSTANCE);
        download.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                tvPercent.setVisibility(View.GONE);
                // The scan path joins folder and name with no separator, so RootDirectoryInsta
                // must end with one for the path to name the saved file.
                MediaScannerConnection.scanFile(context, new String[]{Utils.RootDirectoryInsta + fileName}, null, EmptyScanCompletedListener.INSTANCE);
                Toast.makeText(context, "Downloaded to " + Utils.RootDirectoryInsta, Toast.LENGTH_SHORT).show();
                // The list is rebuilt only while attached, because RVDownloads belongs to a view
                // that may be gone.
                if (isAdded()) {
                    loadDownloads();
                }
            }

            @Override
            public void onError(Error error) {
                // The percent view is hidden on failure as well, so no stale percentage stays on
                // screen.
                tvPercent.setVisibility(View.GONE);
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The saved files, newest first.
     */
    private void loadDownloads() {
        // listFiles returns null for a missing or unreadable folder; that case gives an empty list
        // rather than a crash.
        File[] files = new File(Utils.RootDirectoryInsta).listFiles();
        ArrayList<String> paths = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, FileModifiedComparator.INSTANCE);
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        // A new adapter is set each time instead of notifying the old one.
        RVDownloads.setAdapter(new InstaDownloadedStatusAdapter(getActivity(), paths));
    }

    /**
     * GETs url with the saved Instagram cookies off the main thread; a failure or an answer with no
     * items and no tray shows failMessage instead.
     */
    private void getJson(final String url, final String failMessage, final ResponseListener listener) {
        // Read on the calling thread; SharePrefs returns "" when no login was saved, which means
        // no Cookie header is sent.
        final String cookies = SharePrefs.getInstance(getActivity()).getString("Cookies");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ResponseModel response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The same fixed user agent is sent with every request.
                connection.setRequestProperty("User-Agent", "Instagram 219.0.0.12.117 Android");
                if (!cookies.isEmpty()) {
                    connection.setRequestProperty("Cookie", cookies);
                }
                // HttpURLConnection throws when reading the stream of an error status, so such a
                // status also ends in the catch with response still null.
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    response = new Gson().fromJson(reader, ResponseModel.class);
                }
            } catch (Exception e) {
                // Any failure, whether network, HTTP status or malformed JSON, leaves response
                // null and becomes the fail toast.
                e.printStackTrace();
            }
            // Copied into a final local so the main-thread lambda can capture it.
            final ResponseModel result = response;
            main.post(() -> {
                // Dropped if the fragment detached while the request ran, so getActivity() and the
                // views are not used after detach.
                if (!isAdded()) {
                    return;
                }
                // Passes when items has at least one entry, or when tray is present even if empty;
                // e.g. {"items":[]} fails and {"tray":[]} passes.
                if (result == null || (result.items == null || result.items.isEmpty()) && result.tray == null) {
                    Toast.makeText(getActivity(), failMessage, Toast.LENGTH_SHORT).show();
                } else {
                    listener.onResponse(result);
                }
            });
        }).start();
    }

    /**
     * Saves every (url, file name) pair of its parameters into Utils.RootDirectoryInsta, with a
     * progress notification (id 150).
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Kept for the whole task: the same builder is updated after each file and once more at
         * the end.
         */
        public NotificationManagerCompat notificationManagerCompat;
        public NotificationCompat.Builder notificationBuilder;
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        /**
         * Paths of the files fully saved so far; only these are scanned at the end, so a failure
         * midway still scans the earlier files.
         */
        private final List<String> paths = new ArrayList<>();

        DownloadFileAsync(Context context) {
            this.context = context;
            notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationBuilder = Utils.downloadNotification(context, "Instagram post");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Steps over (url, name) pairs; i + 1 < params.length skips a trailing unpaired
                // entry, e.g. 5 params save 2 files.
                for (int i = 0; i + 1 < params.length; i += 2) {
                    File file = new File(Utils.RootDirectoryInsta, params[i + 1]);
                    // copyURLToFile creates missing folders and overwrites an existing file of the
                    // same name.
                    FileUtils.copyURLToFile(new URL(params[i]), file);
                    paths.add(file.getPath());
                    // The maximum is the pair count; e.g. 6 params give 3 files, and after the
                    // second the bar stands at 2 of 3 with the text "2/3".
                    notificationBuilder.setProgress(params.length / 2, paths.size(), false).setContentText(paths.size() + "/" + params.length / 2);
                    // doInBackground runs on a worker thread, so the notification update is posted
                    // to the main thread.
                    main.post(new InstaDownloadNotifyRunnable(this));
                }
                return null;
            } catch (Exception e) {
                // The first failure ends the loop; a non-null return tells onPostExecute the batch
                // failed.
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            // setProgress(0, 0, false) removes the bar and leaves only the final text.
            notificationBuilder.setProgress(0, 0, false).setContentText(error == null ? "Download complete" : "Download failed");
            // Run directly, because onPostExecute is already on the main thread.
            new InstaDownloadNotifyRunnable(this).run();
            MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, EmptyScanCompletedListener.INSTANCE);
            Toast.makeText(context, error == null ? "Downloaded to " + Utils.RootDirectoryInsta : "Download failed", Toast.LENGTH_SHORT).show();
            // The enclosing fragment's isAdded guards loadDownloads, which touches RVDownloads.
            if (isAdded()) {
                loadDownloads();
            }
        }
    }
}
