/*
 * Drives the save and share screen that opens after the cake editor saves a photo, and checks what
 * the screen shows and what each of its buttons starts. Each test reaches the screen through
 * saved(). That helper runs the editor's own save path and builds the screen from the intent the
 * editor started, so the screen gets exactly what the save passed to it. The shared
 * FrameUtils.Saveingbitmap must be the bitmap on display. The "orientation" flag in the "mypref3"
 * preferences decides whether the rate dialog shows.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;
import com.veldara.photo.oncake.birthday.photoeditor.utils.RateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The save/share screen as the cake editor's save opens it. */
public class SaveShareTest extends AppTestBase {

    /**
     * Builds a new editor and a new screen on every call, so a test can call it again after the
     * previous screen has finished.
     */
    private static Saveshare_ImageActivity saved() throws Exception {
        CakeEditActivity cake = CakeEditTest.editor();
        CakeEditTest.givePhoto(cake, CakeEditTest.photo("Camera", "a.png"));
        CakeEditTest.save(cake);
        Saveshare_ImageActivity screen = Robolectric.buildActivity(Saveshare_ImageActivity.class,
                shadowOf(cake).getNextStartedActivity()).setup().get();
        // Runs posted main-thread work before returning, so a dialog the screen posts, such as the
        // rate dialog, is already showing.
        idle();
        return screen;
    }

    /** The app-specific share: the chooser's inner ACTION_SEND intent. */
    private static Intent shared(Saveshare_ImageActivity screen, int button) {
        CakeEditTest.click(screen, button);
        // getNextStartedActivity removes the intent it returns, so each call reads the intent
        // started by this click and not an earlier one.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content Uri under the app's own package authority, not as a bare
        // file path.
        assertEquals(screen.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(".png"));
        return send;
    }

    @Test
    public void showsTheSavedImageAndItsFullScreenPreview() throws Exception {
        Saveshare_ImageActivity screen = saved();
        // assertSame requires the very Bitmap instance kept in FrameUtils, not an equal copy.
        assertSame(FrameUtils.Saveingbitmap, ((BitmapDrawable) screen.finalimag.getDrawable()).getBitmap());
        // Tapping the image opens the preview as a dialog, which the test then takes from
        // ShadowDialog.
        screen.finalimag.performClick();
        idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertSame(FrameUtils.Saveingbitmap, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.Image_dial)).getDrawable()).getBitmap());
        preview.findViewById(R.id.ok_bbtn).performClick();
        idle();
        assertFalse(preview.isShowing());
    }

    @Test
    public void sharesThroughTheChooserWhatsAppAndInstagram() throws Exception {
        Saveshare_ImageActivity screen = saved();
        assertEquals("image/*", shared(screen, R.id.btnShare).getType());
        assertEquals("com.whatsapp", shared(screen, R.id.btn_whatsapp).getPackage());
        assertEquals("com.instagram.android", shared(screen, R.id.btn_insta).getPackage());

        // nothing on the device takes the share
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CakeEditTest.click(screen, R.id.btn_whatsapp);
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        CakeEditTest.click(screen, R.id.btn_insta);
        assertEquals("Instagram have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeReturnsToMainAndBackLeaves() throws Exception {
        Saveshare_ImageActivity screen = saved();
        CakeEditTest.click(screen, R.id.btnhome);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared for exact equality, so any extra flag added to the home intent
        // fails this test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION, home.getFlags());
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because the first one is already finishing.
        screen = saved();
        CakeEditTest.click(screen, R.id.img_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateDialogShowsUntilRated() throws Exception {
        saved();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        // Submitting a high rating sets this same flag, as ServerJobsTest shows, so the next save
        // must not ask for a rating again.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref3", 0).edit().putBoolean("orientation", true).commit();
        saved();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }
}
