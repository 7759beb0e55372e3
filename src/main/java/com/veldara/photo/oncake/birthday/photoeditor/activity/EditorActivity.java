/*
 * Holds one editing session in fields: the current text sticker and its text settings (string,
 * font, colour, opacity, alignment, shadow, underline, style). Tapping a text sticker copies its
 * settings into these fields and opens the text dialog; tool listeners change the fields and call
 * runtimeTextStickerChanges to push them back onto the sticker and redraw. Subclasses must call
 * super.onCreate before using any view, set bgSelectCancel, exitYes and exitNo, and implement the
 * two dialog hooks. Saving renders capture_lay to a bitmap, writes it, registers it with the media
 * scanner and hands bitmap and file to the next screen through static fields.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.Sticker_interfce;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.StickFragment;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.DrawableSticker;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.Sticker;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.StickerView;
import com.veldara.photo.oncake.birthday.photoeditor.stickerview.TextSticker;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * What the cake and card editors share (layout activity_editor): an image under text and image
 * stickers, the text tools, and the save as a PNG under Download/<app_name>/<folder>, which opens the
 * save/share screen. Each editor wires its own listeners.
 */
public abstract class EditorActivity extends AppCompatActivity implements Sticker_interfce {

    private final String folder;
    public ImageView img_frame, img_list, img_fontStyle, img_aC, img_aR, img_aL;
    public View rvListandFont, btnLayout, textStickerOperationLayout;
    /**
     * saveImage draws this container into the PNG, and its laid-out width and height set the image
     * size.
     */
    private View capture_lay;
    public RecyclerView rv_color, rv_font;
    public StickerView stickerview;
    public EditText editText;
    public StickFragment stickFragment;
    /** The editor's own listeners, set in its onCreate. */
    protected StickFragment.BGSelectListener bgSelectCancel;
    /**
     * Yes and No actions of the back-press dialog; while null, a button still shows and only
     * dismisses the dialog.
     */
    protected DialogInterface.OnClickListener exitYes, exitNo;

    /**
     * isVisible marks the text tools as open for a sticker; runtimeTextStickerChanges applies
     * textShadow and underline.
     */
    public boolean isVisible, textShadow, underline;
    /**
     * These mirror the current sticker; textfont is an asset path from fontarray and texttype
     * starts at Normal.
     */
    public String textstring, textfont, texttype = "Normal";
    /**
     * Slot 1 gets the tapped sticker's font name in onStickerTapped; slot 0 is not written here.
     */
    public final String[] finalTextStyle = new String[2];
    /**
     * Asset paths loaded with Typeface.createFromAsset; index 0 is the default set in onCreate,
     * and the font list shows them in this order.
     */
    public final String[] fontarray = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSans-Bold.ttf",
            "fonts/DejaVuSerif-BoldItalic.ttf", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSansCondensed-Oblique.ttf"};
    /**
     * fontOpacity is an alpha from 0 to 255 and starts opaque; sticker_id is copied from the
     * tapped sticker.
     */
    public int fontOpacity = 255, textcolor, id, sticker_id;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public final ArrayList<TextSticker> textStickerArrayList = new ArrayList<>();
    /**
     * The sticker being edited, or null when none is; closeTextWindow and
     * runtimeTextStickerChanges branch on it.
     */
    public TextSticker textSticker;

    /**
     * @param folder    the creations folder, also the file name's prefix
     * @param textcolor the text colour until one is picked
     */
    protected EditorActivity(String folder, int textcolor) {
        this.folder = folder;
        this.textcolor = textcolor;
    }

    /** Sets the text dialog's focus, done and close listeners. */
    protected abstract void wireTextDialog(Dialog dialog, String text);

    /** The save dialog's cancel listener. */
    protected abstract View.OnClickListener saveCancelListener(AlertDialog alertDialog);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view a subclass finds after super.onCreate must be in activity_editor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // Default font until a sticker is tapped.
        textfont = fontarray[0];
        img_frame = findViewById(R.id.img_frame);
        img_list = findViewById(R.id.img_list);
        img_fontStyle = findViewById(R.id.img_fontStyle);
        img_aL = findViewById(R.id.img_aL);
        img_aC = findViewById(R.id.img_aC);
        img_aR = findViewById(R.id.img_aR);
        rvListandFont = findViewById(R.id.rvListandFont);
        btnLayout = findViewById(R.id.btnLayout);
        textStickerOperationLayout = findViewById(R.id.textStickerOperationLayout);
        capture_lay = findViewById(R.id.capture_lay);
        stickerview = findViewById(R.id.stickerview);
        rv_color = findViewById(R.id.rv_color);
        rv_font = findViewById(R.id.rv_font);
        // Both lists scroll horizontally; the subclass sets their adapters after this method
        // returns, so nothing binds before then.
        rv_color.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_font.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        img_list.setOnClickListener(v -> showTextList(rv_color));
        img_fontStyle.setOnClickListener(v -> showTextList(rv_font));
        // ALIGN_NORMAL and ALIGN_OPPOSITE mean start and end, so they are left and right only in
        // left-to-right text.
        img_aL.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_NORMAL, img_aL));
        img_aC.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_CENTER, img_aC));
        img_aR.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_OPPOSITE, img_aR));
        // Every sticker tap comes through onStickerTapped, which splits text stickers from the
        // rest.
        stickerview.setOnStickerTapListener(this::onStickerTapped);
    }

    /** The colour dialog, starting at the text colour, with the editor's listeners. */
    protected void pickColor(OnColorSelectedListener selected, ColorPickerClickListener picked, DialogInterface.OnClickListener cancel) {
        // The dialog opens at textcolor, so after a tap it shows the current sticker's colour.
        ColorPickerDialogBuilder.with(this)
                .setTitle(getString(R.string.editor_choose_color))
                .initialColor(textcolor)
                .setOnColorSelectedListener(selected)
                .setPositiveButton(getString(R.string.editor_ok), picked)
                .setNegativeButton(getString(R.string.cancel), cancel)
                .build().show();
    }

    /**
     * A tap on a text sticker makes it the current one and opens the text dialog to edit it; a tap
     * elsewhere drops the current text and closes the text tools.
     */
    private void onStickerTapped(Sticker sticker) {
        // A null or non-text sticker ends text editing; textSticker is cleared first so
        // closeTextWindow brings the main buttons back.
        if (!(sticker instanceof TextSticker)) {
            textSticker = null;
            isVisible = false;
            closeTextWindow();
            return;
        }
        textSticker = (TextSticker) sticker;
        textstring = textSticker.getText();
        // The font is kept both in textfont, which the font list highlights, and in
        // finalTextStyle[1].
        textfont = finalTextStyle[1] = textSticker.getFontName();
        textcolor = textSticker.getColor();
        fontOpacity = textSticker.getAlpha();
        alignment = textSticker.getAlignment();
        textShadow = textSticker.getShadow();
        underline = textSticker.UnderLines();
        texttype = textSticker.getStyle();
        sticker_id = textSticker.getid();
        btnLayout.setVisibility(View.GONE);
        rvListandFont.setVisibility(View.VISIBLE);
        textStickerOperationLayout.setVisibility(View.VISIBLE);
        // Rebinding both lists moves the colour ring and font highlight to the tapped sticker's
        // values.
        rv_color.getAdapter().notifyDataSetChanged();
        rv_font.getAdapter().notifyDataSetChanged();
        isVisible = true;
        // Opens the dialog with the sticker's text so it can be edited in place.
        Addtext(textstring);
    }

    /**
     * Builds a new dialog on each call and points editText at its field, so earlier dialogs'
     * fields are no longer reached through it.
     */
    public void Addtext(String text) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editor_text_dialog);
        // A transparent window at full width lets the dialog layout's own background span the
        // screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = dialog.findViewById(R.id.editText);
        editText.setText(text);
        // Runs after editText is set, since the subclass attaches its focus listener to it.
        wireTextDialog(dialog, text);
        dialog.show();
        // Focus is requested after show, once the field is attached to a window.
        editText.requestFocus();
    }

    /**
     * Hides the keyboard; with no current text sticker the main buttons come back.
     */
    public void closeTextWindow() {
        // editText stays null until the first text dialog opens.
        if (editText != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // While a sticker is still current the text tools stay visible and only the keyboard
        // hides.
        if (textSticker == null) {
            btnLayout.setVisibility(View.VISIBLE);
            rvListandFont.setVisibility(View.GONE);
            textStickerOperationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the current text settings to the sticker (none when null) and redraws.
     */
    public void runtimeTextStickerChanges(TextSticker sticker) {
        // Reached when alignment changes with no sticker selected; alignText has still stored the
        // value and tinted the icon.
        if (sticker == null) {
            return;
        }
        sticker.setText(textstring);
        // The font is reloaded from assets on each change, and the path is stored as the sticker's
        // font name, which onStickerTapped reads back.
        sticker.setTypeface(Typeface.createFromAsset(getAssets(), textfont), textfont);
        sticker.setTextColor(textcolor);
        sticker.setAlpha(fontOpacity);
        sticker.setTextAlign(alignment);
        // Shadow and underline are each set or removed every time, so the sticker matches the
        // flags instead of keeping an earlier state.
        if (textShadow) {
            sticker.setShadow();
        } else {
            sticker.removeShadow();
        }
        if (underline) {
            sticker.drawUnderLine();
        } else {
            sticker.removeUnderLine();
        }
        sticker.setStyle(texttype);
        // Resizing after every setting lets the sticker's bounds fit the final text and style
        // before the redraw.
        sticker.resizeText();
        stickerview.invalidate();
    }

    /**
     * Limit -1 keeps trailing empty strings, so "a\nb\n" gives 3 lines and "" gives 1.
     */
    public int getLineCount(String text) {
        return text.split("\n", -1).length;
    }

    /**
     * Shows only the given list (colours or fonts) and marks its icon.
     */
    private void showTextList(View list) {
        // Shows the container and then exactly one list; the shown list's icon gets icon_color and
        // the other white.
        rvListandFont.setVisibility(View.VISIBLE);
        rv_color.setVisibility(list == rv_color ? View.VISIBLE : View.GONE);
        rv_font.setVisibility(list == rv_font ? View.VISIBLE : View.GONE);
        tint(img_list, list == rv_color);
        tint(img_fontStyle, list == rv_font);
    }

    private void alignText(Layout.Alignment textAlignment, ImageView selected) {
        alignment = textAlignment;
        // Tints the chosen icon and resets the other two, then pushes the new alignment to the
        // current sticker.
        for (ImageView icon : new ImageView[]{img_aL, img_aC, img_aR}) {
            tint(icon, icon == selected);
        }
        runtimeTextStickerChanges(textSticker);
    }

    private void tint(ImageView icon, boolean selected) {
        // MULTIPLY scales the icon's own colours by the tint, so white leaves them as drawn.
        icon.getDrawable().setColorFilter(getColor(selected ? R.color.icon_color : R.color.white), PorterDuff.Mode.MULTIPLY);
        icon.invalidate();
    }

    public void SaveDialog() {
        // Inflated with a null parent because the AlertDialog supplies its own container.
        View view = LayoutInflater.from(this).inflate(R.layout.editor_save_dialog, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.btn_save_cancel).setOnClickListener(saveCancelListener(alertDialog));
        // The dialog is dismissed first, then saving runs on the main thread.
        view.findViewById(R.id.btn_save_ok).setOnClickListener(v -> {
            alertDialog.dismiss();
            saveImage();
        });
        alertDialog.show();
    }

    /**
     * Writes the image and its stickers as one PNG, then opens the save/share screen on it.
     */
    private void saveImage() {
        // Called before drawing so its change to the sticker view is what lands in the image.
        stickerview.removeAllline();
        // The bitmap takes capture_lay's laid-out size; a width or height of zero, as before
        // layout, makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(capture_lay.getWidth(), capture_lay.getHeight(), Bitmap.Config.ARGB_8888);
        capture_lay.draw(new Canvas(bitmap));
        // Path is the external storage root plus Download/<app_name>/<folder>; mkdirs creates
        // missing parents and its result is unchecked, so a failure surfaces as the stream's
        // IOException below.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/" + getString(R.string.app_name) + "/" + folder);
        dir.mkdirs();
        // The millisecond timestamp keeps names distinct, giving for example Cake_<millis>.png.
        File file = new File(dir, folder + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registers the file so gallery apps list it; with null MIME types the scanner infers the
        // type, and a null callback skips any completion call.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        // Bitmap and file go through static fields rather than the intent, so they must be set
        // before startActivity for the next screen to read this save.
        FrameUtils.Saveingbitmap = bitmap;
        SharePreferenceUtil.file = file;
        Intent intent = new Intent(this, Saveshare_ImageActivity.class);
        // Both editors send Frame in the Edit extra.
        intent.putExtra("Edit", "Frame");
        startActivity(intent);
    }

    public void Stickselect() {
        // Each call replaces whatever is in sticker_container with a new fragment whose cancel
        // listener is bgSelectCancel, so the subclass must set it first.
        stickFragment = new StickFragment();
        stickFragment.setBgSelectListner(bgSelectCancel);
        getSupportFragmentManager().beginTransaction().replace(R.id.sticker_container, stickFragment).commit();
    }

    @Override
    public void getsticker() {
        // Called back through Sticker_interfce; FrameUtils.Sticker_bitmap must hold the chosen
        // image before this runs.
        stickerview.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), FrameUtils.Sticker_bitmap)));
    }

    @Override
    public void onBackPressed() {
        // While the sticker picker is attached, back goes to it instead of the exit dialog.
        if (stickFragment != null && stickFragment.isAdded()) {
            stickFragment.backtrace();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_exit_message)
                .setPositiveButton(R.string.yes, exitYes)
                .setNegativeButton(R.string.no, exitNo)
                .show();
    }

    /**
     * The colour grid (FrameUtils.gridColor); the row of the current text colour is ringed. A row's
     * click goes to the editor's listener.
     */
    public abstract static class ColorAdapter<E extends EditorActivity> extends RecyclerView.Adapter<ColorHolder> {
        public final E outerActivity;

        protected ColorAdapter(E outerActivity) {
            this.outerActivity = outerActivity;
        }

        protected abstract View.OnClickListener rowListener(int position);

        @NonNull
        @Override
        public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_color_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
            // Each entry is a colour string for Color.parseColor, such as "#FF0000"; a malformed
            // entry throws IllegalArgumentException here.
            int color = Color.parseColor(FrameUtils.gridColor[position]);
            holder.color_item.setBackgroundColor(color);
            // The compare is exact, alpha included, so a colour picked in the dialog that is not
            // in the grid rings no row.
            holder.color_selected.setVisibility(color == outerActivity.textcolor ? View.VISIBLE : View.GONE);
            // A new listener is made on each bind, tied to this position.
            holder.itemView.setOnClickListener(rowListener(position));
        }

        @Override
        public int getItemCount() {
            return FrameUtils.gridColor.length;
        }
    }

    /**
     * The fonts of fontarray, each shown in itself; the current font is highlighted. A row's click
     * goes to the editor's listener.
     */
    public abstract static class FontAdapter<E extends EditorActivity> extends RecyclerView.Adapter<FontHolder> {
        public final E outerActivity;

        protected FontAdapter(E outerActivity) {
            this.outerActivity = outerActivity;
        }

        protected abstract View.OnClickListener rowListener(int position);

        @NonNull
        @Override
        public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_font_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FontHolder holder, int position) {
            // The position indexes fontarray directly, matching getItemCount.
            String font = outerActivity.fontarray[position];
            holder.font_item.setTypeface(Typeface.createFromAsset(outerActivity.getAssets(), font));
            // The row whose path equals textfont shows in icon_color, the others in white.
            holder.font_item.setTextColor(outerActivity.getColor(font.equals(outerActivity.textfont) ? R.color.icon_color : R.color.white));
            holder.itemView.setOnClickListener(rowListener(position));
        }

        @Override
        public int getItemCount() {
            return outerActivity.fontarray.length;
        }
    }

    /** A row of the colour list: the colour and, on the current one, its ring. */
    public static class ColorHolder extends RecyclerView.ViewHolder {
        public final View color_item, color_selected;

        public ColorHolder(View itemView) {
            super(itemView);
            color_item = itemView.findViewById(R.id.color_item);
            color_selected = itemView.findViewById(R.id.color_selected);
        }
    }

    /** A row of the font list: a sample in the font. */
    public static class FontHolder extends RecyclerView.ViewHolder {
        public final TextView font_item;

        public FontHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, or this cast throws
            // ClassCastException.
            font_item = (TextView) itemView;
        }
    }
}
