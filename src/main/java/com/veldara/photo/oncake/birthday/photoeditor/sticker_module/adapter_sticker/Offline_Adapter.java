/*
 * Shows one downloaded sticker category as a grid, one cell per entry in strings, each loaded by
 * Glide. Each cell's StickerItemClickListener is built with this adapter and the position, and can
 * reach the public strings and sticker_interfce fields. Sticker_interfce.getsticker is the
 * editor's entry point for adding a sticker. drawableToBitmap turns a loaded drawable into the
 * bitmap form.
 */
package com.veldara.photo.oncake.birthday.photoeditor.sticker_module.adapter_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.Sticker_interfce;

import java.util.ArrayList;

import app.sticker.adapter.listeners.StickerItemClickListener;

/**
 * Grid of the sticker images of one downloaded category; a tap hands the image to the editor.
 */
public class Offline_Adapter extends RecyclerView.Adapter<Offline_Adapter.StickerHolder> {

    private final Context context;
    /**
     * Held by reference; each entry goes to Glide as it is, as a String source such as a file path
     * or URL.
     */
    public ArrayList<String> strings;
    /**
     * The hosting editor, public so the cell listener can reach it.
     */
    public Sticker_interfce sticker_interfce;

    public Offline_Adapter(Context context, ArrayList<String> strings, Sticker_interfce sticker_interfce) {
        this.context = context;
        this.strings = strings;
        this.sticker_interfce = sticker_interfce;
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(context).inflate(R.layout.sticker_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        Glide.with(context).load(strings.get(position)).into(holder.img_sticker);
        // Rebuilt at each bind, so the listener holds the row's current position.
        holder.itemView.setOnClickListener(new StickerItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    /**
     * The bitmap of an image file's drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Accepts only a BitmapDrawable; any other Drawable type makes the cast throw
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Looks up the cell's image view once, at creation.
     */
    public static class StickerHolder extends RecyclerView.ViewHolder {
        public final ImageView img_sticker;

        public StickerHolder(View itemView) {
            super(itemView);
            img_sticker = itemView.findViewById(R.id.img_sticker);
        }
    }
}
