package com.veldara.photo.oncake.birthday.photoeditor.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.Saveshare_ImageActivity;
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
import e.g.a.ColorPickerDialogBuilder;

/**
 * Card editor: the chosen card with text and image stickers on top; saves the whole as a PNG under
 * Download/<app_name>/Card and opens the save/share screen. Uses the cake editor's layouts.
 */
public class CardEditActivity extends AppCompatActivity implements Sticker_interfce {

    public static int ACTIVITY;

    public ImageView img_list, img_fontStyle, img_aC, img_aR, img_aL;
    public View rvListandFont, btnLayout, textStickerOperationLayout;
    public StickerView stickerview;
    public EditText editText;
    public StickFragment stickFragment;
    private ImageView img_frame;
    private View capture_lay;
    private RecyclerView rv_color, rv_font;

    public boolean isVisible, textShadow, underline;
    public String textstring, textfont, texttype = "Normal";
    public final String[] finalTextStyle = new String[2];
    public final String[] fontarray = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSans-Bold.ttf",
            "fonts/DejaVuSerif-BoldItalic.ttf", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSansCondensed-Oblique.ttf"};
    public int fontOpacity = 255, textcolor = Color.BLACK, id, sticker_id;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public final ArrayList<TextSticker> textStickerArrayList = new ArrayList<>();
    public TextSticker textSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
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
        findViewById(R.id.imggallerys).setVisibility(View.GONE);
        findViewById(R.id.btn_photo).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_editor_title)).setText(R.string.card_editor_title);
        ((TextView) findViewById(R.id.btn_frame)).setText(R.string.card_editor_change);
        rv_color.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_color.setAdapter(new FontColorAdapter(this));
        rv_font.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_font.setAdapter(new FontListAdapter(this));

        findViewById(R.id.btn_back).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new SaveDialogClickListener(this));
        findViewById(R.id.btn_text).setOnClickListener(new AddHappyBirthdayTextListener(this));
        findViewById(R.id.btn_sticker).setOnClickListener(new StickerSelectClickListener(this));
        findViewById(R.id.btn_frame).setOnClickListener(new CardEditTabClickListener(this));
        img_list.setOnClickListener(v -> showTextList(rv_color));
        img_fontStyle.setOnClickListener(v -> showTextList(rv_font));
        img_aL.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_NORMAL, img_aL));
        img_aC.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_CENTER, img_aC));
        img_aR.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_OPPOSITE, img_aR));
        findViewById(R.id.img_color).setOnClickListener(v -> ColorPickerDialogBuilder.with(this)
                .setTitle(getString(R.string.editor_choose_color))
                .initialColor(textcolor)
                .setOnColorSelectedListener(NoOpIntListener.INSTANCE)
                .setPositiveButton(getString(R.string.editor_ok), new CardEditTextColorListener(this))
                .setNegativeButton(getString(R.string.cancel), DismissNoOpDialogListener.INSTANCE)
                .build().show());
        stickerview.setOnStickerTapListener(this::onStickerTapped);
    }

    /**
     * Shows the card picked last (at the start, or on return from the card list).
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FrameUtils.frammBitmap != null) {
            img_frame.setImageBitmap(FrameUtils.frammBitmap);
        }
    }

    /**
     * A tap on a text sticker makes it the current one and opens the text dialog to edit it; a tap
     * elsewhere drops the current text and closes the text tools.
     */
    private void onStickerTapped(Sticker sticker) {
        if (!(sticker instanceof TextSticker)) {
            textSticker = null;
            isVisible = false;
            closeTextWindow();
            return;
        }
        textSticker = (TextSticker) sticker;
        textstring = textSticker.getText();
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
        rv_color.getAdapter().notifyDataSetChanged();
        rv_font.getAdapter().notifyDataSetChanged();
        isVisible = true;
        Addtext(textstring);
    }

    public void Addtext(String str) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editor_text_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = dialog.findViewById(R.id.editText);
        editText.setText(str);
        editText.setOnFocusChangeListener(new SoftInputFocusListener(dialog));
        dialog.findViewById(R.id.btn_text_done).setOnClickListener(new ApplyTextStickerClickListener(this, str, dialog));
        dialog.findViewById(R.id.btn_text_close).setOnClickListener(new DismissTextDialogClickListener(this, dialog));
        dialog.show();
        editText.requestFocus();
    }

    /**
     * Hides the keyboard; with no current text sticker the main buttons come back.
     */
    public void closeTextWindow() {
        if (editText != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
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
        if (sticker == null) {
            return;
        }
        sticker.setText(textstring);
        sticker.setTypeface(Typeface.createFromAsset(getAssets(), textfont), textfont);
        sticker.setTextColor(textcolor);
        sticker.setAlpha(fontOpacity);
        sticker.setTextAlign(alignment);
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
        sticker.resizeText();
        stickerview.invalidate();
    }

    public int getLineCount(String str) {
        return str.split("\n", -1).length;
    }

    /**
     * Shows only the given list (colours or fonts) and marks its icon.
     */
    private void showTextList(View list) {
        rvListandFont.setVisibility(View.VISIBLE);
        rv_color.setVisibility(list == rv_color ? View.VISIBLE : View.GONE);
        rv_font.setVisibility(list == rv_font ? View.VISIBLE : View.GONE);
        tint(img_list, list == rv_color);
        tint(img_fontStyle, list == rv_font);
    }

    private void alignText(Layout.Alignment textAlignment, ImageView selected) {
        alignment = textAlignment;
        for (ImageView icon : new ImageView[]{img_aL, img_aC, img_aR}) {
            tint(icon, icon == selected);
        }
        runtimeTextStickerChanges(textSticker);
    }

    private void tint(ImageView icon, boolean selected) {
        icon.getDrawable().setColorFilter(getColor(selected ? R.color.icon_color : R.color.white), PorterDuff.Mode.MULTIPLY);
        icon.invalidate();
    }

    public void SaveDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.editor_save_dialog, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.btn_save_cancel).setOnClickListener(new DismissAlertClickListener(alertDialog));
        view.findViewById(R.id.btn_save_ok).setOnClickListener(v -> {
            alertDialog.dismiss();
            stickerview.removeAllline();
            saveImage();
        });
        alertDialog.show();
    }

    /**
     * Writes the card and its stickers as one PNG, then opens the save/share screen on it.
     */
    private void saveImage() {
        Bitmap bitmap = Bitmap.createBitmap(capture_lay.getWidth(), capture_lay.getHeight(), Bitmap.Config.ARGB_8888);
        capture_lay.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/" + getString(R.string.app_name) + "/Card");
        dir.mkdirs();
        File file = new File(dir, "Card_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        FrameUtils.Saveingbitmap = bitmap;
        SharePreferenceUtil.file = file;
        Intent intent = new Intent(this, Saveshare_ImageActivity.class);
        intent.putExtra("Edit", "Frame");
        startActivity(intent);
    }

    public void Stickselect() {
        stickFragment = new StickFragment();
        stickFragment.setBgSelectListner(new BgSelectCancelListener(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.sticker_container, stickFragment).commit();
    }

    @Override
    public void getsticker() {
        stickerview.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), FrameUtils.Sticker_bitmap)));
    }

    @Override
    public void onBackPressed() {
        if (stickFragment != null && stickFragment.isAdded()) {
            stickFragment.backtrace();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_exit_message)
                .setPositiveButton(R.string.yes, new CardEditFinishClickListener(this))
                .setNegativeButton(R.string.no, NoOpDialogClickListener.INSTANCE)
                .show();
    }

    /**
     * The colour grid (FrameUtils.gridColor) in the cake editor's rows; the current colour is ringed.
     */
    public static class FontColorAdapter extends RecyclerView.Adapter<CakeEditActivity.FontColorAdapter.ColorHolder> {
        public final CardEditActivity outerActivity;

        public FontColorAdapter(CardEditActivity outerActivity) {
            this.outerActivity = outerActivity;
        }

        @NonNull
        @Override
        public CakeEditActivity.FontColorAdapter.ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CakeEditActivity.FontColorAdapter.ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_color_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CakeEditActivity.FontColorAdapter.ColorHolder holder, int position) {
            int color = Color.parseColor(FrameUtils.gridColor[position]);
            holder.color_item.setBackgroundColor(color);
            holder.color_selected.setVisibility(color == outerActivity.textcolor ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new FontColorClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return FrameUtils.gridColor.length;
        }
    }

    /**
     * The fonts of fontarray in the cake editor's rows, each shown in itself; the current font is
     * highlighted.
     */
    public static class FontListAdapter extends RecyclerView.Adapter<CakeEditActivity.FontListAdapter.FontHolder> {
        public final CardEditActivity outerActivity;

        public FontListAdapter(CardEditActivity outerActivity) {
            this.outerActivity = outerActivity;
        }

        @NonNull
        @Override
        public CakeEditActivity.FontListAdapter.FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CakeEditActivity.FontListAdapter.FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_font_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CakeEditActivity.FontListAdapter.FontHolder holder, int position) {
            String font = outerActivity.fontarray[position];
            holder.font_item.setTypeface(Typeface.createFromAsset(outerActivity.getAssets(), font));
            holder.font_item.setTextColor(outerActivity.getColor(font.equals(outerActivity.textfont) ? R.color.icon_color : R.color.white));
            holder.itemView.setOnClickListener(new FontListClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return outerActivity.fontarray.length;
        }
    }
}
