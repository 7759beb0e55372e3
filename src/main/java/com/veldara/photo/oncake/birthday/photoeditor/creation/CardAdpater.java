/*
 * Supplies grid cells that each show one image path through Glide, in the card_photo_grid layout.
 * getCount reads the static sharedFilePaths, which each constructor points at its own list, so the
 * count follows the newest instance. getItem and getView use this instance's list.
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

public class CardAdpater extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final java.util.ArrayList<String> filePaths;
    /**
     * A single slot for all instances; each constructor call overwrites it.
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

    public CardAdpater(Context context, java.util.ArrayList<String> filePaths) {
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
            // A view is inflated only when the grid has none to recycle. A reused cell gets the
            // new path loaded over its old image.
            view = this.inflater.inflate(R.layout.card_photo_grid, group, false);
        }
        View gridItem = view.findViewById(R.id.grid_item);
        ImageView image = (ImageView)gridItem;
        Glide.with(this.context).load(this.filePaths.get(position)).into(image);

        return view;
    }
}
