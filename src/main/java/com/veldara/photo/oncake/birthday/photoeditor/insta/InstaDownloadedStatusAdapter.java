/*
 * Fills a grid with saved file paths. Each row inflates the item layout, Glide loads the path into
 * the thumbnail, and the click listener gets the adapter and the row position. The list is held by
 * reference, so later changes by its owner appear only after a notify or a new adapter.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.photo.story.InstaDownloadedClickListener;

import java.util.ArrayList;

/**
 * The saved Instagram files; a tap shows one in ShowInstaCreationActivity.
 */
public class InstaDownloadedStatusAdapter extends RecyclerView.Adapter<InstaDownloadedStatusAdapter.ViewHolder> {
    public Context context;
    public ArrayList<String> fileArrayList;

    public InstaDownloadedStatusAdapter(Context context, ArrayList<String> fileArrayList) {
        this.context = context;
        this.fileArrayList = fileArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.insta_downloaded_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The plain file path is Glide's model; no URI conversion is needed for local files.
        Glide.with(context).load(fileArrayList.get(position)).into(holder.thumbnail);
        // The index is captured at bind time and passed with the adapter, so the listener can
        // reach fileArrayList through it.
        holder.itemView.setOnClickListener(new InstaDownloadedClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The count equals the path list size; an empty folder gives an empty grid.
        return fileArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.insta_downloaded_image);
        }
    }
}
