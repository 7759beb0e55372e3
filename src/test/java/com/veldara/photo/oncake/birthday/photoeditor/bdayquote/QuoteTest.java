/*
 * Tests the birthday quote screen. Its category list becomes one tab per category, and each tab's
 * page loads that category's quotes into a list with copy and share actions. A helper starts a
 * screen with no network and restores it afterwards, and CakeFramesTest reuses it. The expected
 * counts and texts are those in StandInServer's default answers. After otherAnswers() or on a
 * failing path the screen shows its no-data view instead of tabs.
 */
package com.veldara.photo.oncake.birthday.photoeditor.bdayquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class QuoteTest extends AppTestBase {

    /** Starts the screen with no network, then brings the network back (the retry dialog stays). */
    public static <T extends Activity> T startOffline(Class<T> type) {
        // The current network info is kept so it can be restored after setup.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen's connectivity check during setup fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        T activity = Robolectric.buildActivity(type).setup().get();
        // The network comes back only after setup, so the retry dialog from setup stays open and
        // its try-again can now succeed.
        shadowOf(cm).setActiveNetworkInfo(online);
        return activity;
    }

    private static QuoteTabActivty open() {
        QuoteTabActivty activity = Robolectric.buildActivity(QuoteTabActivty.class).setup().get();
        // Waits for either tabs or the no-data view and asserts neither, so each caller checks
        // which one appeared. It returns even if the wait times out.
        idleUntil(() -> activity.tablayout.getTabCount() > 0 || activity.no_data_lin.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The first page's quote list, once its answer arrived. */
    private static RecyclerView firstQuotes(QuoteTabActivty activity) {
        // The first page's list lives in the pager's first child view.
        RecyclerView list = activity.viewPager.getChildAt(0).findViewById(R.id.Frame_Grid);
        // Waits until the list both has an adapter and has laid out rows, since tests read child
        // views directly.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return list;
    }

    @Test
    public void categoriesShowOneTabEach() {
        QuoteTabActivty activity = open();
        // The default answer lists three categories; tabs 0 and 2 are checked by name.
        assertEquals(3, activity.tablayout.getTabCount());
        assertEquals("Wishes", activity.tablayout.getTabAt(0).getText().toString());
        assertEquals("Family", activity.tablayout.getTabAt(2).getText().toString());
        assertEquals(View.GONE, activity.no_data_lin.getVisibility());
    }

    @Test
    public void emptyCategoriesShowNoData() {
        otherAnswers();
        QuoteTabActivty activity = open();
        assertEquals(View.VISIBLE, activity.no_data_lin.getVisibility());
        assertEquals(0, activity.tablayout.getTabCount());
    }

    @Test
    public void offlineShowsRetryDialogThatLoads() {
        QuoteTabActivty activity = startOffline(QuoteTabActivty.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Try-again fetches the categories again, and this time the network is up.
        dialog.findViewById(R.id.tryagain).performClick();
        assertTrue(idleUntil(() -> activity.tablayout.getTabCount() == 3));
    }

    @Test
    public void non200AnswerEndsTheLoadWithNoData() {
        // The content requests go to a path the server does not serve, so the screen gets a
        // non-success answer.
        System.setProperty("content.api.url", StandInServer.start() + "/none/");
        QuoteTabActivty activity = open();
        StandInServer.start();
        assertEquals(View.VISIBLE, activity.no_data_lin.getVisibility());
        // The failing path must also close the progress dialog, not only show no data.
        assertFalse(activity.progressdialog.isShowing());
    }

    @Test
    public void pageMadeOfflineRetriesItsOwnCategory() {
        QuoteTabActivty activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The page for category 22 is created while offline, so its own fetch shows its own retry
        // dialog.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, QuoteFragment.getInstance(22), "friends").commitNow();
        shadowOf(cm).setActiveNetworkInfo(online);
        // The latest dialog is the page's retry dialog, and try-again must fetch category 22
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tryagain).performClick();
        QuoteFragment fragment = (QuoteFragment) activity.getSupportFragmentManager().findFragmentByTag("friends");
        assertTrue(idleUntil(() -> fragment.spacificCatAdapter != null && fragment.spacificCatAdapter.getItemCount() > 0));
        assertEquals("Happy birthday to the best friend anyone could ask for.", fragment.data_list.get(0).getMessage());
    }

    @Test
    public void quotesOfCategoryAreListed() {
        // Only requests made after this point are searched, so an earlier test's request cannot
        // satisfy the check.
        int before = StandInServer.requests().size();
        RecyclerView list = firstQuotes(open());
        assertTrue(StandInServer.requests().subList(before, StandInServer.requests().size()).contains("POST /content/birthday-message?page=1"));
        // The first page is exactly one server page of quotes.
        assertEquals(StandInServer.PAGE_SIZE, list.getAdapter().getItemCount());
        assertEquals("Happy birthday! May all your wishes come true.", ((TextView) list.getChildAt(0).findViewById(R.id.tv_cat_qoute)).getText().toString());
    }

    @Test
    public void categoryWithoutQuotesShowsNoData() {
        QuoteTabActivty activity = open();
        // Category 99 is one for which the server returns no quotes, so the page must show its own
        // no-data view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, QuoteFragment.getInstance(99), "none").commitNow();
        QuoteFragment fragment = (QuoteFragment) activity.getSupportFragmentManager().findFragmentByTag("none");
        assertTrue(idleUntil(() -> fragment.no_data.getVisibility() == View.VISIBLE));
    }

    @Test
    public void copyPutsQuoteOnClipboard() {
        RecyclerView list = firstQuotes(open());
        // The second row is used so the test proves it copies that row's quote, not the first.
        list.getChildAt(1).findViewById(R.id.cat_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Wishing you a day full of cake and laughter.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensChooserWithQuote() {
        QuoteTabActivty activity = open();
        firstQuotes(activity).getChildAt(0).findViewById(R.id.cat_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals("text/plain", send.getType());
        assertEquals("Happy birthday! May all your wishes come true.", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
