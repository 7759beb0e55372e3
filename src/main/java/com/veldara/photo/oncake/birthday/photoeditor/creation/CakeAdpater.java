/*
 * Feeds a grid with one cell per image path, and Glide loads each path into the cell's ImageView.
 * The constructor publishes its list into the static sharedFilePaths, and getCount reads that
 * static list. So the count follows the most recently built instance, while getItem and getView
 * read this instance's own list.
 */
package com.veldara.photo.oncake.birthday.photoeditor.creation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import java.util.ArrayList;

public class CakeAdpater extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final java.util.ArrayList<String> filePaths;
    /**
     * Shared by all instances and replaced by each constructor call, so the last one built wins.
     */
    public static java.util.ArrayList<String> sharedFilePaths = new java.util.ArrayList();

    @Override
    public int getCount() {
        return sharedFilePaths.size();
    }

    @Override
    public String getItem(int position) {
        return this.filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    public CakeAdpater(Context context, java.util.ArrayList<String> filePaths) {
        super();
        Object service = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = (LayoutInflater)service;
        this.context = context;
        this.filePaths = filePaths;
        sharedFilePaths = this.filePaths;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        if (view == null) {
            // A cell is inflated only when there is no recycled view; a recycled cell is reused
            // and Glide loads the new path into it.
            view = this.inflater.inflate(R.layout.card_photo_grid, group, false);
        }
        View gridItem = view.findViewById(R.id.grid_item);
        ImageView image = (ImageView)gridItem;
        Glide.with(this.context).load(this.filePaths.get(position)).into(image);

        return view;
    }
}
