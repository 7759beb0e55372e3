/*
 * Confirms the text dialog: it takes the typed text and hides the keyboard. When isVisible is
 * false, it also resets the text style and adds a new text sticker sized from the text. It then
 * applies the current settings to textSticker and dismisses the dialog. All of this runs inside
 * one try whose catch ignores every exception, so a failure partway leaves the dialog open and
 * keeps the changes made so far.
 */
package app.clicklisteners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.TextSticker;

public final class TextStickerConfirmClickListener implements View.OnClickListener {
    public final CakeEditActivity activity;
    /**
     * text is the fallback used when the edit field is blank or holds only whitespace.
     */
    public final String text;
    public final Dialog dialog;


    public TextStickerConfirmClickListener(CakeEditActivity activity, String text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        try {
            // empty input keeps the text passed in
            String newText = text;
            if (activity.editText.getText().toString().trim().isEmpty()) {
                // The error marker is shown, but the method goes on with the fallback text and
                // still closes the dialog.
                activity.editText.setError(activity.getString(R.string.et_error));
            } else {
                newText = activity.editText.getText().toString();
            }
            activity.textstring = newText;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
            // When isVisible is false a new sticker is built; when it is true, only the existing
            // textSticker is updated below.
            if (!activity.isVisible) {
                activity.rvListandFont.setVisibility(View.VISIBLE);
                activity.stickerview.removeAllline();
                activity.btnLayout.setVisibility(View.GONE);
                activity.img_list.getDrawable().setColorFilter(activity.getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                activity.img_fontStyle.getDrawable().setColorFilter(activity.getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                activity.img_aC.getDrawable().setColorFilter(activity.getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.MULTIPLY);
                activity.img_aR.getDrawable().setColorFilter(activity.getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                activity.img_aL.getDrawable().setColorFilter(activity.getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);

                // Resets the style to its defaults: the first font in fontarray, style index 0,
                // full opacity of 255, centered alignment, no shadow or underline, and texttype
                // ending as Normal.
                activity.finalTextStyle[1] = activity.fontarray[0];
                activity.finalTextStyle[0] = String.valueOf(0);
                activity.textfont = activity.fontarray[0];
                activity.texttype = activity.finalTextStyle[0];
                activity.fontOpacity = 255;
                activity.alignment = Layout.Alignment.ALIGN_CENTER;
                activity.textcolor = 16777215;
                activity.textShadow = false;
                activity.underline = false;
                activity.texttype = "Normal";
                // The currently selected sticker is removed before the new one is added.
                activity.stickerview.removeCurrentSticker();

                // Sizing example: one line of "Happy" (5 characters) gives a height of 1*30+150 =
                // 180 and a width of 50+5*22 = 160; two lines totalling 20 characters give a
                // height of 210 and a width of 150+20*3.5 = 220.
                int textHeight = activity.getLineCount(activity.textstring) * 30 + 150;
                int textWidth;

                if (activity.getLineCount(activity.textstring) > 1) {
                    textWidth = (int) (150F + (float) activity.textstring.length() * 3.5F);
                } else {
                    textWidth = 150 - 100 + (activity.textstring.length() * 22);
                }
                TextSticker sticker = new TextSticker(activity);
                sticker.setWidth(textWidth);
                sticker.setHeight(textHeight);
                sticker.setDrawable(activity.getDrawable(R.drawable.sticker_transparent_background));
                sticker.setText(activity.textstring);
                sticker.setTextAlign(activity.alignment);
                sticker.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.finalTextStyle[1]), "");
                sticker.setAlpha(activity.fontOpacity);
                sticker.setTextColor(activity.textcolor);
                sticker.resizeText();
                activity.stickerview.addSticker(sticker);
                activity.textStickerArrayList.add(sticker);
                // Each sticker takes the next id from the activity's counter, which then moves on,
                // and the new sticker becomes the current textSticker.
                sticker.setid(activity.id);
                activity.id++;
                activity.sticker_id = sticker.getid();
                activity.textSticker = sticker;
                activity.textStickerOperationLayout.setVisibility(View.VISIBLE);
            }
            activity.isVisible = false;
            // Runs on both paths and applies the activity's current text settings to textSticker.
            activity.runtimeTextStickerChanges(activity.textSticker);
            dialog.dismiss();
        } catch (Exception ignore) {

        }
    }
}
