package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import e.g.a.ColorPickerDialogBuilder;

/**
 * Cake editor: the user's photo under the chosen cake frame, text and image stickers on top; saves
 * the whole as a PNG under Download/<app_name>/Cake and opens the save/share screen.
 */
public class CakeEditActivity extends AppCompatActivity implements Sticker_interfce {

    static final int REQUEST_PHOTO = 301;

    public static CakeEditActivity cakeactivity;

    public ImageView imggallerys, img_frame;
    public ImageView img_list, img_fontStyle, img_aC, img_aR, img_aL;
    public View rvListandFont, btnLayout, textStickerOperationLayout, capture_lay;
    public RecyclerView rv_color, rv_font;
    public StickerView stickerview;
    public EditText editText;
    public StickFragment stickFragment;
    public FontColorAdapter fontColorAdapter;
    public FontListAdapter fontListAdapter;

    public boolean isVisible, textShadow, underline;
    public String textstring, textfont, texttype = "Normal";
    public final String[] finalTextStyle = new String[2];
    public final String[] fontarray = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSans-Bold.ttf",
            "fonts/DejaVuSerif-BoldItalic.ttf", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSansCondensed-Oblique.ttf"};
    public int fontOpacity = 255, textcolor = Color.WHITE, id, sticker_id;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public final ArrayList<TextSticker> textStickerArrayList = new ArrayList<>();
    public TextSticker textSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        cakeactivity = this;
        textfont = fontarray[0];
        imggallerys = findViewById(R.id.imggallerys);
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
        if (FrameUtils.frammBitmap != null) {
            img_frame.setImageBitmap(FrameUtils.frammBitmap);
        }
        rv_color.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_color.setAdapter(fontColorAdapter = new FontColorAdapter(this));
        rv_font.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_font.setAdapter(fontListAdapter = new FontListAdapter(this));

        findViewById(R.id.btn_back).setOnClickListener(new EditBackClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new CakeEditSaveClickListener(this));
        findViewById(R.id.btn_photo).setOnClickListener(new CakeEditPermissionClickListener(this));
        findViewById(R.id.btn_text).setOnClickListener(new CakeEditHappyBirthdayClickListener(this));
        findViewById(R.id.btn_sticker).setOnClickListener(new CakeEditStickerClickListener(this));
        findViewById(R.id.btn_frame).setOnClickListener(new CakeEditTabClickListener(this));
        img_list.setOnClickListener(v -> showTextList(rv_color));
        img_fontStyle.setOnClickListener(v -> showTextList(rv_font));
        img_aL.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_NORMAL, img_aL));
        img_aC.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_CENTER, img_aC));
        img_aR.setOnClickListener(v -> alignText(Layout.Alignment.ALIGN_OPPOSITE, img_aR));
        findViewById(R.id.img_color).setOnClickListener(v -> ColorPickerDialogBuilder.with(this)
                .setTitle(getString(R.string.editor_choose_color))
                .initialColor(textcolor)
                .setOnColorSelectedListener(EmptyIntCallback.INSTANCE)
                .setPositiveButton(getString(R.string.editor_ok), new TextColorListener(this))
                .setNegativeButton(getString(R.string.cancel), DialogNoOpClickListener.INSTANCE)
                .build().show());
        stickerview.setOnStickerTapListener(this::onStickerTapped);
    }

    /**
     * A tap on a text sticker makes it the current one and opens the text dialog to edit it; a tap
     * elsewhere drops the current text and closes the text tools.
     */
    public void onStickerTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            textSticker = (TextSticker) sticker;
            textstring = textSticker.getText();
            textfont = textSticker.getFontName();
            finalTextStyle[1] = textfont;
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
            fontColorAdapter.notifyDataSetChanged();
            fontListAdapter.notifyDataSetChanged();
            isVisible = true;
            Addtext(textstring);
        } else {
            textSticker = null;
            isVisible = false;
            closeTextWindow();
        }
    }

    public void Addtext(String str) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editor_text_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = dialog.findViewById(R.id.editText);
        editText.setText(str);
        editText.setOnFocusChangeListener(new DialogFocusListener(dialog));
        dialog.findViewById(R.id.btn_text_done).setOnClickListener(new TextStickerConfirmClickListener(this, str, dialog));
        dialog.findViewById(R.id.btn_text_close).setOnClickListener(new CloseTextDialogClickListener(this, dialog));
        dialog.show();
        editText.requestFocus();
    }

    /**
     * Hides the keyboard; with no current text sticker the main buttons come back.
     */
    public void closeTextWindow() {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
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
        img_list.getDrawable().setColorFilter(getColor(list == rv_color ? R.color.icon_color : R.color.white), PorterDuff.Mode.MULTIPLY);
        img_fontStyle.getDrawable().setColorFilter(getColor(list == rv_font ? R.color.icon_color : R.color.white), PorterDuff.Mode.MULTIPLY);
        img_list.invalidate();
        img_fontStyle.invalidate();
    }

    private void alignText(Layout.Alignment textAlignment, ImageView selected) {
        alignment = textAlignment;
        for (ImageView icon : new ImageView[]{img_aL, img_aC, img_aR}) {
            icon.getDrawable().setColorFilter(getColor(icon == selected ? R.color.icon_color : R.color.white), PorterDuff.Mode.MULTIPLY);
            icon.invalidate();
        }
        runtimeTextStickerChanges(textSticker);
    }

    public static boolean hasNullOrEmptyDrawable(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null)) {
            return true;
        }
        return drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0;
    }

    public void SaveDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.editor_save_dialog, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.btn_save_cancel).setOnClickListener(new AlertDialogDismissClickListener(alertDialog));
        view.findViewById(R.id.btn_save_ok).setOnClickListener(v -> {
            alertDialog.dismiss();
            saveImage();
        });
        alertDialog.show();
    }

    /**
     * Writes the photo, frame and stickers as one PNG, then opens the save/share screen on it.
     */
    private void saveImage() {
        stickerview.removeAllline();
        Bitmap bitmap = Bitmap.createBitmap(capture_lay.getWidth(), capture_lay.getHeight(), Bitmap.Config.ARGB_8888);
        capture_lay.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/" + getString(R.string.app_name) + "/Cake");
        dir.mkdirs();
        File file = new File(dir, "Cake_" + System.currentTimeMillis() + ".png");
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
        stickFragment.setBgSelectListner(new BackgroundSelectCancelListener(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.sticker_container, stickFragment).commit();
    }

    @Override
    public void getsticker() {
        stickerview.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), FrameUtils.Sticker_bitmap)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 300 && FrameUtils.frammBitmap != null) {
            img_frame.setImageBitmap(FrameUtils.frammBitmap);
        } else if (requestCode == REQUEST_PHOTO && data != null && data.getStringExtra("SELECTED_PHOTOS") != null) {
            String path = data.getStringExtra("SELECTED_PHOTOS");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            imggallerys.setImageBitmap(BitmapFactory.decodeFile(path, options));
        }
    }

    @Override
    public void onBackPressed() {
        if (stickFragment != null && stickFragment.isAdded()) {
            stickFragment.backtrace();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_exit_message)
                .setPositiveButton(R.string.yes, new CakeEditFinishClickListener(this))
                .setNegativeButton(R.string.no, NoOpDialogClickListener.instance)
                .show();
    }

    /**
     * The colour grid (FrameUtils.gridColor); the row of the current text colour is ringed.
     */
    public static class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ColorHolder> {
        public final CakeEditActivity outerActivity;

        public FontColorAdapter(CakeEditActivity outerActivity) {
            this.outerActivity = outerActivity;
        }

        @NonNull
        @Override
        public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_color_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
            int color = Color.parseColor(FrameUtils.gridColor[position]);
            holder.color_item.setBackgroundColor(color);
            holder.color_selected.setVisibility(color == outerActivity.textcolor ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new FontColorClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return FrameUtils.gridColor.length;
        }

        public static class ColorHolder extends RecyclerView.ViewHolder {
            public final View color_item, color_selected;

            public ColorHolder(View itemView) {
                super(itemView);
                color_item = itemView.findViewById(R.id.color_item);
                color_selected = itemView.findViewById(R.id.color_selected);
            }
        }
    }

    /**
     * The fonts of fontarray, each shown in itself; the current font is highlighted.
     */
    public static class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontHolder> {
        public final CakeEditActivity outerActivity;
        private final Typeface[] typefaces;

        public FontListAdapter(CakeEditActivity outerActivity) {
            this.outerActivity = outerActivity;
            typefaces = new Typeface[outerActivity.fontarray.length];
            for (int i = 0; i < typefaces.length; i++) {
                typefaces[i] = Typeface.createFromAsset(outerActivity.getAssets(), outerActivity.fontarray[i]);
            }
        }

        @NonNull
        @Override
        public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_font_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FontHolder holder, int position) {
            holder.font_item.setTypeface(typefaces[position]);
            holder.font_item.setTextColor(outerActivity.getColor(outerActivity.fontarray[position].equals(outerActivity.textfont) ? R.color.icon_color : R.color.white));
            holder.itemView.setOnClickListener(new FontListClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return outerActivity.fontarray.length;
        }

        public static class FontHolder extends RecyclerView.ViewHolder {
            public final TextView font_item;

            public FontHolder(View itemView) {
                super(itemView);
                font_item = (TextView) itemView;
            }
        }
    }
}
