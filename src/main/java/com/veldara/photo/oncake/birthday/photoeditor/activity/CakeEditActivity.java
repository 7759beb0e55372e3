/*
 * Specialises the shared editor: the constructor fixes the save folder to Cake and the starting
 * text colour to white, and onCreate fills the frame view, installs the colour and font adapters
 * and the exit and sticker-cancel listeners, then binds each toolbar button. Results come back
 * through onActivityResult: code 300 re-reads the frame bitmap and REQUEST_PHOTO decodes the
 * picked file into the gallery view. The two hooks hand this editor's listeners to the base text
 * and save dialogs.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import app.clicklisteners.AlertDialogDismissClickListener;
import app.clicklisteners.BackgroundSelectCancelListener;
import app.clicklisteners.CakeEditFinishClickListener;
import app.clicklisteners.CakeEditHappyBirthdayClickListener;
import app.clicklisteners.CakeEditPermissionClickListener;
import app.clicklisteners.CakeEditSaveClickListener;
import app.clicklisteners.CakeEditStickerClickListener;
import app.clicklisteners.CakeEditTabClickListener;
import app.clicklisteners.CloseTextDialogClickListener;
import app.clicklisteners.DialogFocusListener;
import app.clicklisteners.DialogNoOpClickListener;
import app.clicklisteners.EditBackClickListener;
import app.clicklisteners.EmptyIntCallback;
import app.clicklisteners.FontColorClickListener;
import app.clicklisteners.FontListClickListener;
import app.clicklisteners.NoOpDialogClickListener;
import app.clicklisteners.TextColorListener;
import app.clicklisteners.TextStickerConfirmClickListener;

/**
 * Cake editor: the user's photo under the chosen cake frame, text and image stickers on top; saves
 * the whole under Download/<app_name>/Cake.
 */
public class CakeEditActivity extends EditorActivity {

    /**
     * Request code shared with CakeEditPermissionListener, which starts the picker with it;
     * onActivityResult matches it.
     */
    static final int REQUEST_PHOTO = 301;

    /**
     * Static handle to the instance, set in onCreate and overwritten by each new one.
     */
    public static CakeEditActivity cakeactivity;

    public ImageView imggallerys;

    /**
     * Files go to the Cake folder with a Cake_ prefix; text starts white until a colour is picked.
     */
    public CakeEditActivity() {
        super("Cake", Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: it sets the shared layout and finds img_frame, rv_color
        // and rv_font, which the lines below use.
        super.onCreate(savedInstanceState);
        cakeactivity = this;
        imggallerys = findViewById(R.id.imggallerys);
        // FrameUtils.frammBitmap must hold the chosen frame before this screen opens; a null
        // bitmap leaves the frame view empty.
        img_frame.setImageBitmap(FrameUtils.frammBitmap);
        rv_color.setAdapter(new FontColorAdapter(this));
        rv_font.setAdapter(new FontListAdapter(this));
        // The base class reads these later: bgSelectCancel when the sticker fragment opens,
        // exitYes and exitNo in the back-press dialog.
        bgSelectCancel = new BackgroundSelectCancelListener(this);
        exitYes = new CakeEditFinishClickListener(this);
        exitNo = NoOpDialogClickListener.instance;

        findViewById(R.id.btn_back).setOnClickListener(new EditBackClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new CakeEditSaveClickListener(this));
        findViewById(R.id.btn_photo).setOnClickListener(new CakeEditPermissionClickListener(this));
        findViewById(R.id.btn_text).setOnClickListener(new CakeEditHappyBirthdayClickListener(this));
        findViewById(R.id.btn_sticker).setOnClickListener(new CakeEditStickerClickListener(this));
        findViewById(R.id.btn_frame).setOnClickListener(new CakeEditTabClickListener(this));
        // The colour icon opens the base colour dialog: live selection goes to EmptyIntCallback,
        // OK to TextColorListener and cancel to DialogNoOpClickListener.
        findViewById(R.id.img_color).setOnClickListener(v -> pickColor(EmptyIntCallback.INSTANCE,
                new TextColorListener(this), DialogNoOpClickListener.INSTANCE));
    }

    @Override
    protected void wireTextDialog(Dialog dialog, String text) {
        // Addtext calls this after editText is set, so the focus listener attaches to the new
        // dialog's field; done receives the text the dialog opened with.
        editText.setOnFocusChangeListener(new DialogFocusListener(dialog));
        dialog.findViewById(R.id.btn_text_done).setOnClickListener(new TextStickerConfirmClickListener(this, text, dialog));
        dialog.findViewById(R.id.btn_text_close).setOnClickListener(new CloseTextDialogClickListener(this, dialog));
    }

    @Override
    protected View.OnClickListener saveCancelListener(AlertDialog alertDialog) {
        // The base class binds this to the save dialog's cancel button.
        return new AlertDialogDismissClickListener(alertDialog);
    }

    /**
     * True when the view shows nothing usable: no drawable, a BitmapDrawable without a bitmap, or
     * a zero or negative intrinsic width or height (a ColorDrawable, for example, reports -1).
     */
    public static boolean hasNullOrEmptyDrawable(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null)) {
            return true;
        }
        return drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before either code is checked, so data is read
        // only on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 300 re-reads FrameUtils.frammBitmap, picking up whatever frame it now holds.
        if (requestCode == 300) {
            img_frame.setImageBitmap(FrameUtils.frammBitmap);
        } else if (requestCode == REQUEST_PHOTO) {
            // The picker returns a file path under SELECTED_PHOTOS; decodeFile gives null for an
            // unreadable file, which clears the view.
            imggallerys.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("SELECTED_PHOTOS")));
        }
    }

    /**
     * Gives each colour row a FontColorClickListener for its position; the grid and ring come from
     * ColorAdapter.
     */
    public static class FontColorAdapter extends ColorAdapter<CakeEditActivity> {
        public FontColorAdapter(CakeEditActivity outerActivity) {
            super(outerActivity);
        }

        @Override
        protected View.OnClickListener rowListener(int position) {
            return new FontColorClickListener(this, position);
        }
    }

    /**
     * Gives each font row a FontListClickListener for its position; samples and highlight come
     * from FontAdapter.
     */
    public static class FontListAdapter extends FontAdapter<CakeEditActivity> {
        public FontListAdapter(CakeEditActivity outerActivity) {
            super(outerActivity);
        }

        @Override
        protected View.OnClickListener rowListener(int position) {
            return new FontListClickListener(this, position);
        }
    }
}
