/*
 * Tests the card browser: tabs built from the card categories, the card pages with a two-column
 * grid and paging, the per-card download, and opening a downloaded card in the editor. Behaviour
 * shared with the cake frames browser is checked by passing CardTabActivity to static helpers from
 * CakeFramesTest. FrameUtils keeps static state between tests, so it is reset before each test,
 * and the server's normal answers are restored after each one. The helpers find pages by category
 * id and rows by adapter position.
 */
package com.veldara.photo.oncake.birthday.photoeditor.card;

import static com.veldara.photo.oncake.birthday.photoeditor.smarttab.CakeFramesTest.asked;
import static com.veldara.photo.oncake.birthday.photoeditor.smarttab.CakeFramesTest.emptyOrFailedCategoriesShowNoData;
import static com.veldara.photo.oncake.birthday.photoeditor.smarttab.CakeFramesTest.furtherPageIsInserted;
import static com.veldara.photo.oncake.birthday.photoeditor.smarttab.CakeFramesTest.offlineTryAgainFetchesAgain;
import static com.veldara.photo.oncake.birthday.photoeditor.smarttab.CakeFramesTest.pageCreatedOfflineRetriesItsCategory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The card browser: CardTabActivity, CardFragment, CardFrameAdapter and the hand-over to the card editor. */
public class CardBrowserTest extends AppTestBase {

    /**
     * FrameUtils fields are static and survive from test to test. Resetting frammBitmap means a
     * non-null value later must come from this test's tap.
     */
    @Before
    public void home() {
        FrameUtils.clickchake = 0;
        FrameUtils.frammBitmap = null;
    }

    @After
    public void hosts() {
        // Some tests change answers or the content URL, and start() gives the next test the
        // server's normal answers.
        StandInServer.start();
    }

    @Test
    public void categoriesShowOneTabEachAndBackFinishes() {
        CardTabActivity tabs = open();
        assertEquals(3, tabs.tablayout.getTabCount());
        assertEquals("Happy Birthday", tabs.tablayout.getTabAt(0).getText().toString());
        // The pager's adapter builds a CardFragment for the third tab as well.
        assertTrue(tabs.viewPager.getAdapter().instantiateItem(tabs.viewPager, 2) instanceof CardFragment);
        assertEquals(View.GONE, tabs.no_data_lin.getVisibility());
        tabs.findViewById(R.id.btnback).performClick();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void emptyOrFailedCategoryAnswerShowsNoData() {
        emptyOrFailedCategoriesShowNoData(CardTabActivity.class);
    }

    @Test
    public void offlineShowsDialogWhoseTryAgainFetchesAgain() {
        offlineTryAgainFetchesAgain(CardTabActivity.class);
    }

    @Test
    public void pageCreatedOfflineRetriesItsOwnCategory() {
        pageCreatedOfflineRetriesItsCategory(CardTabActivity.class);
    }

    @Test
    public void cardsTwoToARowAndTheNextPageIsAppendedNearTheEnd() {
        CardFragment page = page(open(), 1);
        // The count reaches 6 only once the next page has been appended, and asked() confirms page
        // 2 was requested.
        assertTrue(idleUntil(() -> page.mbirthdayadpt.getItemCount() == 6));
        assertTrue(asked("/content/birthday-cards?page=2") > 0);
        idle();
        // Equal tops and the second row's left edge at or past the first's right edge show two
        // cards side by side.
        View first = row(page, 0).itemView, second = row(page, 1).itemView;
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
        assertEquals(View.GONE, page.no_data_rel.getVisibility());
    }

    @Test
    public void furtherPageIsToldToTheGridAsInsertedRows() {
        CardFragment page = page(open(), 1);
        // LoadMoreDataList is passed as the action that loads the next page, so the shared helper
        // can watch how the grid is notified.
        furtherPageIsInserted(page.mrecyclerView, page::LoadMoreDataList);
    }

    @Test
    public void emptyOrFailedFirstPageShowsNoData() {
        // Category 99 answers with no cards, so the adapter exists but stays empty.
        CardFragment empty = host(99);
        assertTrue(idleUntil(() -> empty.no_data_rel.getVisibility() == View.VISIBLE));
        assertEquals(0, empty.mbirthdayadpt.getItemCount());
        // Nothing listens on this port, so the request fails before any adapter is created, and
        // mbirthdayadpt stays null.
        System.setProperty("content.api.url", "http://127.0.0.1:1/");
        CardFragment failed = host(1);
        assertTrue(idleUntil(() -> failed.no_data_rel.getVisibility() == View.VISIBLE));
        assertNull(failed.mbirthdayadpt);
    }

    @Test
    public void downloadShowsPercentRefusesASecondAndSavesTheCard() {
        CardFragment page = page(open(), 1);
        CardFrameAdapter.MyVholder row = row(page, 0);
        row.rlDownload.performClick();
        // A second tap while the first download runs is refused with the anotherdownload toast, so
        // only one download runs at a time.
        row(page, 1).rlDownload.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.anotherdownload), ShadowToast.getTextOfLatestToast());
        // The download button is hidden once the download ends, and by then the percentage reads
        // 100%.
        assertTrue(idleUntil(() -> row.rlDownload.getVisibility() == View.GONE));
        assertEquals("100%", row.tvPercentage.getText().toString());
        assertTrue(new File(cardFile(page, 0)).isFile());
        assertTrue(cardFile(page, 0).startsWith(RuntimeEnvironment.getApplication().getFilesDir() + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.root_directory) + "/Card/"));
    }

    @Test
    public void failedDownloadFreesTheNext() {
        CardFragment page = page(open(), 1);
        // A directory at the card's file path makes writing the file fail.
        assertTrue(new File(cardFile(page, 0)).mkdirs()); // a folder in the file's place: the write fails
        row(page, 0).rlDownload.performClick();
        // isDownloading must be cleared on failure too, or every later download would be refused.
        idleUntil(() -> !page.mbirthdayadpt.isDownloading);
        assertEquals(View.VISIBLE, row(page, 0).imgDownload.getVisibility()); // the row offers the download again
        assertEquals(View.GONE, row(page, 0).progressBar.getVisibility());
        // With toasts reset, a null latest toast proves the next download was not refused.
        ShadowToast.reset();
        download(page, 1);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingADownloadedCardOpensTheEditorWithIt() {
        CardFragment page = page(open(), 1);
        download(page, 0);
        // Tapping a downloaded card puts its bitmap in FrameUtils.frammBitmap and starts the card
        // editor.
        row(page, 0).itemView.performClick();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(CardEditActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(FrameUtils.frammBitmap);
        CardEditActivity editor = Robolectric.buildActivity(CardEditActivity.class, intent).setup().get();
        // The editor must show the very bitmap instance left in FrameUtils.
        assertSame(FrameUtils.frammBitmap, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_frame)).getDrawable()).getBitmap());
    }

    // ---- helpers ----

    private static CardTabActivity open() {
        CardTabActivity tabs = Robolectric.buildActivity(CardTabActivity.class).setup().get();
        // Waits for the category 1 page, its adapter and a bound second row, since tests use rows
        // 0 and 1.
        assertTrue(idleUntil(() -> page(tabs, 1) != null && page(tabs, 1).mbirthdayadpt != null && row(page(tabs, 1), 1) != null));
        return tabs;
    }

    private static CardFragment host(int catId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardFragment page = (CardFragment) CardFragment.getInstance(catId);
        // commitNow runs the fragment's creation at once, so it starts its fetch before this
        // helper returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static CardFragment page(FragmentActivity activity, int catId) {
        // Returns null while no page for that category exists yet, which lets idleUntil keep
        // polling.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardFragment && ((CardFragment) f).catId == catId) {
                return (CardFragment) f;
            }
        }
        return null;
    }

    private static CardFrameAdapter.MyVholder row(CardFragment page, int position) {
        // Null while that position has no laid-out row.
        return (CardFrameAdapter.MyVholder) page.mrecyclerView.findViewHolderForAdapterPosition(position);
    }

    private static String cardFile(CardFragment page, int position) {
        String image = page.updatelistiem.get(position).getImage();
        // The expected file is the "Card" directory for the image joined with the image's file
        // name. For an image ending in "/card.png", that is the directory plus "/card.png".
        return CardFrameAdapter.getDirectory("Card", image) + File.separator + FilenameUtils.getName(image);
    }

    private static void download(CardFragment page, int position) {
        row(page, position).rlDownload.performClick();
        // The file existing and the hidden button together mark a finished download.
        assertTrue(idleUntil(() -> new File(cardFile(page, position)).isFile() && row(page, position).rlDownload.getVisibility() == View.GONE));
    }
}
