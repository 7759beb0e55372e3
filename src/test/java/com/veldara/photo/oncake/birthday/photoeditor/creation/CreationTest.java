/*
 * Checks the creations screens: CreationTabActivity lists files saved under Download/Name Photo On
 * Cake in one tab per folder, and ShowActivity pages through them, shares them and deletes them.
 * save() writes files straight to Robolectric's external storage, so each test sets up exactly the
 * folders it needs before the activity reads them. grid() reaches the GridView of a tab's page.
 * view() links the two screens by tapping a file and building ShowActivity from the intent that
 * tap started.
 */
package com.veldara.photo.oncake.birthday.photoeditor.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

public class CreationTest extends AppTestBase {

    /**
     * Every saved file copies these GIF bytes whatever its extension, so the tabs can only filter
     * by name.
     */
    private static final File SAMPLE = new File("stubs/standin/data/media/gif/gif_1.gif");

    /** Saves a creation as the editors do, under Download/<app_name>/<folder>. */
    private static File save(String folder, String name) throws IOException {
        // Files.copy throws if the target already exists, so a test saves each name once.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/Name Photo On Cake/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        Files.copy(SAMPLE.toPath(), file.toPath());
        return file;
    }

    private static GridView grid(CreationTabActivity activity, int tab) {
        // Selecting the tab and idling lets the pager create its page; instantiateItem then
        // returns that page's fragment, and requireView() throws if its view does not exist yet.
        activity.viewPager.setCurrentItem(tab);
        idle();
        Fragment page = (Fragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, tab);
        return page.requireView().findViewById(R.id.image_gridd);
    }

    /** Saves two Card creations, taps the second and builds the ShowActivity it starts. */
    private static ShowActivity view() throws IOException {
        save("Card", "a.png");
        save("Card", "b.png");
        CreationTabActivity tabs = Robolectric.buildActivity(CreationTabActivity.class).setup().get();
        GridView grid = grid(tabs, 0);
        // Position 1 is the second of the two saved cards.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    @Test
    public void tabsListTheirFolders() throws IOException {
        save("Card", "a.png");
        save("Card", "b.png");
        // The mp4 in Card is not counted: only two items are expected in that tab.
        save("Card", "clip.mp4");
        save("Cake", "c.png");
        save("GIFs", "d.gif");
        CreationTabActivity activity = Robolectric.buildActivity(CreationTabActivity.class).setup().get();
        assertEquals("Card", activity.tablayout.getTabAt(0).getText().toString());
        // Tab 2 lists the GIFs folder under the title GIF.
        assertEquals("GIF", activity.tablayout.getTabAt(2).getText().toString());
        assertEquals(2, grid(activity, 0).getAdapter().getCount());
        assertEquals(1, grid(activity, 1).getAdapter().getCount());
        GridView gifs = grid(activity, 2);
        assertEquals(1, gifs.getAdapter().getCount());
        assertTrue(((String) gifs.getAdapter().getItem(0)).endsWith("/GIFs/d.gif"));
        // With items present, the empty text is hidden.
        assertEquals(View.GONE, gifs.getRootView().findViewById(R.id.no_cretion_txt).getVisibility());
    }

    /** Each tab shows the empty text over an empty folder, and hides it once a creation is saved and the tab resumes. */
    @Test
    public void emptyFolderShowsNoCreationTextUntilOneIsSaved() throws IOException {
        ActivityController<CreationTabActivity> tabs = Robolectric.buildActivity(CreationTabActivity.class).setup();
        String[] folders = {"Card", "Cake", "GIFs"};
        for (int tab = 0; tab < folders.length; tab++) {
            View page = (View) grid(tabs.get(), tab).getParent();
            assertEquals(View.VISIBLE, page.findViewById(R.id.no_cretion_txt).getVisibility());
            // The file is saved after the check, so the tab keeps its empty state until it is
            // refreshed.
            save(folders[tab], "a.png");
        }
        // Pausing and resuming makes every tab rebuild its list from disk.
        tabs.pause().resume();
        for (int tab = 0; tab < folders.length; tab++) {
            GridView grid = grid(tabs.get(), tab);
            assertEquals(1, grid.getAdapter().getCount());
            assertEquals(View.GONE, ((View) grid.getParent()).findViewById(R.id.no_cretion_txt).getVisibility());
        }
    }

    @Test
    public void tapOpensViewerAtThatCreation() throws IOException {
        ShowActivity show = view();
        assertEquals(2, show.viewPager.getAdapter().getCount());
        // The viewer opens at the tapped position, and that page's fragment gets its path from the
        // ALL_PATH list.
        assertEquals(1, show.viewPager.getCurrentItem());
        ShowFragment page = (ShowFragment) show.viewPager.getAdapter().instantiateItem(show.viewPager, 1);
        assertEquals(show.getIntent().getStringArrayListExtra("ALL_PATH").get(1), page.requireArguments().getString("path"));
        ImageView image = page.requireView().findViewById(R.id.show_image);
        // The picture loads asynchronously, so the test waits for a drawable.
        assertTrue(idleUntil(() -> image.getDrawable() != null));
    }

    @Test
    public void shareSendsFileThroughProvider() throws Exception {
        ShowActivity show = view();
        show.findViewById(R.id.share_icon).performClick();
        Intent chooser = shadowOf(show).getNextStartedActivity();
        // The share chooser wraps the SEND intent; its stream goes through the app's FileProvider
        // authority and ends in the file's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(show.getPackageName() + ".provider", uri.getAuthority());
        assertEquals(new File(show.path).getName(), uri.getLastPathSegment());
    }

    /** Deletes while the pictures still load (Glide's disk-cache thread is held): the pager then lays out the one left. */
    @Test
    public void deleteRemovesFileAndCloses() throws IOException {
        GlideExecutor diskCache = GlideExecutor.newDiskCacheExecutor();
        // Glide is set up before view() so that ShowActivity's loads run on this executor.
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().setDiskCacheExecutor(diskCache));
        CountDownLatch loading = new CountDownLatch(1);
        // This task blocks the executor's thread until countDown(), so the loads queued behind it
        // wait while the delete runs.
        diskCache.execute(() -> {
            try {
                loading.await();
            } catch (InterruptedException ignored) {
            }
        });
        ShowActivity show = view();
        File shown = new File(show.path);
        show.findViewById(R.id.delete_icon).performClick();
        // Releasing the loads after the click lets the remaining picture lay out.
        loading.countDown();
        assertFalse(shown.exists());
        // The deletion is reported to the media scanner and announced by a toast made of the file
        // name and the deleted string.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shown.getPath()));
        assertEquals(shown.getName() + " " + show.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(show.isFinishing());
        assertTrue(idleUntil(() -> ((ImageView) show.viewPager.findViewById(R.id.show_image)).getDrawable() != null));
        // The pager keeps only the file that is left.
        assertEquals(1, show.viewPager.getAdapter().getCount());
    }

    @Test
    public void deleteOfGoneFileToastsError() throws IOException {
        ShowActivity show = view();
        // Removing the file first makes the delete fail, so the viewer shows an error toast and
        // stays open.
        assertTrue(new File(show.path).delete());
        show.findViewById(R.id.delete_icon).performClick();
        assertEquals(show.getString(R.string.file_delete_error), ShadowToast.getTextOfLatestToast());
        assertFalse(show.isFinishing());
    }
}
