/*
 * Checks the jobs the app runs against StandInServer: the ad ids fetched at splash, the remote
 * image button on the main screen, the update check, the app share, the rating and the feedback
 * form. Network answers arrive on background threads, so tests wait on a visible result with
 * idleUntil rather than idling only once. otherAnswers() switches the server to its other set of
 * replies, as the inline comments describe. StandInServer.answer overrides the status of a single
 * route, and StandInServer.start() brings back the normal replies. System properties such as
 * "ads.api.url" point the app at a different base URL.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.utils.RateDialog;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The jobs that talk to the stand-in server (ad ids, remote button, update check, share, rate, feedback). */
public class ServerJobsTest extends AppTestBase {
    /**
     * Appending the package name gives the exact store link that the update check, the share text
     * and a five-star rating all use.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Splash writes the ad ids and "adsInt" to these preferences.
     */
    private SharedPreferences ps() {
        return app.getSharedPreferences("ps", 0);
    }

    /** Opens the splash and waits until the ads list answer is stored. */
    private void splash() {
        // Clearing first matters: otherwise the wait below could end at once on an id left by an
        // earlier call or loop pass.
        ps().edit().clear().commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(idleUntil(() -> ps().contains("Admob_open_Id")));
    }

    private MoreToolsActivity moreTools() {
        return Robolectric.buildActivity(MoreToolsActivity.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashStoresTheServersAdIds() {
        splash();
        assertTrue(StandInServer.requests().contains("POST /ads/get-ads-list"));
        // The default of 3 shows whether the key was written: a successful answer stores 1.
        assertEquals(1, ps().getInt("adsInt", 3));
        assertEquals("server-interstitial-ad", ps().getString("Admob_interstitial_Id", null));
        assertEquals("server-native-ad", ps().getString("Admob_native_Id", null));
        assertEquals("server-app-open-ad", ps().getString("Admob_open_Id", null));
    }

    @Test
    public void adIdsFallBackToResourcesForAnotherPublisherAnErrorAnswerOrNoAnswer() {
        // status true with publisher_id 2 (kept), a path the server answers 405 on, a port nothing listens on
        otherAnswers();
        String ads = StandInServer.start() + "/ads/";
        // Three cases in order: a valid answer from another publisher, an error status, and no
        // answer at all. Worked through: the first stores adsInt 2, and the other two leave adsInt
        // reading as 3. In all three the ids come from the string resources.
        String[] urls = {ads, ads + "none/", "http://127.0.0.1:1/"};
        int[] adsInt = {2, 3, 3};
        for (int i = 0; i < urls.length; i++) {
            // The property changes the ad request's base URL for this pass only; splash() clears
            // the stored values every time.
            System.setProperty("ads.api.url", urls[i]);
            splash();
            assertEquals(adsInt[i], ps().getInt("adsInt", 3));
            assertEquals(app.getString(R.string.intertials_id), ps().getString("Admob_interstitial_Id", null));
            assertEquals(app.getString(R.string.small_native_ad), ps().getString("Admob_native_Id", null));
            assertEquals(app.getString(R.string.open_app_ad_id), ps().getString("Admob_open_Id", null));
        }
    }

    @Test
    public void remoteButtonShowsTheServersImageAndAnAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The image loads asynchronously, so the drawable being set marks that the server's answer
        // was applied.
        assertTrue(idleUntil(() -> main.btnopenad.getDrawable() != null));
        assertEquals(View.VISIBLE, main.btnopenad.getVisibility());
        // The preloaded ad is kept so the test can prove that tapping the button shows it and puts
        // a new instance in the field.
        InterstitialAd ready = main.mInterstitialAd;
        assertNotNull(ready);
        main.btnopenad.performClick();
        idle();
        assertNotSame(ready, main.mInterstitialAd);
    }

    @Test
    public void remoteButtonHiddenWhenTheFlagIsOff() {
        otherAnswers();
        // Only create() is called, so the test can make the button visible before the flag-off
        // answer is handled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.btnopenad.setVisibility(View.VISIBLE); // before the answer, so that hiding it shows
        assertTrue(idleUntil(() -> main.btnopenad.getVisibility() == View.GONE));
        // With the flag off, no image is loaded and no click listener is attached.
        assertNull(main.btnopenad.getDrawable());
        assertFalse(main.btnopenad.hasOnClickListeners());
    }

    /** Opens More tools, lets the update check read the store page and clicks update_setting. */
    private MoreToolsActivity checkUpdate() {
        MoreToolsActivity tools = moreTools();
        // Advances the paused main looper by one second so that work posted with a delay at
        // creation runs, and then waits for the check's result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(idleUntil(() -> tools.update.getDrawable() != null));
        // The button is clicked only after the result has been drawn, so the click acts on a
        // finished check.
        tools.findViewById(R.id.update_setting).performClick();
        return tools;
    }

    @Test
    public void updateCheckComparesTheStoreVersion() {
        MoreToolsActivity tools = checkUpdate();
        // getCreatedFromResId tells which drawable resource the check put on the icon.
        assertEquals(R.drawable.updated_yes, shadowOf(tools.update.getDrawable()).getCreatedFromResId());
        assertEquals(tools.getString(R.string.no_update_available), ((TextView) tools.findViewById(R.id.update_txt)).getText());
        assertEquals("APP already updated", ShadowToast.getTextOfLatestToast());
        // Null means the click started nothing, because no update was found.
        assertNull(nextStarted());

        otherAnswers(); // the store page lists an older version
        tools = checkUpdate();
        // The version is taken from the store page. With this value the icon shows update_no, and
        // the click opens the store page.
        assertEquals("1.15", tools.latestVersion);
        assertEquals(R.drawable.update_no, shadowOf(tools.update.getDrawable()).getCreatedFromResId());
        assertEquals(tools.getString(R.string.no_update_available1), ((TextView) tools.findViewById(R.id.update_txt)).getText());
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(STORE_PAGE + app.getPackageName()), intent.getData());
    }

    @Test
    public void updateCheckLeavesTheMainThreadFreeWhileTheStoreIsSlow() {
        // the store page takes 3 s to arrive
        ScheduledExecutorService slow = Executors.newSingleThreadScheduledExecutor();
        // Every AsyncTask body now runs on a real thread three seconds later, standing in for a
        // slow store page.
        ShadowPausedAsyncTask.overrideExecutor(task -> slow.schedule(task, 3, TimeUnit.SECONDS));
        MoreToolsActivity tools = moreTools();
        long start = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time must pass in under two real seconds, which would be impossible
        // if the check held the main thread for the three-second delay.
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(2));
        assertTrue(idleUntil(() -> tools.update.getDrawable() != null));
        assertEquals("1.16", tools.latestVersion);
        // Stops the scheduler thread so it does not outlive the test.
        slow.shutdown();
    }

    @Test
    public void updateCheckEndsOnAStorePageWithoutTheVersionRows() {
        // A successful status for the store page, but the test expects a page with no version rows
        // to read.
        StandInServer.answer("GET /store/apps/details", 200);
        MoreToolsActivity tools = checkUpdate();
        // Even with no version found, the check still finishes and sets update_no, which lets
        // checkUpdate's wait end.
        assertNull(tools.latestVersion);
        assertEquals(R.drawable.update_no, shadowOf(tools.update.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheAppsStoreLink() {
        moreTools().findViewById(R.id.share_setting).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // contains rather than equals, since the link may sit inside more text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE + app.getPackageName()));
    }

    /**
     * Opens the rate dialog, sets the stars and submits. Submitting must close the dialog whatever
     * the rating.
     */
    private RateDialog rate(MoreToolsActivity tools, int stars) {
        tools.findViewById(R.id.rate_setting).performClick();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setRating(stars);
        dialog.findViewById(R.id.rate_submit).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateOpensTheStoreOrTheFeedbackForm() {
        MoreToolsActivity tools = moreTools();
        rate(tools, 5);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE_PAGE + app.getPackageName()), store.getData());
        // A five-star rating both opens the store and records the "orientation" flag.
        assertTrue(app.getSharedPreferences("mypref3", 0).getBoolean("orientation", false));

        // The flag is cleared so that the false value read after the two-star rating comes from
        // this rating and not from the earlier one.
        app.getSharedPreferences("mypref3", 0).edit().clear().commit();
        rate(tools, 2);
        Intent feedback = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // Building the started activity from its intent checks that it runs and binds its send
        // button.
        assertNotNull(Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get().SendEmail);
        assertFalse(app.getSharedPreferences("mypref3", 0).getBoolean("orientation", false));
    }

    @Test
    public void feedbackPostsTheFormClearsItAndToastsTheAnswer() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.TextTitle.setText("Cake frames");
        screen.TextDescription.setText("More chocolate cakes, please.");
        screen.SendEmail.performClick();
        // The cleared title marks the end of a successful send.
        assertTrue(idleUntil(() -> screen.TextTitle.length() == 0));
        // The form the server recorded last is the one this test sent.
        Map<String, String> form = StandInServer.feedback().get(StandInServer.feedback().size() - 1);
        assertEquals("Cake frames", form.get("title"));
        assertEquals("More chocolate cakes, please.", form.get("description"));
        assertEquals(app.getString(R.string.app_name), form.get("app_name"));
        assertEquals(app.getPackageName(), form.get("package_name"));
        assertEquals(Build.MODEL, form.get("device_name"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), form.get("android_version"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, form.get("version"));
        assertEquals("", screen.TextDescription.getText().toString());
        // The dialog shown while the form is sending must be closed once the answer is handled.
        assertFalse(screen.dialog_ll.isShowing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackErrorOrFailureClosesTheDialogAndTheNextTapSends() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.TextTitle.setText("Cake frames");
        screen.TextDescription.setText("More chocolate cakes, please.");
        // Status 0 stands for no answer at all. Both cases must close the dialog and reset
        // isFatching.
        for (int status : new int[]{500, 0}) { // an error answer; no answer at all
            StandInServer.answer("POST /app/feedback", status);
            screen.SendEmail.performClick();
            assertTrue(idleUntil(() -> !screen.dialog_ll.isShowing()));
            // isFatching has to be false again, or the next tap would send nothing.
            assertFalse(screen.isFatching);
        }
        // start() brings back the server's normal answers, so the third tap must succeed and clear
        // the form.
        StandInServer.start(); // the server answers again
        screen.SendEmail.performClick();
        assertTrue(idleUntil(() -> screen.TextTitle.length() == 0));
    }

    @Test
    public void feedbackWithoutATitleSendsNothing() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.TextDescription.setText("No title here.");
        int sent = StandInServer.feedback().size();
        screen.SendEmail.performClick();
        idle();
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        // A null dialog shows the check for an empty title returned before any sending began.
        assertNull(screen.dialog_ll);
        // The number of recorded forms is unchanged, so nothing reached the server.
        assertEquals(sent, StandInServer.feedback().size());
    }
}
