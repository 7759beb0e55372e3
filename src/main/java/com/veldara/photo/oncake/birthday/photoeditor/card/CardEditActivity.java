/*
 * Builds the card screen on the shared EditorActivity layout. It hides the controls the card
 * editor does not use, retitles two of them, and plugs card-specific listeners into the base
 * class's color list, font list and dialogs. The card image itself is not passed in; it is read
 * from the static FrameUtils.frammBitmap on every resume. Saving, the text dialog and the color
 * picker are driven by the base class through the hooks overridden here.
 */
package com.veldara.photo.oncake.birthday.photoeditor.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.EditorActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import app.card.listeners.AddHappyBirthdayTextListener;
import app.card.listeners.ApplyTextStickerClickListener;
import app.card.listeners.BackPressClickListener;
import app.card.listeners.BgSelectCancelListener;
import app.card.listeners.CardEditFinishClickListener;
import app.card.listeners.CardEditTabClickListener;
import app.card.listeners.CardEditTextColorListener;
import app.card.listeners.DismissAlertClickListener;
import app.card.listeners.DismissNoOpDialogListener;
import app.card.listeners.DismissTextDialogClickListener;
import app.card.listeners.FontColorClickListener;
import app.card.listeners.FontListClickListener;
import app.card.listeners.NoOpDialogClickListener;
import app.card.listeners.NoOpIntListener;
import app.card.listeners.SaveDialogClickListener;
import app.card.listeners.SoftInputFocusListener;
import app.card.listeners.StickerSelectClickListener;

/**
 * Card editor: the chosen card with text and image stickers on top; saves the whole under
 * Download/<app_name>/Card.
 */
public class CardEditActivity extends EditorActivity {

    /**
     * Hands the base class the name "Card" and black; their use is up to EditorActivity.
     */
    public CardEditActivity() {
        super("Card", Color.BLACK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gallery and photo buttons are hidden, so only text, sticker, frame and color remain
        // on this screen.
        findViewById(R.id.imggallerys).setVisibility(View.GONE);
        findViewById(R.id.btn_photo).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_editor_title)).setText(R.string.card_editor_title);
        ((TextView) findViewById(R.id.btn_frame)).setText(R.string.card_editor_change);
        // These subclasses of the base adapters only decide which listener each row gets.
        rv_color.setAdapter(new FontColorAdapter(this));
        rv_font.setAdapter(new FontListAdapter(this));
        // These base-class fields are set before the user can touch anything, so the dialogs that
        // read them never see null. The "no" button of the exit dialog is a shared no-op instance,
        // so it does nothing beyond the dialog's own closing.
        bgSelectCancel = new BgSelectCancelListener(this);
        exitYes = new CardEditFinishClickListener(this);
        exitNo = NoOpDialogClickListener.INSTANCE;

        findViewById(R.id.btn_back).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new SaveDialogClickListener(this));
        findViewById(R.id.btn_text).setOnClickListener(new AddHappyBirthdayTextListener(this));
        findViewById(R.id.btn_sticker).setOnClickListener(new StickerSelectClickListener(this));
        findViewById(R.id.btn_frame).setOnClickListener(new CardEditTabClickListener(this));
        // Of the three listeners given to pickColor, only the second is card-specific; the other
        // two are shared no-ops.
        findViewById(R.id.img_color).setOnClickListener(v -> pickColor(NoOpIntListener.INSTANCE,
                new CardEditTextColorListener(this), DismissNoOpDialogListener.INSTANCE));
    }

    /**
     * Shows the card picked last (at the start, or on return from the card list).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on return from the card list, so a card picked there
        // replaces the old one. If frammBitmap is null, the frame view is simply cleared.
        img_frame.setImageBitmap(FrameUtils.frammBitmap);
    }

    @Override
    protected void wireTextDialog(Dialog dialog, String text) {
        // The focus listener gets the dialog, so the soft keyboard is handled in that dialog's
        // window.
        editText.setOnFocusChangeListener(new SoftInputFocusListener(dialog));
        // The done button receives the starting text and the dialog, and the close button receives
        // the dialog, so each can act on this instance.
        dialog.findViewById(R.id.btn_text_done).setOnClickListener(new ApplyTextStickerClickListener(this, text, dialog));
        dialog.findViewById(R.id.btn_text_close).setOnClickListener(new DismissTextDialogClickListener(this, dialog));
    }

    @Override
    protected View.OnClickListener saveCancelListener(AlertDialog alertDialog) {
        // Cancel on the save prompt only dismisses that alert.
        return new DismissAlertClickListener(alertDialog);
    }

    public static class FontColorAdapter extends ColorAdapter<CardEditActivity> {
        public FontColorAdapter(CardEditActivity outerActivity) {
            super(outerActivity);
        }

        @Override
        protected View.OnClickListener rowListener(int position) {
            // The listener gets the adapter and the tapped row's position.
            return new FontColorClickListener(this, position);
        }
    }

    public static class FontListAdapter extends FontAdapter<CardEditActivity> {
        public FontListAdapter(CardEditActivity outerActivity) {
            super(outerActivity);
        }

        @Override
        protected View.OnClickListener rowListener(int position) {
            // Same pattern as the color rows: the adapter and position go to the card's font
            // listener.
            return new FontListClickListener(this, position);
        }
    }
}
