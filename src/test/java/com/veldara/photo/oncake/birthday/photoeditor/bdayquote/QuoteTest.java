package com.veldara.photo.oncake.birthday.photoeditor.bdayquote;

import static org.junit.Assert.assertEquals;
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

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class QuoteTest extends AppTestBase {

    /** Points the content API at a server that gives every request this one answer (the stand-in has no empty lists). */
    public static HttpServer answerAll(String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("content.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Starts the screen with no network, then brings the network back (the retry dialog stays). */
    public static <T extends Activity> T startOffline(Class<T> type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        return activity;
    }

    private static QuoteTabActivty open() {
        QuoteTabActivty activity = Robolectric.buildActivity(QuoteTabActivty.class).setup().get();
        idleUntil(() -> activity.tablayout.getTabCount() > 0 || activity.no_data_lin.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The first page's quote list, once its answer arrived. */
    private static RecyclerView firstQuotes(QuoteTabActivty activity) {
        RecyclerView list = activity.viewPager.getChildAt(0).findViewById(R.id.Frame_Grid);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return list;
    }

    @Test
    public void categoriesShowOneTabEach() {
        QuoteTabActivty activity = open();
        assertEquals(3, activity.tablayout.getTabCount());
        assertEquals("Wishes", activity.tablayout.getTabAt(0).getText().toString());
        assertEquals("Family", activity.tablayout.getTabAt(2).getText().toString());
        assertEquals(View.GONE, activity.no_data_lin.getVisibility());
    }

    @Test
    public void emptyCategoriesShowNoData() throws IOException {
        HttpServer server = answerAll("{\"status\":true,\"data\":[]}");
        QuoteTabActivty activity = open();
        server.stop(0);
        assertEquals(View.VISIBLE, activity.no_data_lin.getVisibility());
        assertEquals(0, activity.tablayout.getTabCount());
    }

    @Test
    public void offlineShowsRetryDialogThatLoads() {
        QuoteTabActivty activity = startOffline(QuoteTabActivty.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tryagain).performClick();
        assertTrue(idleUntil(() -> activity.tablayout.getTabCount() == 3));
    }

    @Test
    public void quotesOfCategoryAreListed() {
        int before = StandInServer.requests().size();
        RecyclerView list = firstQuotes(open());
        assertTrue(StandInServer.requests().subList(before, StandInServer.requests().size()).contains("POST /content/birthday-message?page=1"));
        assertEquals(StandInServer.PAGE_SIZE, list.getAdapter().getItemCount());
        assertEquals("Happy birthday! May all your wishes come true.", ((TextView) list.getChildAt(0).findViewById(R.id.tv_cat_qoute)).getText().toString());
    }

    @Test
    public void categoryWithoutQuotesShowsNoData() {
        QuoteTabActivty activity = open();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, QuoteFragment.getInstance(99), "none").commitNow();
        QuoteFragment fragment = (QuoteFragment) activity.getSupportFragmentManager().findFragmentByTag("none");
        assertTrue(idleUntil(() -> fragment.no_data.getVisibility() == View.VISIBLE));
    }

    @Test
    public void copyPutsQuoteOnClipboard() {
        RecyclerView list = firstQuotes(open());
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
