/*
 * Shows one grid cell per saved path, with a Glide thumbnail and a play badge for .mp4 files. Each
 * cell's tap, share and delete actions are separate listener objects that get this adapter and the
 * row's position. The listeners reach the list, the context and the click callback through the
 * public fields. A tap is passed on through InstaClick, and callBroadCast lets a listener tell the
 * media scanner about a changed file.
 */
package com.veldara.photo.oncake.birthday.photoeditor.fbdownloder;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.facebook.listeners.DeleteConfirmClickListener;
import app.facebook.listeners.EmptyScanCompletedListener;
import app.facebook.listeners.InstaItemClickListener;
import app.facebook.listeners.ShareVideoClickListener;

import java.util.ArrayList;

/**
 * The saved Facebook files: open, share and delete each.
 */
public class Insta_Download_Adapter_new extends RecyclerView.Adapter<Insta_Download_Adapter_new.ViewHolder> {
    public Context context;
    /**
     * The caller's list itself is stored, not a copy, so changes made through it are seen by the
     * caller too.
     */
    public ArrayList<String> strings;
    /**
     * Receives the row position on a tap; the fragment uses it to open the viewer.
     */
    public InstaClick instaClick;

    /**
     * Told the position of the tapped row.
     */
    public interface InstaClick {
        void onClick(int position);
    }

    public Insta_Download_Adapter_new(Context context, ArrayList<String> strings, InstaClick instaClick) {
        this.context = context;
        this.strings = strings;
        this.instaClick = instaClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fb_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = strings.get(position);
        Glide.with(context).load(path).into(holder.thumbnail);
        // The badge depends only on the file name; the check is case-sensitive, so ".MP4" shows no
        // badge.
        holder.play.setVisibility(path.endsWith(".mp4") ? View.VISIBLE : View.GONE);
        // Listeners are made anew on every bind, so each carries the position of the row it is
        // bound to now.
        holder.itemView.setOnClickListener(new InstaItemClickListener(this, position));
        holder.share.setOnClickListener(new ShareVideoClickListener(this, position));
        holder.delete.setOnClickListener(new DeleteConfirmClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    /**
     * Asks the media scanner to rescan one path, so other apps' media views catch up after a file
     * is added or removed.
     */
    public void callBroadCast(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, EmptyScanCompletedListener.instance);
    }

    /**
     * Looks up the four child views once per cell, so binding does no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail, play;
        public final View share, delete;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.fb_item_image);
            play = itemView.findViewById(R.id.fb_item_play);
            share = itemView.findViewById(R.id.fb_item_share);
            delete = itemView.findViewById(R.id.fb_item_delete);
        }
    }
}
