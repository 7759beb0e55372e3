/*
 * Confirm handler for the text-entry dialog. It takes the typed text, or the constructor's text
 * when the box is blank, stores it on the editor activity and hides the keyboard. When the
 * activity's isVisible flag is false, it resets the editor's style fields to defaults and builds a
 * new TextSticker sized from the text. It then adds the sticker to the sticker view and gives it
 * the next id. In both branches it then clears isVisible, pushes the activity's style fields onto
 * the current sticker through runtimeTextStickerChanges and dismisses the dialog.
 */
package app.card.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.TextSticker;

public final class ApplyTextStickerClickListener implements View.OnClickListener {
    public final CardEditActivity cardEditActivity;
    public final Dialog dialog;
    public final String text;

    @Override
    public final void onClick(View view) {
        String str = this.text;
        try {
            // A blank or whitespace-only entry marks the box with an error but does not stop the
            // flow; str keeps the constructor text and is applied anyway.
            if (cardEditActivity.editText.getText().toString().trim().isEmpty()) {
                cardEditActivity.editText.setError(cardEditActivity.getString(R.string.et_error));
            } else {
                // Non-blank input is taken untrimmed, so leading and trailing spaces reach the
                // sticker.
                str = cardEditActivity.editText.getText().toString();
            }
            cardEditActivity.textstring = str;
            ((InputMethodManager) cardEditActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cardEditActivity.editText.getWindowToken(), 0);
            // When isVisible is true this whole block is skipped and only the existing current
            // sticker is restyled below.
            if (!cardEditActivity.isVisible) {
                cardEditActivity.rvListandFont.setVisibility(View.VISIBLE);
                cardEditActivity.stickerview.removeAllline();
                cardEditActivity.btnLayout.setVisibility(View.GONE);
                Drawable drawable = cardEditActivity.img_list.getDrawable();
                // setColorFilter replaces any earlier filter, and MULTIPLY with white leaves each
                // icon's own colours unchanged, so this clears earlier tints on the toolbar icons.
                drawable.setColorFilter(cardEditActivity.getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                cardEditActivity.img_fontStyle.getDrawable().setColorFilter(cardEditActivity.getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                cardEditActivity.img_aC.getDrawable().setColorFilter(cardEditActivity.getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                cardEditActivity.img_aR.getDrawable().setColorFilter(cardEditActivity.getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                cardEditActivity.img_aL.getDrawable().setColorFilter(cardEditActivity.getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                // New stickers start with the first font, plain style, full opacity (255), centred
                // text, and opaque black, with no shadow or underline.
                cardEditActivity.finalTextStyle[1] = cardEditActivity.fontarray[0];
                cardEditActivity.finalTextStyle[0] = String.valueOf(0);
                cardEditActivity.textfont = cardEditActivity.fontarray[0];
                cardEditActivity.texttype = cardEditActivity.finalTextStyle[0];
                cardEditActivity.fontOpacity = 255;
                cardEditActivity.alignment = Layout.Alignment.ALIGN_CENTER;
                cardEditActivity.textcolor = Color.BLACK;
                cardEditActivity.textShadow = false;
                cardEditActivity.underline = false;
                cardEditActivity.texttype = "Normal";
                cardEditActivity.stickerview.removeCurrentSticker();
                // Height is 30 per line over a base of 150: a two-line text gives 2*30+150 = 210.
                int lineCount = (cardEditActivity.getLineCount(cardEditActivity.textstring) * 30) + 150;
                // Multi-line text is sized from its total length at 3.5 per character plus 150,
                // single-line text at 22 per character plus 50; for example 10 characters on one
                // line give 10*22+50 = 270, and 40 characters over two lines give 40*3.5+150 =
                // 290.
                int width = cardEditActivity.getLineCount(cardEditActivity.textstring) > 1
                        ? (int) ((((float) cardEditActivity.textstring.length()) * 3.5f) + 150.0f)
                        : (cardEditActivity.textstring.length() * 22) + 50;
                TextSticker textSticker = new TextSticker(cardEditActivity);
                textSticker.setWidth(width);
                textSticker.setHeight(lineCount);
                textSticker.setDrawable(cardEditActivity.getDrawable(R.drawable.sticker_transparent_background));
                textSticker.setText(cardEditActivity.textstring);
                textSticker.setTextAlign(cardEditActivity.alignment);
                // The typeface is loaded from the asset path in finalTextStyle[1], set to the
                // first font above; createFromAsset throws if the asset cannot be loaded, which
                // lands in the catch below and skips the dismiss.
                textSticker.setTypeface(Typeface.createFromAsset(cardEditActivity.getAssets(), cardEditActivity.finalTextStyle[1]), "");
                textSticker.setAlpha(cardEditActivity.fontOpacity);
                textSticker.setTextColor(cardEditActivity.textcolor);
                textSticker.resizeText();
                cardEditActivity.stickerview.addSticker(textSticker);
                cardEditActivity.textStickerArrayList.add(textSticker);
                // The id comes from the activity's counter, which is bumped right after, so each
                // sticker built here gets a distinct id; sticker_id and textSticker then both
                // refer to this sticker.
                textSticker.setid(cardEditActivity.id);
                cardEditActivity.id++;
                cardEditActivity.sticker_id = textSticker.getid();
                cardEditActivity.textSticker = textSticker;
                cardEditActivity.textStickerOperationLayout.setVisibility(View.VISIBLE);
            }
            // Cleared in both branches, so the next confirm builds a new sticker unless other code
            // sets the flag again first.
            cardEditActivity.isVisible = false;
            // Applies the activity's current style fields to whichever sticker is current: the one
            // just built, or the existing one when the build block was skipped.
            cardEditActivity.runtimeTextStickerChanges(cardEditActivity.textSticker);
            // Reached only when nothing above threw; any exception is swallowed by the empty catch
            // and leaves the dialog showing.
            dialog.dismiss();
        } catch (Exception unused) {
        }
    }

    /**
     * text is the fallback that is applied when the edit box is blank.
     */
    public ApplyTextStickerClickListener(CardEditActivity cardEditActivity, String text, Dialog dialog) {
        this.cardEditActivity = cardEditActivity;
        this.text = text;
        this.dialog = dialog;
    }
}
