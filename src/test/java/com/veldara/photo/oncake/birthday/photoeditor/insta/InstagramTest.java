/*
 * Drives the saver screen end to end through Robolectric: each test opens MoreToolsActivity, taps
 * its insta_downloder entry, builds the started Main_instagram_Activity from the recorded intent
 * and then works on the hosted Instagram_main_fragment. Network calls go to StandInServer, and the
 * tests check its recorded request list. Saved files are compared byte for byte with the media
 * under MEDIA. Utils.RootDirectoryInsta and the static et_text field are shared static state, so
 * freshStorage resets the folder before each test. The click helper idles the main looper after
 * every tap, so posted work runs before the test asserts.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The Instagram saver, reached from More tools, against the stand-in server.
 */
public class InstagramTest extends AppTestBase {
    /**
     * Expected bytes for every saved file are read from here; the path is relative, so it resolves
     * against the working directory the tests run in.
     */
    private static final String MEDIA = "stubs/standin/data/media/ig/";

    /**
     * Robolectric gives each test a fresh external storage: the folder follows it, as in a fresh process.
     */
    @Before
    public void freshStorage() {
        // The folder must lie inside the current test's storage; otherwise the file checks and the
        // null listing in anEmptyOrNonPostLinkSavesNothing would look at a folder left by an
        // earlier test.
        Utils.RootDirectoryInsta = Environment.getExternalStorageDirectory() + "/Download/Name Photo On Cake/Media/Instagram/";
    }

    /**
     * A pasted link is copied verbatim into et_text, query string included. One download then
     * saves one file, reports 100% and adds one row to RVDownloads, and the field can then be
     * cleared.
     */
    @Test
    public void downloadsAPastedPostLink() throws IOException {
        Instagram_main_fragment f = open();
        String link = "https://www.instagram.com/reel/CakeReel1/?igsh=abc";
        f.requireActivity().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", link));
        click(f, R.id.insta_paste);
        assertEquals(link, Instagram_main_fragment.et_text.getText().toString());
        click(f, R.id.insta_download);
        // Saving runs asynchronously, so the test waits for the toast naming the folder before it
        // checks anything that was saved.
        assertTrue(idleUntil(() -> ("Downloaded to " + Utils.RootDirectoryInsta).equals(ShadowToast.getTextOfLatestToast())));
        // The request keeps the reel path but drops the link's own query (igsh=abc) in favour of
        // __a=1&__d=dis.
        assertTrue(StandInServer.requests().contains("GET /ig/reel/CakeReel1/?__a=1&__d=dis"));
        // Both the exact saved name and its bytes are checked.
        assertSameBytes(MEDIA + "reel_1.mp4", new File(Utils.RootDirectoryInsta, "insta_3002_5001.mp4"));
        assertEquals("100%", ((TextView) f.requireView().findViewById(R.id.insta_percent)).getText().toString());
        assertEquals(1, ((RecyclerView) f.requireView().findViewById(R.id.RVDownloads)).getAdapter().getItemCount());
        click(f, R.id.insta_clear);
        assertEquals("", Instagram_main_fragment.et_text.getText().toString());
    }

    /**
     * Every item of an album is saved under its own name and with its own extension (png, mp4),
     * and a notification reports completion.
     */
    @Test
    public void savesEveryItemOfAnAlbumWithANotification() throws IOException {
        Instagram_main_fragment f = open();
        Instagram_main_fragment.et_text.setText("https://www.instagram.com/p/CakeAlbum1/");
        click(f, R.id.insta_download);
        assertTrue(idleUntil(() -> ("Downloaded to " + Utils.RootDirectoryInsta).equals(ShadowToast.getTextOfLatestToast())));
        assertSameBytes(MEDIA + "album_1.png", new File(Utils.RootDirectoryInsta, "insta_3004_5001.png"));
        assertSameBytes(MEDIA + "album_2.mp4", new File(Utils.RootDirectoryInsta, "insta_3005_5001.mp4"));
        NotificationManager notifications = f.requireActivity().getSystemService(NotificationManager.class);
        // The outer shadowOf reads the notification posted under id 150 from the manager's shadow;
        // the inner one gives that Notification's shadow, which exposes its content text.
        assertEquals("Download complete", shadowOf(shadowOf(notifications).getNotification(150)).getContentText());
    }

    /**
     * Three refusals in turn: an empty field gives the et_error toast, a profile link gives a
     * dialog and sends no request, and a post link the server has no media for gives a toast and
     * writes nothing.
     */
    @Test
    public void anEmptyOrNonPostLinkSavesNothing() {
        Instagram_main_fragment f = open();
        click(f, R.id.insta_download);
        assertEquals(f.getString(R.string.et_error), ShadowToast.getTextOfLatestToast());
        // A link to a profile rather than to a post is refused before any request is sent, as the
        // last assertion checks.
        Instagram_main_fragment.et_text.setText("https://www.instagram.com/cake_lover/");
        click(f, R.id.insta_download);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please enter a valid Instagram post link", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button is pressed, and the dialog must be closed once the looper has
        // run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Instagram_main_fragment.et_text.setText("https://www.instagram.com/p/NoSuchPost/");
        click(f, R.id.insta_download);
        assertTrue(idleUntil(() -> "No media found for this link".equals(ShadowToast.getTextOfLatestToast())));
        // File.list returns null when the path is not a directory, so the folder must not have
        // been created at all.
        assertEquals(null, new File(Utils.RootDirectoryInsta).list());
        assertFalse(StandInServer.requests().toString().contains("/ig/cake_lover"));
    }

    /**
     * Signing in stores the flag, the user id and a cookie string holding the session id, swaps
     * the button text and shows two users. Signing out clears these and brings back the
     * view-stories prompt.
     */
    @Test
    public void signsInShowsTheUsersAndSignsOut() {
        Instagram_main_fragment f = open();
        assertEquals("Login to view story", f.loginornot.getText().toString());
        signIn(f);
        SharePrefs prefs = SharePrefs.getInstance(f.requireActivity());
        assertTrue(prefs.getBoolean("IsInstaLogin"));
        assertEquals("5001", prefs.getString("user_id"));
        // The cookie string must carry sessionid set to the separately stored session_id.
        assertTrue(prefs.getString("Cookies").contains("sessionid=" + prefs.getString("session_id")));
        assertEquals("Logout From Instagram", f.loginornot.getText().toString());
        assertEquals(View.GONE, f.tvViewStories.getVisibility());
        // The user list is filled asynchronously, so the test waits until the adapter holds two
        // users.
        assertTrue(idleUntil(() -> f.RVUserList.getAdapter() != null && f.RVUserList.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, f.RVUserList.getVisibility());

        // Logout asks for confirmation first. That dialog is a platform android.app.AlertDialog,
        // hence the different cast below; BUTTON_POSITIVE is the same DialogInterface constant in
        // both classes.
        f.loginornot.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs.getBoolean("IsInstaLogin"));
        // Cookies is emptied to an empty string rather than left unset.
        assertEquals("", prefs.getString("Cookies"));
        assertEquals("Login to view story", f.loginornot.getText().toString());
        assertEquals(View.GONE, f.RVUserList.getVisibility());
        assertEquals(View.GONE, f.RVStories.getVisibility());
        assertEquals(View.VISIBLE, f.tvViewStories.getVisibility());
        assertEquals(f.getString(R.string.view_stories), f.tvViewStories.getText().toString());
    }

    /**
     * Tapping the first user fetches that user's stories. Each story row downloads on tap and
     * shows llshare when it is done; its share and open buttons then start a chooser and
     * ShowInstaCreationActivity.
     */
    @Test
    public void downloadsTheStoriesOfATappedUser() throws IOException {
        Instagram_main_fragment f = open();
        signIn(f);
        assertTrue(idleUntil(() -> f.RVUserList.findViewHolderForAdapterPosition(0) != null));
        f.RVUserList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waiting for position 1 makes sure that at least two stories, an image and a video, are
        // laid out.
        assertTrue(idleUntil(() -> f.RVStories.findViewHolderForAdapterPosition(1) != null));
        assertTrue(StandInServer.requests().contains("GET /igapi/api/v1/feed/user/5001/reel_media/"));
        StoriesListAdapter.ViewHolder image = (StoriesListAdapter.ViewHolder) f.RVStories.findViewHolderForAdapterPosition(0);
        StoriesListAdapter.ViewHolder video = (StoriesListAdapter.ViewHolder) f.RVStories.findViewHolderForAdapterPosition(1);
        List<String> shown = new ArrayList<>();
        // Intermediate percent texts may be replaced before the test looks, so every value
        // tv_download takes is recorded and only the presence of 100% is checked.
        video.tv_download.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // The video download is started first and must finish before the image download is tapped.
        video.tv_download.performClick();
        assertTrue(idleUntil(() -> video.llshare.getVisibility() == View.VISIBLE));
        image.tv_download.performClick();
        assertTrue(idleUntil(() -> image.llshare.getVisibility() == View.VISIBLE));
        File saved = new File(Utils.RootDirectoryInsta, "story_4002_5001.mp4");
        assertSameBytes(MEDIA + "story_2.mp4", saved);
        assertSameBytes(MEDIA + "story_1.png", new File(Utils.RootDirectoryInsta, "story_4001_5001.png"));
        // The recorded texts serve as the failure message.
        assertTrue(shown.toString(), shown.contains("100%"));

        video.llshare.findViewById(R.id.story_share).performClick();
        // getNextStartedActivity removes intents in start order, so the chooser is read before the
        // open button is tapped.
        Intent chooser = shadowOf(f.requireActivity()).getNextStartedActivity();
        // The shared file travels inside the chooser's EXTRA_INTENT as a content Uri whose
        // authority is the package name plus .provider, not as a file path.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(f.requireActivity().getPackageName() + ".provider", stream.getAuthority());
        video.llshare.findViewById(R.id.story_open).performClick();
        Intent show = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(ShowInstaCreationActivity.class.getName(), show.getComponent().getClassName());
        // The viewer gets the saved file's path in its VIDEO extra.
        assertEquals(saved.getPath(), ((Uri) show.getParcelableExtra("VIDEO")).getPath());
    }

    /**
     * Files already in the folder are listed newest modified first: new.png at 2,000,000 ms comes
     * before old.mp4 at 1,000,000 ms. Tapping each one opens the viewer in video mode or in image
     * mode.
     */
    @Test
    public void listsDownloadsNewestFirstAndShowsThem() throws IOException {
        // Both files are copied before the screen opens, so the list already holds them.
        File older = copy("story_2.mp4", "old.mp4", 1_000_000L);
        File newer = copy("post_1.png", "new.png", 2_000_000L);
        Instagram_main_fragment f = open();
        RecyclerView list = f.requireView().findViewById(R.id.RVDownloads);
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), ((InstaDownloadedStatusAdapter) list.getAdapter()).fileArrayList);

        ShowInstaCreationActivity video = showDownload(f, list, 1);
        assertEquals(older.getPath(), shadowOf(video.videoView).getVideoURIString());
        // Robolectric never prepares the VideoView, so the test fires its prepared listener by
        // hand; playback must start from there.
        shadowOf(video.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.videoView.isPlaying());

        ShowInstaCreationActivity image = showDownload(f, list, 0);
        assertEquals(View.GONE, image.videoView.getVisibility());
        assertEquals(View.VISIBLE, image.findViewById(R.id.insta_image).getVisibility());
    }

    @Test
    public void howToScreensOpenAndClose() {
        Instagram_main_fragment f = open();
        click(f, R.id.insta_how_to);
        Activity full = startNext(f.requireActivity(), FullImage_Activity.class);
        full.findViewById(R.id.insta_full_close).performClick();
        assertTrue(full.isFinishing());

        click(f, R.id.insta_slider);
        // The slider's close button sits inside its first pager page, so it is reached through
        // getChildAt(0).
        Activity slider = startNext(f.requireActivity(), Insta_Slider_Activity.class);
        ((ViewPager) slider.findViewById(R.id.insta_slider_pager)).getChildAt(0).findViewById(R.id.insta_slider_close).performClick();
        assertTrue(slider.isFinishing());
    }

    /**
     * The open-app button starts a market details URI for the app's package, and back finishes the
     * screen.
     */
    @Test
    public void openAppOpensInstagramAndBackLeaves() {
        Activity main = open().requireActivity();
        main.findViewById(R.id.insta_open_app).performClick();
        assertEquals(Uri.parse("market://details?id=com.instagram.android"), shadowOf(main).getNextStartedActivity().getData());
        main.findViewById(R.id.insta_back).performClick();
        assertTrue(main.isFinishing());
    }

    /** More tools' insta_downloder, as the program opens the saver; returns its fragment. */
    private static Instagram_main_fragment open() {
        // Robolectric records started activities without launching them, so each hop builds the
        // next activity from the recorded intent. The idle that follows lets the fragment commit
        // before it is looked up in insta_container.
        MoreToolsActivity more = Robolectric.buildActivity(MoreToolsActivity.class).setup().get();
        more.findViewById(R.id.insta_downloder).performClick();
        Activity main = startNext(more, Main_instagram_Activity.class);
        idle();
        return (Instagram_main_fragment) ((Main_instagram_Activity) main).getSupportFragmentManager().findFragmentById(R.id.insta_container);
    }

    /**
     * Takes the oldest recorded start from the given activity, checks its target class and builds
     * that activity with the same intent so its extras arrive. Each call consumes one intent.
     */
    private static Activity startNext(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Idling after every tap lets posted main-thread work run before the caller asserts.
     */
    private static void click(Instagram_main_fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        idle();
    }

    /** Signs in on LoginActivity as cake_lover and hands its result back as the program does. */
    private static void signIn(Instagram_main_fragment f) {
        f.loginornot.performClick();
        // The login screen is started for a result, so it is read from the for-result queue rather
        // than through startNext.
        ShadowActivity.IntentForResult started = shadowOf(f.requireActivity()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        ((EditText) login.findViewById(R.id.insta_username)).setText("cake_lover");
        ((EditText) login.findViewById(R.id.insta_password)).setText("sweet");
        login.findViewById(R.id.insta_login_button).performClick();
        // The login screen finishes only after the server has answered the login.
        assertTrue(idleUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Robolectric does not route the result back by itself. receiveResult is given the
        // original intent so the request code matches what the fragment expects.
        shadowOf(f.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
    }

    private static ShowInstaCreationActivity showDownload(Instagram_main_fragment f, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (ShowInstaCreationActivity) startNext(f.requireActivity(), ShowInstaCreationActivity.class);
    }

    /**
     * setLastModified must succeed; otherwise the given times would not fix the newest-first
     * order.
     */
    private static File copy(String media, String name, long modified) throws IOException {
        File file = new File(Utils.RootDirectoryInsta, name);
        FileUtils.copyFile(new File(MEDIA + media), file);
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private static void assertSameBytes(String expected, File saved) throws IOException {
        // The message names both files, so a mismatch shows which download differs.
        assertTrue(saved + " differs from " + expected, FileUtils.contentEquals(new File(expected), saved));
    }
}
