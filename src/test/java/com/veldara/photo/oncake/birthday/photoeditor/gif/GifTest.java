/*
 * Checks the birthday GIF browser and its saver against StandInServer. GIFActivity loads pages of
 * GIFs into a two-column grid, a tap hands the chosen GIF to GIFDownlodeActivity through
 * FrameUtils.GIF_Url, and saving writes it under Download/Name Photo On Cake/GIFs and then opens
 * the share screen. Request logs are sliced from a count taken before each activity starts, so
 * only that test's requests are checked. The offline, empty-answer and extra-page grid checks
 * reuse helpers from QuoteTest and CakeFramesTest.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.Saveshare_ImageActivity;
import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.QuoteTest;
import com.veldara.photo.oncake.birthday.photoeditor.smarttab.CakeFramesTest;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class GifTest extends AppTestBase {

    private static GIFActivity open() {
        GIFActivity activity = Robolectric.buildActivity(GIFActivity.class).setup().get();
        // Waits until the first answer has been handled either way: an adapter once items arrive,
        // or the no-data view when none do.
        idleUntil(() -> activity.gifAdapter != null || activity.no_data_lin.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static GIFDownlodeActivity openSaved(String name) {
        // The saver reads its address from this static, so it is set before the activity is built;
        // the media path is appended to the base that StandInServer.start() returns.
        FrameUtils.GIF_Url = StandInServer.start() + "/media/gif/" + name;
        GIFDownlodeActivity activity = Robolectric.buildActivity(GIFDownlodeActivity.class).setup().get();
        activity.findViewById(R.id.btnsave).performClick();
        // Save opens a dialog first; nothing is downloaded until an option in it is chosen.
        assertTrue(activity.alertDialog.isShowing());
        return activity;
    }

    @Test
    public void browseShowsFirstPageTwoToARow() {
        int before = StandInServer.requests().size();
        GIFActivity activity = open();
        // Only requests made after the count are checked, so requests from earlier tests do not
        // count.
        assertTrue(StandInServer.requests().subList(before, StandInServer.requests().size()).contains("GET /content/birthday-gif?page=1"));
        assertEquals(2, ((StaggeredGridLayoutManager) activity.mrecyclerView.getLayoutManager()).getSpanCount());
        assertTrue(activity.gifAdapter.mlistiem.get(0).getImage().endsWith("/media/gif/gif_1.gif"));
        assertEquals(View.GONE, activity.no_data_lin.getVisibility());
        activity.findViewById(R.id.btnback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingLoadsAndAppendsNextPage() {
        int before = StandInServer.requests().size();
        GIFActivity activity = open();
        // Scrolling the grid triggers the next page; the adapter holds six items once that page is
        // appended.
        activity.mrecyclerView.scrollBy(0, 200);
        assertTrue(idleUntil(() -> activity.gifAdapter.getItemCount() == 6));
        assertTrue(StandInServer.requests().subList(before, StandInServer.requests().size()).contains("GET /content/birthday-gif?page=2"));
        // Index 4, the fifth item, comes from the second page.
        assertTrue(activity.gifAdapter.mlistiem.get(4).getImage().endsWith("/media/gif/gif_5.gif"));
    }

    @Test
    public void furtherPageIsToldToTheGridAsInsertedRows() {
        GIFActivity activity = open();
        activity.mrecyclerView.scrollBy(0, 200);
        // The shared check is handed the grid and this activity's loader for further pages.
        CakeFramesTest.furtherPageIsInserted(activity.mrecyclerView, activity::LoadMoreDataList);
    }

    @Test
    public void emptyAnswerShowsNoData() {
        // otherAnswers() switches the server's answers so that this list arrives empty.
        otherAnswers();
        GIFActivity activity = open();
        assertEquals(View.VISIBLE, activity.no_data_lin.getVisibility());
    }

    @Test
    public void offlineShowsRetryDialogThatRestarts() {
        // Started without a network, the activity shows its retry dialog; try again finishes it
        // and starts a fresh GIFActivity.
        GIFActivity activity = QuoteTest.startOffline(GIFActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tryagain).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(GIFActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOpensGifScreen() {
        GIFActivity activity = open();
        activity.mrecyclerView.getChildAt(0).performClick();
        // The tap stores the item's image address in FrameUtils.GIF_Url, which the saver then
        // loads.
        assertEquals(activity.gifAdapter.mlistiem.get(0).getImage(), FrameUtils.GIF_Url);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GIFDownlodeActivity gif = Robolectric.buildActivity(GIFDownlodeActivity.class, intent).setup().get();
        ImageView image = gif.findViewById(R.id.gif_image);
        // The GIF loads asynchronously and must decode as an animated GifDrawable.
        assertTrue(idleUntil(() -> image.getDrawable() instanceof GifDrawable));
    }

    @Test
    public void saveWritesGifAndSharesIt() throws Exception {
        GIFDownlodeActivity activity = openSaved("gif_2.gif");
        activity.alertDialog.findViewById(R.id.gif_download).performClick();
        // The download is done once the share screen has been started.
        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/Name Photo On Cake/GIFs/gif_2.gif");
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/data/media/gif/gif_2.gif").toPath()), Files.readAllBytes(saved.toPath()));
        // The saved file holds the server's bytes, and its path is kept in FrameUtils.GIF_path and
        // passed on as the Edit extra.
        assertEquals(saved.getAbsolutePath(), FrameUtils.GIF_path.getAbsolutePath());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(saved.getAbsolutePath(), intent.getStringExtra("Edit"));

        Saveshare_ImageActivity share = Robolectric.buildActivity(Saveshare_ImageActivity.class, intent).setup().get();
        Uri uri = FileProvider.getUriForFile(share, share.getPackageName() + ".provider", saved);
        // The general share names no package, and the other two buttons each target one; all three
        // send the same provider URI for the saved file.
        String[] packages = {null, "com.whatsapp", "com.instagram.android"};
        int[] buttons = {R.id.btnShare, R.id.btn_whatsapp, R.id.btn_insta};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], send.getPackage());
            assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void cancelClosesSaveDialog() {
        GIFDownlodeActivity activity = openSaved("gif_3.gif");
        activity.alertDialog.findViewById(R.id.gif_cancel).performClick();
        assertFalse(activity.alertDialog.isShowing());
    }
}
