/*
 * Drives the sticker panel of the cake and card editors under Robolectric. Clicking the sticker
 * button shows a StickFragment whose tabs are categories fetched from StandInServer and cached in
 * DataHelper's table, and each tab page is an All_Sticker_Fragment that either offers a download
 * or lists unzipped images. The category request and the download finish asynchronously, so the
 * helpers wait on the main looper through idleUntil instead of checking at once. heartsDownloaded
 * writes the files a finished Hearts download leaves, so the add-sticker tests need no network.
 * offline removes the active network for the rest of a test.
 */
package com.veldara.photo.oncake.birthday.photoeditor.sticker_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.All_Sticker_Fragment;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.StickFragment;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.DrawableSticker;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.Sticker;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.StickerView;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Sticker categories, category download and adding a sticker in both editors. */
public class StickersTest extends AppTestBase {

    /**
     * grantStorage runs before the activity is built, so it is in effect from creation; setup()
     * takes the activity through create, start and resume, and idle then runs the work they
     * posted.
     */
    private static <T extends FragmentActivity> T editor(Class<T> type) {
        grantStorage();
        T editor = Robolectric.buildActivity(type).setup().get();
        idle();
        return editor;
    }

    /** The editor's sticker view; the panel once its categories are shown. */
    private static StickFragment openStickers(FragmentActivity editor, int categories) {
        editor.findViewById(R.id.btn_sticker).performClick();
        // The click only commits a fragment transaction; findFragmentById sees the panel only
        // after the looper has run it.
        idle();
        StickFragment panel = (StickFragment) editor.getSupportFragmentManager().findFragmentById(R.id.sticker_container);
        // The tab count reaches the expected number only once the categories have loaded; a caller
        // expecting a failed load passes 0.
        assertTrue(idleUntil(() -> panel.tabLayout.getTabCount() == categories));
        return panel;
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static All_Sticker_Fragment page(StickFragment panel, String name) {
        // A one-element array lets the lambda record the page it finds, since a captured local
        // must stay effectively final.
        All_Sticker_Fragment[] page = new All_Sticker_Fragment[1];
        assertTrue(idleUntil(() -> {
            for (Fragment f : panel.getChildFragmentManager().getFragments()) {
                // Pages are matched on their name field; if two pages shared a name, the last one
                // in the fragment list would be kept.
                if (f instanceof All_Sticker_Fragment && name.equals(((All_Sticker_Fragment) f).name)) {
                    page[0] = (All_Sticker_Fragment) f;
                }
            }
            return page[0] != null;
        }));
        return page[0];
    }

    /** The progress row fades out within a second. */
    private static void assertProgressHidden(StickFragment panel) {
        // idleFor moves the paused looper's clock forward one second and runs everything posted
        // for that span, so a delayed hide has happened before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.lyt_progress.getVisibility());
    }

    private static void offline() {
        // With no active network info, the app sees the device as offline for the rest of the
        // test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Hearts as a finished download leaves it: its images unzipped under the app's files folder. */
    private static void heartsDownloaded() throws Exception {
        // This is the same files-relative path that downloadUnzipsAndListsTheCategory checks for
        // Stars.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "NamePhotoOnCake/Sticker/Hearts");
        folder.mkdirs();
        for (String name : new String[]{"heart_1.png", "heart_2.png", "heart_3.png"}) {
            // Files.copy fails if the target already exists, so this relies on a fresh files
            // folder; the source path is resolved from the test's working directory.
            Files.copy(new File("stubs/standin/data/media/sticker/31-Hearts/" + name).toPath(), new File(folder, name).toPath());
        }
    }

    private static List<Sticker> stickers(StickerView view) {
        // StickerView keeps its stickers in a private field, which is read by reflection.
        return ReflectionHelpers.getField(view, "stickers");
    }

    /** Taps the first image of Hearts; it must land on the editor's StickerView. */
    private static StickFragment addHeart(FragmentActivity editor, StickerView stickerview) {
        StickFragment panel = openStickers(editor, 2);
        All_Sticker_Fragment hearts = page(panel, "Hearts");
        // Three items are expected because heartsDownloaded copies exactly three images.
        assertTrue(idleUntil(() -> hearts.rv_stickers.getAdapter().getItemCount() == 3));
        hearts.rv_stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // FrameUtils.images is static and holds the path of the image that was picked last.
        assertTrue(FrameUtils.images.endsWith("Hearts/heart_1.png"));
        assertEquals(1, stickers(stickerview).size());
        assertTrue(stickers(stickerview).get(0) instanceof DrawableSticker);
        return panel;
    }

    @Test
    public void categoriesOnlineAreCachedAndShownOffline() {
        CakeEditActivity cake = editor(CakeEditActivity.class);
        StickFragment panel = openStickers(cake, 2);
        assertEquals("[Hearts, Stars]", titles(panel.tabLayout).toString());
        assertTrue(StandInServer.requests().contains("POST /content/birthday-sticker"));
        // Done closes the panel, so opening it again loads the categories a second time.
        panel.btn_s_done.performClick();
        idle();
        openStickers(cake, 2);
        List<String> cached = new ArrayList<>();
        try (Cursor cursor = new DataHelper(cake).getcount()) {
            while (cursor.moveToNext()) {
                // Judging by the asserted values, column 4 holds the category name and column 3
                // the zip URL; the regex strips everything up to "/media/".
                cached.add(cursor.getString(4) + " " + cursor.getString(3).replaceAll(".*/media/", ""));
            }
        }
        assertEquals("[Hearts sticker/31-Hearts.zip, Stars sticker/32-Stars.zip]", cached.toString());

        offline();
        // A new editor is built after going offline, so its two tabs can only come from the cached
        // rows; an empty txtinternet means no offline message is shown.
        panel = openStickers(editor(CakeEditActivity.class), 2);
        assertEquals("[Hearts, Stars]", titles(panel.tabLayout).toString());
        assertEquals("", panel.txtinternet.getText().toString());
        assertProgressHidden(panel);
    }

    @Test
    public void serverErrorShowsTheEmptyState() {
        // Only the category request is answered with status 500; the panel is then expected to
        // show zero tabs.
        StandInServer.answer("POST /content/birthday-sticker", 500);
        StickFragment panel = openStickers(editor(CakeEditActivity.class), 0);
        assertTrue(idleUntil(() -> panel.no_data_lin.getVisibility() == View.VISIBLE));
        assertProgressHidden(panel);
    }

    @Test
    public void downloadUnzipsAndListsTheCategory() {
        StickFragment panel = openStickers(editor(CakeEditActivity.class), 2);
        All_Sticker_Fragment stars = page(panel, "Stars");
        // A category that has not been downloaded shows its download row.
        assertEquals(View.VISIBLE, stars.rl_sticker_download.getVisibility());
        stars.txt_sticker_download.performClick();
        assertTrue(idleUntil(() -> stars.rv_stickers.getAdapter().getItemCount() == 3));

        assertTrue(StandInServer.requests().contains("GET /media/sticker/32-Stars.zip"));
        assertEquals(View.GONE, stars.rl_sticker_download.getVisibility());
        File folder = new File(stars.requireContext().getFilesDir(), "NamePhotoOnCake/Sticker/Stars");
        // File.list has no set order, so a TreeSet sorts the names before they are compared.
        assertEquals("[star_1.png, star_2.png, star_3.png]", new TreeSet<>(Arrays.asList(folder.list())).toString());
    }

    @Test
    public void downloadOfflineToasts() {
        StickFragment panel = openStickers(editor(CakeEditActivity.class), 2);
        All_Sticker_Fragment hearts = page(panel, "Hearts");
        offline();
        hearts.txt_sticker_download.performClick();
        idle();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        // An offline click must not create the category folder.
        assertFalse(new File(hearts.requireContext().getFilesDir(), "NamePhotoOnCake/Sticker/Hearts").exists());
    }

    @Test
    public void stickerIsAddedInTheCakeEditorAndDoneClosesThePanel() throws Exception {
        heartsDownloaded();
        CakeEditActivity cake = editor(CakeEditActivity.class);
        StickFragment panel = addHeart(cake, cake.stickerview);
        panel.btn_s_done.performClick();
        idle();
        // isAdded turning false shows that Done removed the panel fragment.
        assertFalse(panel.isAdded());
    }

    @Test
    public void stickerIsAddedInTheCardEditorAndBackClosesThePanel() throws Exception {
        heartsDownloaded();
        CardEditActivity card = editor(CardEditActivity.class);
        StickFragment panel = addHeart(card, card.stickerview);
        card.findViewById(R.id.btn_back).performClick();
        idle();
        assertFalse(panel.isAdded());
        // Back closes the open panel without raising any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
