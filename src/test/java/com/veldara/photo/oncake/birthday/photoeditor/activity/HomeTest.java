/*
 * Checks the start path and the home screen. This covers the launch through the splash with a PNG
 * of the window, each tile's target screen, the offline dialog and its retry, the storage request
 * run through Dexter's own activity, the exit via a loading dialog, the ads the app fills in, and
 * when the app-open ad is loaded again. Started activities are read from the application's shadow
 * queue: each nextStarted() takes one intent off it, and open() builds the named activity so that
 * its onCreate runs.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.karumi.dexter.DexterActivity;
import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.StartApp;
import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.QuoteTabActivty;
import com.veldara.photo.oncake.birthday.photoeditor.card.CardTabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.creation.CreationTabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.gif.GIFActivity;
import com.veldara.photo.oncake.birthday.photoeditor.smarttab.TabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.AppOpenManager;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The start, the home screen's tiles, permission banner, exit, ads and settings dialog. */
public class HomeTest extends AppTestBase {

    private static MainActivity home() {
        // Permission comes first, so tiles open their screens directly instead of asking.
        grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static Intent nextStarted() {
        // The application-level queue sees starts from any activity, including ones built by
        // open().
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity an intent names, running its onCreate. */
    private static Activity open(Intent intent) throws Exception {
        // The class is resolved from the component name, so the intent must name an explicit
        // component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the request that Dexter's own activity makes, as the user does. */
    private static void answerPermissions(boolean grant) throws Exception {
        // Lets Dexter post the start of its own activity, which nextStarted() then picks up.
        idle();
        DexterActivity dexter = (DexterActivity) open(nextStarted());
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Drops whatever Dexter's activity queued itself, so later nextStarted() calls see the
        // app's own starts.
        shadowOf(dexter).clearNextStartedActivities();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // A grant is also recorded on the application, whose permission state later permission
            // checks read.
            grantStorage();
        }
        // Hands the answer to Dexter's activity as the system would after the dialog.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startHandsOverToHomeAndWritesItsPng() throws Exception {
        MainActivity main = StartApp.launch();
        assertFalse(main.isFinishing());
        // Written into the app's files folder, so this test leaves target/home.png alone.
        File png = StartApp.writePng(main, new File(main.getFilesDir(), "home.png"));
        Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
        // The PNG must match the window's size.
        assertEquals(main.getWindow().getDecorView().getWidth(), bitmap.getWidth());
        assertEquals(main.getWindow().getDecorView().getHeight(), bitmap.getHeight());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        MainActivity main = home();
        // Tiles and screens are index-aligned: tiles[i] must start screens[i].
        int[] tiles = {R.id.stories_all, R.id.Bday_Card_all, R.id.quote, R.id.creation_lay, R.id.calcu, R.id.gif, R.id.more_option};
        Class<?>[] screens = {TabActivity.class, CardTabActivity.class, QuoteTabActivty.class, CreationTabActivity.class,
                AgeCalculatorActivity.class, GIFActivity.class, MoreToolsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            idle();
            Intent intent = nextStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = open(intent);
            // A content view with at least one child shows the screen set its layout.
            assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }

    @Test
    public void offlineTilesOfferRetryThatRestartsHome() {
        MainActivity main = home();
        // A null active network makes the app treat itself as offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog dialog = null;
        for (int tile : new int[]{R.id.stories_all, R.id.Bday_Card_all, R.id.quote, R.id.gif}) {
            main.findViewById(tile).performClick();
            idle();
            assertNull(nextStarted());
            // Each offline tap must show a new dialog rather than reuse the last one.
            assertNotSame(dialog, ShadowDialog.getLatestDialog());
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
        }
        dialog.findViewById(R.id.tryagain).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        // filterEquals compares action, data, type, class, package and categories, not extras:
        // home restarts itself with the same intent.
        assertTrue(main.getIntent().filterEquals(nextStarted()));
    }

    @Test
    public void permissionBannerAsksAndHidesOnceGranted() throws Exception {
        // No grantStorage() here, so the banner must be showing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.permission_rel.getVisibility());
        main.findViewById(R.id.button_per).performClick();
        answerPermissions(true);
        assertEquals(View.GONE, main.permission_rel.getVisibility());
    }

    @Test
    public void backShowsLoadingThenExitScreen() throws Exception {
        MainActivity main = home();
        main.onBackPressed();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(nextStarted());
        // Advances the main looper's clock by 2 s. The loading dialog closes and the exit screen
        // starts only then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        Intent intent = nextStarted();
        Activity exit = open(intent);
        exit.findViewById(R.id.exit_no).performClick();
        assertTrue(exit.isFinishing());
        // No on the exit screen closes only that screen; home stays.
        assertFalse(main.isFinishing());
        // The same intent is built again to try yes on a fresh exit screen.
        Activity again = open(intent);
        again.findViewById(R.id.exit_yes).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void nativeAdFillsHomeAndInterstitialShowsThenReloads() {
        MainActivity main = home();
        // The filled native ad view is the first child of the home ad frame.
        NativeAdView ad = (NativeAdView) main.mFrmlay.getChildAt(0);
        assertEquals(main.nativeAds.getHeadline(), ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(main.nativeAds.getBody(), ((TextView) ad.getBodyView()).getText().toString());
        assertEquals(main.nativeAds.getCallToAction(), ((TextView) ad.getCallToActionView()).getText().toString());
        assertEquals(View.GONE, main.logo_space.getVisibility());
        InterstitialAd first = main.mInterstitialAd;
        assertNotNull(first);
        main.findViewById(R.id.creation_lay).performClick();
        // The flag is set while the interstitial is showing and cleared once the main looper runs
        // its dismissal.
        assertTrue(MyApp.appOpenManager.isAdShow);
        idle();
        assertFalse(MyApp.appOpenManager.isAdShow);
        assertNotNull(main.mInterstitialAd);
        // After a show, a new interstitial object replaces the one just used.
        assertNotSame(first, main.mInterstitialAd);
    }

    /** An app-open ad whose show fails, as a real one may (expired, no activity). */
    private static class FailingAppOpenAd extends AppOpenAd {
        /**
         * Kept so that show() can report back to whoever registered.
         */
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            // Fails at once, with no ad displayed.
            callback.onAdFailedToShowFullScreenContent(new AdError());
        }
    }

    @Test
    public void appOpenAdIsLoadedAgainAfterAFailedShowOrFourHours() {
        AppOpenManager manager = MyApp.appOpenManager;
        manager.fetchAd();
        idle();
        AppOpenAd failing = new FailingAppOpenAd();
        // Swapped in directly, so showAdIfAvailable() takes the failing ad.
        manager.appOpenAd = failing;
        manager.showAdIfAvailable();
        idle();
        assertNotNull(manager.appOpenAd);
        // A failed show must lead to a new ad being loaded in its place.
        assertNotSame(failing, manager.appOpenAd);

        AppOpenAd stale = manager.appOpenAd;
        // Sets the load time 5 hours back (5 × 3,600,000 ms), past the four hours after which
        // fetchAd loads a fresh ad.
        ReflectionHelpers.setField(manager, "loadTime", System.currentTimeMillis() - 5 * 3600000L);
        manager.fetchAd();
        idle();
        assertNotSame(stale, manager.appOpenAd);
    }

    @Test
    public void permanentDenialOffersAppSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a granted permission, the tile asks first.
        main.findViewById(R.id.calcu).performClick();
        answerPermissions(false);
        // After a denial, the app shows a dialog offering the app's settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent must target this app's package URI.
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), settings.getData());

        main.findViewById(R.id.calcu).performClick();
        answerPermissions(false);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No closes the dialog without starting anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }
}
