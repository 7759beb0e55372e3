/*
 * Drives the card editor under Robolectric through the shared CakeEditTest helpers and checks the
 * state it leaves on its fields and on FrameUtils statics. Each test starts from editor(), which
 * seeds FrameUtils.frammBitmap before the activity is built, so the card shown is a known bitmap.
 * The change-card tests build CardTabActivity from the intent the editor started, download a card
 * there and come back, so static state in FrameUtils carries the result between the two screens.
 */
package com.veldara.photo.oncake.birthday.photoeditor.card;

import static com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditTest.MEDIA;
import static com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditTest.addText;
import static com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditTest.backAsks;
import static com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditTest.blankText;
import static com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditTest.click;
import static com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditTest.restyle;
import static com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditTest.saveOpensSaveShare;
import static com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.TextSticker;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The card editor's jobs: text, style, change card, save, leave. */
public class CardEditTest extends AppTestBase {

    /**
     * Storage is granted and the card bitmap is set before setup(), because the editor reads
     * FrameUtils.frammBitmap while it is created; idle() then runs the work it posted.
     */
    private static ActivityController<CardEditActivity> editor() {
        grantStorage();
        FrameUtils.frammBitmap = BitmapFactory.decodeFile(MEDIA + "category/1/1-Happy_Birthday/card_1.png");
        ActivityController<CardEditActivity> controller = Robolectric.buildActivity(CardEditActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Assumes img_frame holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    private static Bitmap shownCard(CardEditActivity card) {
        return ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_frame)).getDrawable()).getBitmap();
    }

    @Test
    public void textIsAddedBlackAndEditedByATap() {
        CardEditActivity card = editor().get();
        // assertSame, not equals: the editor must show the very bitmap put in FrameUtils.
        assertSame(FrameUtils.frammBitmap, shownCard(card));
        Dialog dialog = addText(card, "Anna");
        // Adding text closes its dialog; the new sticker starts black and the sticker tools become
        // visible.
        assertFalse(dialog.isShowing());
        TextSticker sticker = card.textSticker;
        assertEquals("Anna", sticker.getText());
        assertEquals(Color.BLACK, sticker.getColor());
        assertEquals(View.VISIBLE, card.textStickerOperationLayout.getVisibility());

        // Tapping the existing sticker reopens the text dialog, filled with that sticker's text.
        dialog = tap(card.stickerview, sticker);
        EditText editText = dialog.findViewById(R.id.editText);
        assertEquals("Anna", editText.getText().toString());
        editText.setText("Anna Maria");
        dialog.findViewById(R.id.btn_text_done).performClick();
        idle();
        assertEquals("Anna Maria", sticker.getText());
        // Editing changes the same sticker in place, so the list still holds one.
        assertEquals(1, card.textStickerArrayList.size());
    }

    @Test
    public void blankTextSetsTheErrorAndKeepsThePassedText() {
        CardEditActivity card = editor().get();
        // The supplier is read when the helper needs it, so it sees whichever sticker is current
        // at that moment.
        blankText(card, () -> card.textSticker);
    }

    @Test
    public void styleRestylesTheCurrentText() {
        CardEditActivity card = editor().get();
        addText(card, "Anna");
        // The shared restyle check gets this editor's own sticker and font array.
        restyle(card, card.textSticker, card.fontarray, 26, 120, Color.GREEN);
    }

    @Test
    public void changeCardPicksAnotherDownloadedCard() {
        ActivityController<CardEditActivity> controller = editor();
        CardEditActivity card = controller.get();
        Bitmap first = shownCard(card);
        // Change card sets FrameUtils.clickchake to 4 and starts CardTabActivity.
        click(card, R.id.btn_frame);
        assertEquals(4, FrameUtils.clickchake);
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(CardTabActivity.class.getName(), intent.getComponent().getClassName());

        // Pausing first matches the editor being covered by the list, so the later resume is what
        // makes it redraw.
        controller.pause();
        CardTabActivity cards = Robolectric.buildActivity(CardTabActivity.class, intent).setup().get();
        downloadedCard(cards).itemView.performClick();
        idle();
        // Picking a card in this flow closes the list rather than starting another editor.
        assertTrue(cards.isFinishing());

        controller.resume();
        idle();
        // After resume the editor shows the bitmap that the pick put in FrameUtils.frammBitmap,
        // which replaced the first one.
        assertNotSame(first, shownCard(card));
        assertSame(FrameUtils.frammBitmap, shownCard(card));
    }

    @Test
    public void cardTappedFromHomeAfterBackingOutOfChangeCardOpensTheEditor() {
        CardEditActivity card = editor().get();
        click(card, R.id.btn_frame);
        // Backing out of the list and finishing the editor leaves behind whatever static state
        // change card set.
        Robolectric.buildActivity(CardTabActivity.class, shadowOf(card).getNextStartedActivity()).setup().get().onBackPressed();
        card.finish();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Bday_Card_all).performClick();
        idle();
        CardTabActivity cards = Robolectric.buildActivity(CardTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        downloadedCard(cards).itemView.performClick();
        // Entering from home, the same tap must start a new editor instead of finishing the list
        // the way a change-card pick does.
        assertFalse(cards.isFinishing());
        assertEquals(CardEditActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the list's second card, downloads it and returns its row. */
    private static RecyclerView.ViewHolder downloadedCard(CardTabActivity cards) {
        // A one-slot array lets the lambda store the grid it finds; the grid and its second row
        // exist only after layout, so both are polled.
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue(idleUntil(() -> (grid[0] = cards.findViewById(R.id.Frame_Grid)) != null
                && grid[0].findViewHolderForAdapterPosition(1) != null));
        RecyclerView.ViewHolder row = grid[0].findViewHolderForAdapterPosition(1);
        View download = row.itemView.findViewById(R.id.rlDownload);
        download.performClick();
        // The download control hides once the card is stored, so its GONE state marks the end of
        // the download.
        assertTrue(idleUntil(() -> download.getVisibility() == View.GONE));
        return row;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheCardWithTextAndStickers() throws Exception {
        CardEditActivity card = editor().get();
        // The sticker bitmap is set before getsticker(), which places it on the card.
        FrameUtils.Sticker_bitmap = BitmapFactory.decodeFile(MEDIA + "sticker/31-Hearts/heart_1.png");
        card.getsticker();
        addText(card, "Anna");
        // The helper returns the set of pixel colours in the saved picture; one colour from each
        // layer (card, sticker and black text) must be present.
        Set<Integer> colours = saveOpensSaveShare(card, "Card");
        assertTrue("card", colours.contains(0xFFFFF8E1));
        assertTrue("sticker", colours.contains(0xFFF44336));
        assertTrue("text", colours.contains(0xFF000000));
    }

    @Test
    public void backAsksBeforeLeaving() {
        backAsks(editor().get());
    }
}
