/*
 * Grid adapter that shows each file path as an image, loaded by Glide into a card_photo_grid cell.
 * The constructor stores its list in the static sharedFilePaths, and getCount counts that static
 * list. So the item count belongs to whichever instance was built last, while getItem and getView
 * index this instance's list.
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

public class GIFCreationAdpater extends BaseAdapter {

    public final Context context;
    public final java.util.ArrayList<String> filePaths;

    /**
     * Shared by every instance; each construction replaces it.
     */
    public static ArrayList<String> sharedFilePaths = new ArrayList<String>();


    public final LayoutInflater inflater;


    @Override
    public int getCount() {
        return sharedFilePaths.size();
    }


    @Override
    public String getItem(int position) {
        return filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }


    public GIFCreationAdpater(Context c, java.util.ArrayList<String> filePaths) {
        Object service = c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = (LayoutInflater)service;
        this.context = c;
        this.filePaths = filePaths;
        sharedFilePaths = filePaths;
    }


    @Override
    public View getView(int viewPosition, View gridView, ViewGroup mParent) {
        if (gridView == null) {
            // A new cell is inflated only when no recycled one is passed in. Otherwise the old
            // cell is reused and Glide puts the new image into it.
            gridView = this.inflater.inflate(R.layout.card_photo_grid, mParent, false);
        }

        View gridItem = gridView.findViewById(R.id.grid_item);
        ImageView image = (ImageView)gridItem;
        Glide.with(context).load(filePaths.get(viewPosition)).into(image);

        return gridView;
    }
}
