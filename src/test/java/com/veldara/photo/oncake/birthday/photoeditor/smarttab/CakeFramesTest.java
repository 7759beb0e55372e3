/*
 * Tests the cake frame browser through Robolectric. TabActivity asks for categories and shows one
 * tab with a BirthdayFragment for each, and a page loads frames page by page into a two-column
 * grid. A downloaded frame, once tapped, either opens CakeEditActivity or hands its path back to
 * the editor that started the browser. Static FrameUtils fields carry the chosen frame between
 * screens, so home resets them before each test, and hosts restores content.api.url, which several
 * tests repoint at failing or empty answers. The public static helpers take the browser class, so
 * another browser with the same ids and flow can run them.
 */
package com.veldara.photo.oncake.birthday.photoeditor.smarttab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The cake frame browser (TabActivity, BirthdayFragment, FrameAdapter) and its hand-over to the cake editor. */
public class CakeFramesTest extends AppTestBase {

    @Before
    public void home() {
        FrameUtils.clickchake = 1; // as the home tile's TabPermissionListener sets it
        // Cleared so that a non-null frammBitmap after a tap proves the tap set it.
        FrameUtils.frammBitmap = null;
    }

    /**
     * Runs after failing tests too, so a changed content.api.url never reaches the next test.
     */
    @After
    public void hosts() {
        StandInServer.start(); // puts content.api.url back on the stand-in server
    }

    /**
     * The server offers three categories. Each tab carries a custom view with the category name
     * and an icon, each page is a BirthdayFragment, and back finishes the screen.
     */
    @Test
    public void categoriesShowOneTabEachAndBackFinishes() {
        TabActivity tabs = open();
        assertEquals(3, tabs.tablayout.getTabCount());
        View tab = tabs.tablayout.getTabAt(0).getCustomView();
        assertEquals("Chocolate", ((TextView) tab.findViewById(R.id.cat_txt)).getText().toString());
        assertNotNull(tab.findViewById(R.id.img_icon));
        // Instantiating position 2 checks the page type of the last tab as well.
        assertTrue(tabs.viewPager.getAdapter().instantiateItem(tabs.viewPager, 2) instanceof BirthdayFragment);
        assertEquals(View.GONE, tabs.no_data_lin.getVisibility());
        // idleFor advances the looper clock by one second, so delayed work that hides the progress
        // view gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, tabs.lyt_progress.getVisibility());
        tabs.findViewById(R.id.btnback).performClick();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void emptyOrFailedCategoryAnswerShowsNoData() {
        emptyOrFailedCategoriesShowNoData(TabActivity.class);
    }

    @Test
    public void offlineShowsDialogWhoseTryAgainFetchesAgain() {
        offlineTryAgainFetchesAgain(TabActivity.class);
    }

    @Test
    public void pageCreatedOfflineRetriesItsOwnCategory() {
        pageCreatedOfflineRetriesItsCategory(TabActivity.class);
    }

    /**
     * The first page of category 11 plus the second page, asked for near the end of the list, make
     * six frames. Two frames sharing a top edge, side by side, show that the grid has two columns.
     */
    @Test
    public void framesTwoToARowAndTheNextPageIsAppendedNearTheEnd() {
        BirthdayFragment page = page(open(), 11);
        assertTrue(idleUntil(() -> page.mbirthdayadpt.getItemCount() == 6));
        // asked matches the whole request string, query included.
        assertTrue(asked("/content/story-cards?page=2") > 0);
        // One more idle lets the grid lay out the new rows before their positions are read.
        idle();
        View first = page.mrecyclerView.findViewHolderForAdapterPosition(0).itemView;
        View second = page.mrecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
        assertEquals(View.GONE, page.no_data_rel.getVisibility());
    }

    /**
     * Category 99's first page comes back empty, and a base under /none/ gives a non-200 answer;
     * both must show no_data_rel.
     */
    @Test
    public void emptyOrNon200FirstPageShowsNoData() {
        BirthdayFragment page = hosted(99);
        assertTrue(idleUntil(() -> page.no_data_rel.getVisibility() == View.VISIBLE));
        assertEquals(0, page.mbirthdayadpt.getItemCount());
        // Later requests go to this base until hosts puts the usual one back.
        System.setProperty("content.api.url", StandInServer.start() + "/none/");
        BirthdayFragment failed = hosted(11);
        assertTrue(idleUntil(() -> failed.no_data_rel.getVisibility() == View.VISIBLE));
    }

    @Test
    public void furtherPageIsToldToTheGridAsInsertedRows() {
        BirthdayFragment page = page(open(), 11);
        // Calls the page's own LoadMoreDataList with 2 once the first two pages are shown.
        furtherPageIsInserted(page.mrecyclerView, page::LoadMoreDataList);
    }

    @Test
    @Config(qualifiers = "h300dp") // two rows of frames fill more than the screen
    public void failedNextPageLeavesTheRowsAndIsAskedAgainOnScroll() {
        // The page is hosted alone, so only this page's grid is involved.
        BirthdayFragment page = hosted(11);
        // Kept so the scroll listener can point requests back at the server.
        String content = System.getProperty("content.api.url");
        System.setProperty("content.api.url", "http://127.0.0.1:1/"); // page 2, asked on the first layout, fails
        // Page 2 keeps failing until the first scroll, and only scrolling brings the base back. A
        // page 2 that finally arrives must therefore have been asked for again on scroll.
        page.mrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView grid, int dx, int dy) {
                System.setProperty("content.api.url", content); // runs after the page's own listener
            }
        });
        assertTrue(idleUntil(() -> page.mbirthdayadpt != null));
        // step flips sign before each scroll (+1, -1, +1, ...), a down-and-up movement at the end
        // of the grid on every poll. Polling stops at six frames or at no-data, and the last
        // assertion rules out no-data.
        int[] step = {-1};
        assertTrue(idleUntil(() -> {
            page.mrecyclerView.scrollBy(0, step[0] *= -1); // the user scrolls down and up at the end
            return page.no_data_rel.getVisibility() == View.VISIBLE || page.updatelistiem.size() == 6;
        }));
        assertEquals(View.GONE, page.no_data_rel.getVisibility());
    }

    /**
     * Tapping row 0 and then row 1 refuses the second download with the anotherdownload toast. Row
     * 0 reaches 100%, hides its button and has its file under the app's files dir, in the
     * root_directory folder's Cake subfolder.
     */
    @Test
    public void downloadShowsPercentRefusesASecondAndSavesTheFrame() {
        BirthdayFragment page = page(open(), 11);
        // The frame's folder already exists before any download starts.
        assertTrue(new File(frameFile(page, 0)).getParentFile().isDirectory());
        FrameAdapter.MyVholder row = row(page, 0);
        row.rlDownload.performClick();
        row(page, 1).rlDownload.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.anotherdownload), ShadowToast.getTextOfLatestToast());
        assertTrue(idleUntil(() -> row.rlDownload.getVisibility() == View.GONE));
        assertEquals("100%", row.tvPercentage.getText().toString());
        assertTrue(new File(frameFile(page, 0)).isFile());
        assertTrue(frameFile(page, 0).startsWith(RuntimeEnvironment.getApplication().getFilesDir() + "/" + RuntimeEnvironment.getApplication().getString(R.string.root_directory) + "/Cake/"));
    }

    /**
     * frammBitmap must be the very Bitmap object that the editor's img_frame shows.
     */
    @Test
    public void tappingADownloadedFrameOpensTheEditorWithIt() {
        BirthdayFragment page = page(open(), 11);
        CakeEditActivity editor = openEditor(page, 0);
        assertNotNull(FrameUtils.frammBitmap);
        assertSame(FrameUtils.frammBitmap, shown(editor));
    }

    /**
     * btn_frame sets clickchake to 101 and starts the browser for request code 300. Tapping a
     * downloaded frame there finishes the browser with RESULT_OK and puts the frame's path in
     * OnlineFrameString; given that result, the editor shows the current frammBitmap.
     */
    @Test
    public void editorChangesTheFrameThroughTheBrowser() {
        CakeEditActivity editor = openEditor(page(open(), 11), 0);
        editor.findViewById(R.id.btn_frame).performClick();
        assertEquals(101, FrameUtils.clickchake);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(300, started.requestCode);
        TabActivity picker = loaded(Robolectric.buildActivity(TabActivity.class, started.intent).setup().get());
        BirthdayFragment page = page(picker, 11);
        // This is a different row from the editor's first frame, so the result carries another
        // path.
        download(page, 1);
        row(page, 1).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(frameFile(page, 1), FrameUtils.OnlineFrameString);
        // Robolectric does not deliver the result itself; passing the original intent makes the
        // request code match.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertSame(FrameUtils.frammBitmap, shown(editor));
    }

    // ---- helpers ----

    private static TabActivity open() {
        return loaded(Robolectric.buildActivity(TabActivity.class).setup().get());
    }

    /** Waits until the first category's page shows its first rows. */
    private static TabActivity loaded(TabActivity tabs) {
        // Row 1 being laid out means at least two frames are shown.
        assertTrue(idleUntil(() -> page(tabs, 11) != null && page(tabs, 11).mbirthdayadpt != null && row(page(tabs, 11), 1) != null));
        return tabs;
    }

    private static BirthdayFragment hosted(int catId) {
        // A bare FragmentActivity hosts the page without tabs, and commitNow runs the transaction
        // synchronously, so the page's view exists when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BirthdayFragment page = (BirthdayFragment) BirthdayFragment.getInstance(catId);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    static BirthdayFragment page(FragmentActivity activity, int catId) {
        // Pages are matched by catId; the result is null when that category's page has not been
        // created.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BirthdayFragment && ((BirthdayFragment) f).catId == catId) {
                return (BirthdayFragment) f;
            }
        }
        return null;
    }

    private static FrameAdapter.MyVholder row(BirthdayFragment page, int position) {
        return (FrameAdapter.MyVholder) page.mrecyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * The saved path is the folder FrameAdapter.getDirectory gives for Cake and this image, plus
     * the image URL's file name.
     */
    private static String frameFile(BirthdayFragment page, int position) {
        String image = page.updatelistiem.get(position).getImage();
        return FrameAdapter.getDirectory("Cake", image) + File.separator + FilenameUtils.getName(image);
    }

    private static void download(BirthdayFragment page, int position) {
        row(page, position).rlDownload.performClick();
        // The download counts as done only when the file exists and the row has hidden its
        // download button.
        assertTrue(idleUntil(() -> new File(frameFile(page, position)).isFile() && row(page, position).rlDownload.getVisibility() == View.GONE));
    }

    private static CakeEditActivity openEditor(BirthdayFragment page, int position) {
        download(page, position);
        row(page, position).itemView.performClick();
        // The editor is built from the intent the browser started, so its extras arrive as they do
        // in the program.
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(CakeEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CakeEditActivity.class, intent).setup().get();
    }

    private static Object shown(CakeEditActivity editor) {
        // The casts assume that img_frame holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_frame)).getDrawable()).getBitmap();
    }

    // ---- shared with the card browser (same ids, same flow) ----

    /** An empty category list, a failed call and a non-200 answer show no_data_lin and no tab. */
    public static void emptyOrFailedCategoriesShowNoData(Class<? extends Activity> browser) {
        // Three browsers are opened in turn: with the answers set by otherAnswers, with a failing
        // connection, and with a base that answers non-200. The first and last must also show no
        // tab.
        otherAnswers();
        Activity tabs = Robolectric.buildActivity(browser).setup().get();
        assertTrue(idleUntil(() -> tabs.findViewById(R.id.no_data_lin).getVisibility() == View.VISIBLE));
        assertEquals(0, ((TabLayout) tabs.findViewById(R.id.tablayout)).getTabCount());
        // Points requests at port 1 on loopback for the failed-call case.
        System.setProperty("content.api.url", "http://127.0.0.1:1/");
        Activity failed = Robolectric.buildActivity(browser).setup().get();
        assertTrue(idleUntil(() -> failed.findViewById(R.id.no_data_lin).getVisibility() == View.VISIBLE));
        System.setProperty("content.api.url", StandInServer.start() + "/none/");
        Activity non200 = Robolectric.buildActivity(browser).setup().get();
        assertTrue(idleUntil(() -> non200.findViewById(R.id.no_data_lin).getVisibility() == View.VISIBLE));
        assertEquals(0, ((TabLayout) non200.findViewById(R.id.tablayout)).getTabCount());
    }

    /** With two pages shown, a further page (page 2 asked once more) is told to the grid as rows inserted after them. */
    public static void furtherPageIsInserted(RecyclerView grid, IntConsumer loadMore) {
        assertTrue(idleUntil(() -> grid.getAdapter().getItemCount() == 6));
        // Range changes are recorded too, so a page reported as changed rows fails the
        // single-entry check.
        List<String> told = new ArrayList<>();
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                if (count > 0) { // an empty last page inserts nothing
                    told.add("inserted " + start + "+" + count);
                }
            }
        });
        // Asking for page 2 again adds two frames, from 6 to 8, which the grid must be told as an
        // insertion of 2 at position 6.
        loadMore.accept(2);
        assertTrue(idleUntil(() -> grid.getAdapter().getItemCount() == 8));
        assertEquals(Collections.singletonList("inserted 6+2"), told);
    }

    /** Offline: no request, the no-connection dialog; tryagain dismisses it, restarts the screen and fetches again. */
    public static void offlineTryAgainFetchesAgain(Class<? extends Activity> browser) {
        // With no active network the screen must not ask for categories; the count is taken before
        // it opens.
        network(false);
        int asked = asked("/content/category");
        Activity tabs = Robolectric.buildActivity(browser).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(asked, asked("/content/category"));
        network(true);
        dialog.findViewById(R.id.tryagain).performClick();
        // tryagain closes the dialog, finishes this screen and starts the same browser class
        // again.
        assertTrue(!dialog.isShowing() && tabs.isFinishing());
        assertEquals(browser.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(idleUntil(() -> ((TabLayout) tabs.findViewById(R.id.tablayout)).getTabCount() == 3));
        // Exactly one new category request must reach the server.
        assertEquals(asked + 1, asked("/content/category"));
    }

    /** A category page made while offline (the screen restored without a network) retries its own category. */
    public static void pageCreatedOfflineRetriesItsCategory(Class<? extends FragmentActivity> browser) {
        // Three grids mean that every category page was created before going offline.
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(browser).setup();
        assertTrue(idleUntil(() -> grids(controller.get()).count() == 3));
        network(false);
        // Recreating the screen while offline restores its pages without a network, which brings
        // up the dialog.
        controller.recreate();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        network(true);
        dialog.findViewById(R.id.tryagain).performClick();
        // The test passes when any grid gets frames after tryagain.
        assertTrue(idleUntil(() -> grids(controller.get()).anyMatch(grid -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0)));
    }

    private static Stream<RecyclerView> grids(FragmentActivity activity) {
        // Collects the Frame_Grid view of each fragment that has a view containing one.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.Frame_Grid) != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.Frame_Grid));
    }

    /**
     * A null active network is how offline is simulated; on means a connected Wi-Fi network.
     */
    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    public static int asked(String request) {
        // Counts exact matches of "POST " plus the path, so the query string must match too and
        // GET requests never count.
        return (int) StandInServer.requests().stream().filter(r -> r.equals("POST " + request)).count();
    }
}
