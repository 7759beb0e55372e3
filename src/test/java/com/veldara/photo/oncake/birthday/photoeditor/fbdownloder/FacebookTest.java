/*
 * Drives the Facebook saver opened from More tools: a link typed into Fragment_Facebook is fetched
 * from StandInServer, and when a video is found an options dialog offers video download, audio
 * download and online play. Downloads land in Utils.RootDirectoryFacebook; the downloads tab
 * lists, shares and deletes them, and View_Image_Activity pages through them. The helpers follow
 * the user's path: open() goes through More tools, fetch() and options() type and submit a link,
 * and startNext() builds each screen from the intent the previous one started, so extras and flags
 * are those the program set. Server request logs show what was fetched.
 */
package com.veldara.photo.oncake.birthday.photoeditor.fbdownloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The Facebook saver, reached from More tools, against the stand-in server.
 */
public class FacebookTest extends AppTestBase {
    /**
     * Its page on the server has a video with id 1234567890.
     */
    private static final String LINK = "https://www.facebook.com/cakeshop/videos/1234567890/";
    /**
     * The local copy of the clip the server serves for that id; downloads are compared with it
     * byte for byte.
     */
    private static final File CLIP = new File("stubs/standin/data/media/fb/1234567890.mp4");

    /**
     * Robolectric gives each test a fresh external storage: the folder follows it, as in a fresh process.
     */
    @Before
    public void freshStorage() {
        // The folder is a static path, so without this reset a later test would write under an
        // earlier test's storage.
        Utils.RootDirectoryFacebook = Environment.getExternalStorageDirectory() + "/Download/Name Photo On Cake/Media/Facebook/";
    }

    @Test
    public void fetchesAVideoLinkAndOffersItsOptions() {
        Fragment_Facebook f = options(open());
        // The facebook.com link is fetched from the server's /fb path.
        assertTrue(StandInServer.requests().contains("GET /fb/cakeshop/videos/1234567890/"));
        Dialog options = f.dialog;
        options.findViewById(R.id.fb_option_close).performClick();
        // Closing the options dialog clears the fragment's reference to it.
        assertNull(f.dialog);
        assertFalse(options.isShowing());
        f.requireView().findViewById(R.id.fb_clear).performClick();
        // The clear button empties the shared link field.
        assertEquals("", Fragment_Facebook.mEt_text.getText().toString());
    }

    @Test
    public void aLinkWithoutAVideoTellsTheUser() {
        Main_Facebook_Activity main = open();
        Fragment_Facebook f = fetch(main, "");
        // An empty link is refused with et_error.
        assertEquals(f.getString(R.string.et_error), ShadowToast.getTextOfLatestToast());
        fetch(main, "https://www.example.com/videos/1234567890/");
        // A link on another host fails the Facebook check.
        assertEquals("Please enter a valid Facebook video link", ShadowToast.getTextOfLatestToast());
        fetch(main, "https://www.facebook.com/watch/?v=42");
        // A Facebook link whose page has no video gets its message only after the fetch, so the
        // test waits for it; no dialog is opened.
        assertTrue(idleUntil(() -> "No video found on this link".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(f.dialog);
        // None of these links led to a request for the video page.
        assertFalse(StandInServer.requests().toString().contains("/fb/videos/1234567890/"));
    }

    @Test
    public void downloadsTheVideoOnceThenSaysAlreadyDownloaded() throws IOException {
        Main_Facebook_Activity main = open();
        Fragment_Facebook f = options(main);
        // Picking video closes the dialog before the download runs.
        f.dialog.findViewById(R.id.fb_option_video).performClick();
        assertNull(f.dialog);
        assertTrue(idleUntil(() -> "Video Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast())));
        // The file is named after the video id and holds the clip's bytes; the progress label ends
        // at 100%.
        assertTrue(FileUtils.contentEquals(CLIP, new File(Utils.RootDirectoryFacebook, "1234567890.mp4")));
        assertEquals("100%", ((TextView) f.requireView().findViewById(R.id.fb_percent)).getText().toString());
        // Requests for the clip so far, so the test can show that later attempts fetch nothing
        // more.
        long fetched = clipRequests();
        for (int fetch = 0; fetch < 2; fetch++) {
            int toasts = ShadowToast.shownToastCount();
            // Each further try fetches the page and offers the options again, but picking video
            // finds the file and shows exactly one toast.
            options(main).dialog.findViewById(R.id.fb_option_video).performClick();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        }
        // Idling lets any late work run before the request count is compared.
        idle();
        assertEquals(fetched, clipRequests());
    }

    @Test
    public void savesTheAudioUnderTheMp3Name() throws IOException {
        Fragment_Facebook f = options(open());
        f.dialog.findViewById(R.id.fb_option_audio).performClick();
        assertTrue(idleUntil(() -> "Audio Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast())));
        // The audio option stores the same bytes as the clip, under the id with an mp3 extension.
        assertTrue(FileUtils.contentEquals(CLIP, new File(Utils.RootDirectoryFacebook, "1234567890.mp3")));
    }

    @Test
    public void playsTheVideoOnline() {
        Main_Facebook_Activity main = open();
        options(main).dialog.findViewById(R.id.fb_option_play).performClick();
        Video_View player = (Video_View) startNext(main, Video_View.class);
        // The expected address swaps the server's /fb base for the clip's media path with its
        // query; the player gets it both as the path extra and as its video path, and opens
        // without animation.
        String remote = System.getProperty("facebook.url").replace("/fb", "/media/fb/1234567890.mp4?oh=1&oe=2");
        assertEquals(remote, player.getIntent().getStringExtra("path"));
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, player.getIntent().getFlags());
        assertEquals(remote, shadowOf((android.widget.VideoView) player.findViewById(R.id.fb_video)).getVideoPath());
    }

    @Test
    public void listsSharesAndDeletesDownloads() throws IOException {
        // Modification times set the list order, newest first.
        File older = download("old.mp4", 1_000_000L);
        File newer = download("new.mp3", 2_000_000L);
        Main_Facebook_Activity main = open();
        RecyclerView list = downloadsTab(main);
        Insta_Download_Adapter_new adapter = (Insta_Download_Adapter_new) list.getAdapter();
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), adapter.strings);

        // Row 1 is the older mp4 file, so the share is typed video/mp4 and goes through the app's
        // provider.
        row(list, 1).findViewById(R.id.fb_item_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Share Video!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        assertEquals(main.getPackageName() + ".provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        row(list, 1).findViewById(R.id.fb_item_delete).performClick();
        // Declining the confirmation keeps the file; confirming deletes it, drops it from the
        // adapter's list and shows the snackbar.
        answerDelete(main, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(older.exists());
        row(list, 1).findViewById(R.id.fb_item_delete).performClick();
        answerDelete(main, AlertDialog.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(Arrays.asList(newer.getPath()), adapter.strings);
        assertEquals(main.getString(R.string.photo_delete), ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void viewsADownloadAndPlaysOrSharesIt() throws IOException {
        // clip.mp4 is newer, so it is row 0 and the viewer opens on it.
        File audio = download("song.mp3", 1_000_000L);
        File video = download("clip.mp4", 2_000_000L);
        Main_Facebook_Activity main = open();
        row(downloadsTab(main), 0).performClick();
        View_Image_Activity viewer = (View_Image_Activity) startNext(main, View_Image_Activity.class);
        ViewPager pager = viewer.findViewById(R.id.fb_view_pager);
        // The video page shows a play badge; tapping it starts Video_View with the file's path.
        page(pager, true).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Video_View.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("path"));

        pager.setCurrentItem(1);
        idle();
        // On the audio page a tap asks another app to view the file as audio, with read permission
        // granted on its URI.
        page(pager, false).performClick();
        Intent listen = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listen.getAction());
        assertEquals("audio/*", listen.getType());
        assertTrue(listen.getData().getPath().endsWith("/song.mp3"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, listen.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Share sends the file of the current page, which is now the mp3.
        viewer.findViewById(R.id.fb_view_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.getPath().endsWith("/" + audio.getName()));
        viewer.findViewById(R.id.fb_view_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void helpOpenAppAndBack() {
        Main_Facebook_Activity main = open();
        main.findViewById(R.id.fb_help).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.fb_open_app).performClick();
        // Open app points at the store page for the Facebook app's package.
        assertEquals(Uri.parse("market://details?id=com.facebook.katana"), shadowOf(main).getNextStartedActivity().getData());
        main.findViewById(R.id.fb_back).performClick();
        assertTrue(main.isFinishing());
    }

    /** More tools' fb_btn, as the program opens the saver. */
    private static Main_Facebook_Activity open() {
        MoreToolsActivity more = Robolectric.buildActivity(MoreToolsActivity.class).setup().get();
        more.findViewById(R.id.fb_btn).performClick();
        // Idling after setup lets the saver's fragments attach, so fetch() can find them.
        Main_Facebook_Activity main = (Main_Facebook_Activity) startNext(more, Main_Facebook_Activity.class);
        idle();
        return main;
    }

    /**
     * Fails unless the last started activity is the expected one, then builds that activity from
     * that same intent.
     */
    private static Activity startNext(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Fetches LINK; its page has a video, so the options dialog shows. */
    private static Fragment_Facebook options(Main_Facebook_Activity main) {
        Fragment_Facebook f = fetch(main, LINK);
        // The fetch finishes asynchronously, so the test polls for the dialog.
        assertTrue(idleUntil(() -> f.dialog != null && f.dialog.isShowing()));
        return f;
    }

    /** Types the link into the download tab and taps download. */
    private static Fragment_Facebook fetch(Main_Facebook_Activity main, String link) {
        Fragment_Facebook f = null;
        // If the manager holds more than one Fragment_Facebook, the last one is used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fragment_Facebook) {
                f = (Fragment_Facebook) fragment;
            }
        }
        // mEt_text is static and shared, so the link is set on it directly rather than through f's
        // view.
        Fragment_Facebook.mEt_text.setText(link);
        f.requireView().findViewById(R.id.fb_download).performClick();
        return f;
    }

    private static RecyclerView downloadsTab(Main_Facebook_Activity main) {
        ((ViewPager) main.findViewById(R.id.fb_pager)).setCurrentItem(1);
        idle();
        RecyclerView list = main.findViewById(R.id.fb_download_list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // The row must already be laid out; otherwise the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page of a video (its play badge shows) or of another file. */
    private static View page(ViewPager pager, boolean video) {
        // Pages are searched among the pager's children, which hold the current page and its
        // neighbours, not by adapter position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((page.findViewById(R.id.fb_page_play).getVisibility() == View.VISIBLE) == video) {
                return page;
            }
        }
        throw new AssertionError("no page");
    }

    private static void answerDelete(Activity main, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that this is the delete confirmation before answering, then idles so the answer
        // takes effect.
        assertEquals(main.getString(R.string.collage_lib_delete_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static long clipRequests() {
        // A prefix match counts requests for the clip whatever query they carry.
        return StandInServer.requests().stream().filter(request -> request.startsWith("GET /media/fb/1234567890.mp4")).count();
    }

    private static File download(String name, long modified) throws IOException {
        File file = new File(Utils.RootDirectoryFacebook, name);
        FileUtils.copyFile(CLIP, file);
        // Fails if the time cannot be set, since the list order relies on it.
        assertTrue(file.setLastModified(modified));
        return file;
    }
}
