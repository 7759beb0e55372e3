/*
 * Tests the status saver against real host folders under /storage/emulated/0. The app reads
 * statuses through a granted document tree served by ExternalStorageDocumentsProvider, or directly
 * as files in LEGACY when SDK_INT is forced to 29. setUp redirects external storage to ROOT,
 * registers the provider and creates both STATUSES, which the tree URI names, and CHECKED; cleanUp
 * deletes these and SAVED after every test. Tests write files with chosen ages to check
 * newest-first order, open WAStatusActivity with the tree already stored in whatsapp_pref, pick a
 * tab's fragment, then wait for its grid to get a new adapter and lay it out so its rows exist.
 */
package com.veldara.photo.oncake.birthday.photoeditor.wpstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.tablayoutwhatsapp.WhatsAppVideos;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.vieweractivity.ImageViewerActivity;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.vieweractivity.VIdeoViewerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import standin.ExternalStorageDocumentsProvider;

/**
 * The WhatsApp status saver: the folder grant on More tools, the Picture, Videos and Saved
 * tabs, save, share, view, delete and opening WhatsApp. The app names /storage/emulated/0 itself, so
 * the statuses live on the host there; every test removes what it made.
 */
public class WhatsAppStatusTest extends AppTestBase {
    /**
     * The root is fixed instead of taken from Environment, matching the app's own paths.
     */
    private static final File ROOT = new File("/storage/emulated/0");
    /**
     * status() writes here, and TREE names this folder.
     */
    private static final File STATUSES = new File(ROOT, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    /** The folder WhatsAppVideos checks before reading the tree, in its own casing. */
    private static final File CHECKED = new File(ROOT, "Android/Media/com.whatsapp/Whatsapp/Media/.Statuses");
    /** Where WhatsApp keeps statuses below Android 11. */
    private static final File LEGACY = new File(ROOT, "WhatsApp/Media/.Statuses");
    /**
     * Saved copies land here; saved() seeds files in it directly.
     */
    private static final File SAVED = new File(ROOT, "Download/Name Photo On Cake/Media/WhatsApp");
    /**
     * The tree URI is percent-encoded: %3A separates the volume from the path and each %2F is a
     * slash.
     */
    private static final String TREE = "content://com.android.externalstorage.documents/tree/"
            + "primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
    /**
     * These are positions in the ViewPager, in the order its adapter supplies the pages.
     */
    private static final int PICTURE = 0, VIDEOS = 1, SAVED_TAB = 2;

    @Before
    public void setUp() throws IOException {
        // External-storage lookups now resolve to ROOT, the same place the hard-coded paths point.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ROOT.getPath()));
        // Content resolver calls on the externalstorage.documents authority, such as those on
        // TREE, are answered by this provider.
        Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, ExternalStorageDocumentsProvider.AUTHORITY);
        grantStorage();
        // A test that failed before its @After may have left folders behind; mkdirs returns false
        // for a folder that already exists, so the assertion below needs this cleanup first.
        cleanUp();
        assertTrue(STATUSES.mkdirs() && CHECKED.mkdirs());
    }

    @After
    public void cleanUp() throws IOException {
        // Both casings of the com.whatsapp folder are listed so both the STATUSES tree and the
        // CHECKED tree are removed.
        for (File top : new File[] {new File(ROOT, "Android/media/com.whatsapp"), new File(ROOT, "Android/Media/com.whatsapp"),
                new File(ROOT, "WhatsApp"), SAVED}) {
            if (top.exists()) {
                // try-with-resources closes the directory stream that Files.walk keeps open.
                try (Stream<Path> walk = Files.walk(top.toPath())) {
                    // Reverse path order puts children before their parents, so every directory is
                    // already empty when its turn to be deleted comes.
                    walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
            // Parents this test made stay only while something else is in them.
            for (File parent = top.getParentFile(); parent != null && parent.delete(); parent = parent.getParentFile()) {
            }
        }
    }

    @Test
    public void grantFolderStoresTreeAndOpensStatuses() {
        // The device's shared storage, at whose statuses folder the picker opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("emulated;0", ROOT, "Internal shared storage", Process.myUserHandle(),
                        Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        // With no grant stored yet, the button starts the folder picker for a result instead of
        // opening the statuses.
        MoreToolsActivity more = Robolectric.buildActivity(MoreToolsActivity.class).setup().get();
        more.findViewById(R.id.wp_btn).performClick();
        IntentForResult picker = shadowOf(more).getNextStartedActivityForResult();
        // Clearing the recorded starts keeps the picker intent from being mistaken for a later
        // getNextStartedActivity result.
        shadowOf(more).clearNextStartedActivities();
        // The same request code is passed by hand in
        // grantTakesTheOlderStatusesFolderWhereOnlyItExists.
        assertEquals(1011, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri initial = picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        // The URI is passed as the assertion message so a failure shows what the picker was given.
        assertTrue(initial.toString(), initial.toString().endsWith("%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"));

        // Another folder is refused: nothing stored, nothing opened.
        shadowOf(more).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload")));
        idle();
        assertEquals("You Give Wrong Folder Permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(more).getNextStartedActivity());
        // An empty default shows that no tree was stored for the refused folder.
        assertEquals("", more.getSharedPreferences("whatsapp_pref", 0).getString("whatsapp", ""));

        // The picked tree is the one the picker was pointed at, so it is accepted.
        shadowOf(more).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE)));
        idle();
        assertEquals(TREE, more.getSharedPreferences("whatsapp_pref", 0).getString("whatsapp", ""));
        // Accepting the tree also sets the check_permission flag.
        assertTrue(more.getSharedPreferences("permission", 0).getBoolean("check_permission", false));
        assertStarted(WAStatusActivity.class, shadowOf(more).getNextStartedActivity());

        // Once granted, the button opens the statuses at once.
        more.findViewById(R.id.wp_btn).performClick();
        assertStarted(WAStatusActivity.class, shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void grantTakesTheOlderStatusesFolderWhereOnlyItExists() throws IOException {
        // cleanUp removes the STATUSES folder made by setUp, so only the older folder exists when
        // the result arrives.
        cleanUp();
        assertTrue(LEGACY.mkdirs());
        MoreToolsActivity more = Robolectric.buildActivity(MoreToolsActivity.class).setup().get();
        String tree = "content://com.android.externalstorage.documents/tree/primary%3AWhatsApp%2FMedia%2F.Statuses";
        // Calling onActivityResult directly skips the picker; the request code is the one the
        // picker used.
        more.onActivityResult(1011, Activity.RESULT_OK, new Intent().setData(Uri.parse(tree)));
        assertEquals(tree, more.getSharedPreferences("whatsapp_pref", 0).getString("whatsapp", ""));
        assertStarted(WAStatusActivity.class, shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void pictureTabListsJpgNewestFirst() throws IOException {
        // The write order (3, 1, 2 minutes old) differs from newest-first, so a list kept in write
        // order would fail; the mp4 must stay out of the picture tab.
        status("old.jpg", 3);
        status("new.jpg", 1);
        status("mid.jpg", 2);
        status("clip.mp4", 1);
        WhatsAppVideos pictures = tab(openStatuses(), PICTURE);
        assertEquals(3, waitForRows(pictures, null).getItemCount());
        // Names come from the document URIs the tree listing produced.
        assertEquals(Arrays.asList("new.jpg", "mid.jpg", "old.jpg"), names(pictures.data));
        // The empty-state text stays hidden once there are rows.
        assertEquals(View.GONE, pictures.textView.getVisibility());
    }

    @Test
    public void videosTabListsMp4SkipsNomediaAndRefreshes() throws IOException {
        status("clip.mp4", 2);
        // .nomedia and the jpg must both be left out of the video list.
        status(".nomedia", 1);
        status("pic.jpg", 1);
        WhatsAppVideos videos = tab(openStatuses(), VIDEOS);
        RecyclerView.Adapter<?> first = waitForRows(videos, null);
        assertEquals(Arrays.asList("clip.mp4"), names(videos.data));

        // Zero minutes old makes this file the newest.
        status("later.mp4", 0);
        videos.onRefresh();
        // Passing the first adapter makes the wait hold out for the adapter the refresh installs,
        // rather than returning the old one straight away.
        assertEquals(2, waitForRows(videos, first).getItemCount());
        // The pull-to-refresh spinner must stop once the reload has finished.
        assertFalse(videos.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void noStatusesShowsTextAndMissingFolderTellsWhatsAppNotInstalled() throws IOException {
        WAStatusActivity activity = openStatuses();
        WhatsAppVideos pictures = tab(activity, PICTURE);
        // An empty statuses folder gives zero rows and shows the no-status text.
        assertEquals(0, waitForRows(pictures, null).getItemCount());
        assertNoStatusText(pictures);

        // Without WhatsApp's folder the tab says so at once.
        cleanUp();
        pictures.onRefresh();
        idle();
        assertNoStatusText(pictures);
        assertEquals("WhatsApp Not Installed",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void saveCopiesStatusAndHidesButton() throws IOException {
        // Each helper returns the bytes written, so each saved copy can be compared byte for byte.
        byte[] picture = status("pic.jpg", 1);
        byte[] video = status("clip.mp4", 1);
        WAStatusActivity activity = openStatuses();
        for (int page : new int[] {PICTURE, VIDEOS}) {
            WhatsAppVideos tab = tab(activity, page);
            // Each tab holds one matching status, so row 0 is that file.
            View download = row(tab, waitForRows(tab, null), 0).findViewById(R.id.img_btn_download);
            assertEquals(View.VISIBLE, download.getVisibility());
            download.performClick();
            idle();
            // The button hides after a save, here only after an idle.
            assertEquals(View.GONE, download.getVisibility());
        }
        // The copy is named after the text behind the last '%' of the document URI ("%2F" + name).
        assertArrayEquals(picture, Files.readAllBytes(new File(SAVED, "2Fpic.jpg").toPath()));
        assertArrayEquals(video, Files.readAllBytes(new File(SAVED, "2Fclip.mp4").toPath()));
    }

    @Test
    public void belowAndroid11StatusesAreFilesAndSavingToasts() throws IOException {
        // Forcing SDK_INT to 29 makes the app read LEGACY as plain files instead of through the
        // tree.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        assertTrue(LEGACY.mkdirs());
        write(new File(LEGACY, "old.jpg"), 2);
        byte[] picture = write(new File(LEGACY, "new.jpg"), 1);
        write(new File(LEGACY, "clip.mp4"), 1);
        // No tree is stored, since this path needs no grant.
        WAStatusActivity activity = Robolectric.buildActivity(WAStatusActivity.class).setup().get();
        WhatsAppVideos pictures = tab(activity, PICTURE);
        ImageView download = row(pictures, waitForRows(pictures, null), 0).findViewById(R.id.img_btn_download);
        // new.jpg is one minute old and old.jpg two, so new.jpg is row 0, the row whose button is
        // clicked.
        assertEquals(Arrays.asList("new.jpg", "old.jpg"), names(pictures.data));
        download.performClick();
        // The toast is checked straight after the click, with no idle in between.
        assertEquals("Picture Saved", ShadowToast.getTextOfLatestToast());
        // The new icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_done_new, shadowOf(download.getDrawable()).getCreatedFromResId());
        // Copies made from plain files keep their own name, without the "2F" prefix that tree
        // documents get.
        assertArrayEquals(picture, Files.readAllBytes(new File(SAVED, "new.jpg").toPath()));

        WhatsAppVideos videos = tab(activity, VIDEOS);
        row(videos, waitForRows(videos, null), 0).findViewById(R.id.img_btn_download).performClick();
        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(SAVED, "clip.mp4").exists());
    }

    @Test
    public void unlistableFolderStillReadsTheTree() throws IOException {
        // The checked folder exists, but listing it fails (here it is a file).
        assertTrue(CHECKED.delete() && CHECKED.createNewFile());
        status("clip.mp4", 1);
        WhatsAppVideos videos = tab(openStatuses(), VIDEOS);
        // The row comes from the tree regardless.
        assertEquals(1, waitForRows(videos, null).getItemCount());
    }

    @Test
    public void overlappingLoadsListOnceAndHideTheEmptyText() throws IOException {
        // The first load runs on an empty folder and shows the no-status text.
        WhatsAppVideos videos = tab(openStatuses(), VIDEOS);
        RecyclerView.Adapter<?> empty = waitForRows(videos, null);
        assertNoStatusText(videos);
        status("clip.mp4", 1);
        // Two loads start before either task runs.
        PausedExecutorService tasks = new PausedExecutorService();
        // From here on, AsyncTask background work waits in tasks until runAll, so both refreshes
        // are queued before either one runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        videos.onRefresh();
        videos.onRefresh();
        // runAll runs both queued background parts; their results are delivered on the main looper
        // while waitForRows idles.
        tasks.runAll();
        // One row rather than two: the overlapping loads must not list the file twice.
        assertEquals(1, waitForRows(videos, empty).getItemCount());
        assertEquals(Arrays.asList("clip.mp4"), names(videos.data));
        assertEquals(View.GONE, videos.textView.getVisibility());
    }

    @Test
    public void leavingWhilePicturesLoadDoesNotCrash() throws IOException {
        status("old.jpg", 2);
        status("new.jpg", 1);
        // The tree is stored directly, and commit() writes it before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("whatsapp_pref", 0).edit().putString("whatsapp", TREE).commit();
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // setup() starts the picture load, but its background part stays queued in tasks.
        ActivityController<WAStatusActivity> screen = Robolectric.buildActivity(WAStatusActivity.class).setup();
        // The folder is read here, while the posted results wait on the main looper.
        tasks.runAll();
        // The user leaves after the folder was read, before the rows are shown.
        screen.pause().stop().destroy();
        // Running the posted results after destroy is the case under test; the test passes if
        // nothing throws.
        idle();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void belowAndroid11ARecycledRowShowsSaveAgain() throws IOException {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        assertTrue(LEGACY.mkdirs());
        // With equal ages, the two files of each type differ only in name.
        for (String name : new String[] {"a.jpg", "b.jpg", "a.mp4", "b.mp4"}) {
            write(new File(LEGACY, name), 1);
        }
        WAStatusActivity activity = Robolectric.buildActivity(WAStatusActivity.class).setup().get();
        for (int page : new int[] {PICTURE, VIDEOS}) {
            WhatsAppVideos tab = tab(activity, page);
            // A raw Adapter type lets bindViewHolder take a holder of any type, hence the
            // suppressed warnings.
            RecyclerView.Adapter adapter = waitForRows(tab, null);
            RecyclerView.ViewHolder holder = tab.rv.findViewHolderForAdapterPosition(0);
            View download = holder.itemView.findViewById(R.id.img_btn_download);
            download.performClick();
            assertEquals(View.GONE, download.getVisibility());
            // The saved row's holder is reused for the unsaved one.
            adapter.bindViewHolder(holder, 1);
            assertEquals(View.VISIBLE, download.getVisibility());
        }
    }

    @Test
    public void savedTabListsNewestFirstAndDeletes() throws IOException {
        // A two-minute-old jpg and a one-minute-old mp4 check that both types are sorted together
        // by age.
        saved("old.jpg", 2);
        saved("new.mp4", 1);
        WAStatusActivity activity = openStatuses();
        WhatsAppVideos savedTab = tab(activity, SAVED_TAB);
        RecyclerView.Adapter<?> adapter = waitForRows(savedTab, null);
        assertEquals(Arrays.asList("new.mp4", "old.jpg"), names(savedTab.data));

        // Row 0 is new.mp4, the newer file.
        row(savedTab, adapter, 0).findViewById(R.id.img_btn_delete).performClick();
        idle();
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(SAVED, "new.mp4").exists());
        // The same adapter instance drops to one row; no new adapter is installed.
        assertEquals(1, adapter.getItemCount());
        assertEquals(Arrays.asList("old.jpg"), names(savedTab.data));
    }

    @Test
    public void shareOpensChooserWithProviderUri() throws IOException {
        byte[] picture = status("pic.jpg", 1);
        byte[] kept = saved("kept.mp4", 1);
        WAStatusActivity activity = openStatuses();
        WhatsAppVideos pictures = tab(activity, PICTURE);
        // Sharing a status goes through a copy in SAVED (see below).
        row(pictures, waitForRows(pictures, null), 0).findViewById(R.id.img_btn_share).performClick();
        // A status is shared through its copy in the saved folder.
        assertShared(shadowOf(activity).getNextStartedActivity(), "image/jpg", picture);

        WhatsAppVideos savedTab = tab(activity, SAVED_TAB);
        RecyclerView.Adapter<?> adapter = waitForRows(savedTab, null);
        // Sharing pic.jpg put its copy in SAVED, so the saved tab now holds two rows and
        // kept.mp4's position is looked up by name.
        row(savedTab, adapter, names(savedTab.data).indexOf("kept.mp4")).findViewById(R.id.img_btn_share).performClick();
        assertShared(shadowOf(activity).getNextStartedActivity(), "video/mp4", kept);
    }

    @Test
    public void rowsOpenTheViewers() throws IOException {
        status("pic.jpg", 1);
        status("clip.mp4", 1);
        // kept.mp4 (one minute old) is newer than kept.jpg (two), so row 0 of the saved tab is the
        // video and row 1 the image.
        saved("kept.jpg", 2);
        saved("kept.mp4", 1);
        WAStatusActivity activity = openStatuses();

        WhatsAppVideos pictures = tab(activity, PICTURE);
        row(pictures, waitForRows(pictures, null), 0).performClick();
        Intent image = assertStarted(ImageViewerActivity.class, shadowOf(activity).getNextStartedActivity());
        // Status rows pass atype "1"; the saved video further down passes "0".
        assertEquals("1", image.getStringExtra("atype"));
        assertTrue(image.getStringExtra("image").endsWith("pic.jpg"));
        // Building the viewer with the intent checks that it starts from these extras.
        Robolectric.buildActivity(ImageViewerActivity.class, image).setup();

        WhatsAppVideos videos = tab(activity, VIDEOS);
        row(videos, waitForRows(videos, null), 0).performClick();
        Intent video = assertStarted(VIdeoViewerActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(video.getStringExtra("video").endsWith("clip.mp4"));
        VIdeoViewerActivity player = Robolectric.buildActivity(VIdeoViewerActivity.class, video).setup().get();
        VideoView view = player.findViewById(R.id.viewer_video);
        // The VideoView gets exactly the path from the extra and starts playing it.
        assertEquals(video.getStringExtra("video"), shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());

        WhatsAppVideos savedTab = tab(activity, SAVED_TAB);
        RecyclerView.Adapter<?> adapter = waitForRows(savedTab, null);
        row(savedTab, adapter, 0).performClick();
        Intent savedVideo = assertStarted(VIdeoViewerActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(new File(SAVED, "kept.mp4").getPath(), savedVideo.getStringExtra("video"));
        assertEquals("0", savedVideo.getStringExtra("atype"));
        row(savedTab, adapter, 1).performClick();
        Intent savedImage = assertStarted(ImageViewerActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(new File(SAVED, "kept.jpg").getPath(), savedImage.getStringExtra("image"));
    }

    @Test
    public void openWhatsAppAndBack() {
        WAStatusActivity activity = openStatuses();
        // Neither WhatsApp nor a store: the user is told, nothing crashes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.wp_open).performClick();
        assertEquals("App is not installed.", ShadowToast.getTextOfLatestToast());

        // Registers a package with a MAIN/LAUNCHER activity, so the package manager can resolve a
        // launch intent for it.
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = main.getPackageName();
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        activity.findViewById(R.id.wp_open).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(main, opened.getComponent());

        activity.findViewById(R.id.btnBack).performClick();
        // Back finishes the statuses screen.
        assertTrue(activity.isFinishing());
    }

    // --- helpers

    /** Writes a status file whose age is the given number of minutes; returns its bytes. */
    private static byte[] status(String name, int minutesOld) throws IOException {
        // Ages are set in minutes; for example, 3 gives a last-modified time 180,000 ms in the
        // past.
        return write(new File(STATUSES, name), minutesOld);
    }

    private static byte[] saved(String name, int minutesOld) throws IOException {
        // mkdirs makes SAVED on demand, since setUp creates only the status folders.
        SAVED.mkdirs();
        return write(new File(SAVED, name), minutesOld);
    }

    private static byte[] write(File file, int minutesOld) throws IOException {
        // The content includes the file name, so every file's bytes differ and a copy can be
        // traced to its source.
        byte[] bytes = ("status " + file.getName()).getBytes();
        Files.write(file.toPath(), bytes);
        // The long literal keeps the multiplication from overflowing int; setLastModified returns
        // false if the time could not be set.
        assertTrue(file.setLastModified(System.currentTimeMillis() - minutesOld * 60_000L));
        return bytes;
    }

    /** The statuses screen after the folder was granted. */
    private static WAStatusActivity openStatuses() {
        // commit() writes synchronously, so the activity sees the tree when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("whatsapp_pref", 0).edit().putString("whatsapp", TREE).commit();
        return Robolectric.buildActivity(WAStatusActivity.class).setup().get();
    }

    /** Selects the tab and returns its fragment. */
    private static WhatsAppVideos tab(WAStatusActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        idle();
        // The fragment getItem returns is used only to learn the page's class; the one actually
        // shown is found among the activity's fragments.
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            // Matching on exact class returns the first shown fragment of that class.
            if (shown.getClass() == fragment.getClass()) {
                return (WhatsAppVideos) shown;
            }
        }
        throw new AssertionError("tab " + page + " not shown");
    }

    /** Waits until the tab's grid holds an adapter other than the given one, laid out. */
    private static RecyclerView.Adapter<?> waitForRows(WhatsAppVideos tab, RecyclerView.Adapter<?> old) {
        // A null old adapter accepts any adapter; otherwise the wait holds until a different one
        // is installed.
        assertTrue(idleUntil(() -> tab.rv.getAdapter() != null && tab.rv.getAdapter() != old));
        // RecyclerView creates view holders only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition would return null; 720x4000 fits every row the tests
        // use.
        tab.rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tab.rv.layout(0, 0, 720, 4000);
        return tab.rv.getAdapter();
    }

    private static View row(WhatsAppVideos tab, RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView.ViewHolder holder = tab.rv.findViewHolderForAdapterPosition(position);
        // The message reports the adapter size, which separates a row that was never laid out from
        // a position past the end.
        assertNotNull("row " + position + " of " + adapter.getItemCount(), holder);
        return holder.itemView;
    }

    /** File names of the listed statuses (the last path segment of a path or document URI). */
    private static List<String> names(List<ModelStatus> statuses) {
        List<String> names = new ArrayList<>();
        for (ModelStatus status : statuses) {
            // Decoding turns each %2F into a slash, so a document URI ending in %2Fnew.jpg yields
            // new.jpg; a plain file path decodes to itself.
            String path = Uri.decode(status.getFull_path());
            names.add(path.substring(path.lastIndexOf('/') + 1));
        }
        return names;
    }

    private static void assertNoStatusText(WhatsAppVideos tab) {
        assertEquals(View.VISIBLE, tab.textView.getVisibility());
        // The exact text, including its line break and spaces, is the app's no-status message.
        assertEquals("No Status Available \n Check Out some Status & come back again...", tab.textView.getText().toString());
    }

    private static Intent assertStarted(Class<?> screen, Intent intent) {
        assertNotNull(intent);
        // Only the target class name is compared, not the package.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertShared(Intent chooser, String type, byte[] content) throws IOException {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent is the one wrapped inside the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Get more status with this app \nDownload Now \n"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The stream must come from the app's own provider authority, package name plus
        // ".provider".
        assertEquals(pkg + ".provider", stream.getAuthority());
        // Reading through the content resolver shows that the shared URI yields exactly the
        // original bytes.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            assertArrayEquals(content, IOUtils.toByteArray(in));
        }
    }
}
