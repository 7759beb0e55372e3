/*
 * Lays out one folder's photos as a grid, with position 0 reserved for a camera cell, so adapter
 * position p shows photo p - 1. The folder list is shared with the fragment that fills it, and
 * currentDirectoryIndex picks which folder's photos are shown; both are read on every bind and
 * count. Taps go out through listeners. The camera cell gets a ForwardingCameraClickListener built
 * with this adapter, and onCameraClickListener is the public hook the fragment sets. Each photo
 * row gets a PhotoItemClickListener holding this adapter, the holder and the photo, which can use
 * isSelected and getSelectedPhotos.
 */
package com.veldara.photo.oncake.birthday.photoeditor.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.Photo;
import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.PhotoDirectory;
import com.veldara.photo.oncake.birthday.photoeditor.picker.event.OnItemCheckListener;
import com.veldara.photo.oncake.birthday.photoeditor.picker.utils.AndroidLifecycleUtils;

import app.photo.picker.grid.ForwardingCameraClickListener;
import app.photo.picker.grid.PhotoItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the current folder's photos, with the camera cell first.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    /**
     * Only position 0 is the camera cell; every other position is a photo.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private final Context context;
    /**
     * Kept by reference: the fragment refills this list when the photos are loaded.
     */
    private final List<PhotoDirectory> directories;
    /**
     * Selection is kept by path, and isSelected compares with equals, so two Photo objects with
     * the same path count as one.
     */
    private final List<String> selectedPhotos = new ArrayList<>();
    /**
     * Index into directories; 0 is "All Photos" once the list from MediaStoreHelper is loaded.
     */
    private int currentDirectoryIndex = 0;
    /**
     * Public hook set by the fragment after construction.
     */
    public View.OnClickListener onCameraClickListener;
    public OnItemCheckListener onItemCheckListener;

    public PhotoGridAdapter(Context context, List<PhotoDirectory> directories) {
        this.context = context;
        this.directories = directories;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 photos, positions 0 to 5 give the camera cell and then photos 0 to 4.
        return position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_camera, parent, false);
            // Set once at creation, since the camera cell carries no per-position data.
            view.setOnClickListener(new ForwardingCameraClickListener(this));
            return new PhotoViewHolder(view);
        }
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The camera cell has nothing to bind.
            return;
        }
        // Shifted past the camera cell: position 3 shows the folder's photo at index 2.
        Photo photo = getCurrentPhotos().get(position - 1);
        // When AndroidLifecycleUtils says the context cannot load images, no load is made and the
        // row keeps whatever image it last had.
        if (AndroidLifecycleUtils.canLoadImage(context)) {
            Glide.with(context).load(new File(photo.getPath())).centerCrop().placeholder(R.drawable.placeholder_02).into(holder.ivPhoto);
        }
        holder.itemView.setOnClickListener(new PhotoItemClickListener(this, holder, photo));
    }

    @Override
    public int getItemCount() {
        // One more than the photo count for the camera cell; an empty or not yet loaded folder
        // list still gives 1, the camera cell alone.
        return getCurrentPhotos().size() + 1;
    }

    private List<Photo> getCurrentPhotos() {
        // Before loading, directories is empty and a fresh empty list is returned; after that, the
        // index must stay below directories.size().
        return directories.isEmpty() ? new ArrayList<>() : directories.get(currentDirectoryIndex).getPhotos();
    }

    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    public boolean isSelected(Photo photo) {
        return selectedPhotos.contains(photo.getPath());
    }

    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        // Does not refresh the grid; the grid shows the new folder only after
        // notifyDataSetChanged.
        this.currentDirectoryIndex = currentDirectoryIndex;
    }
}
