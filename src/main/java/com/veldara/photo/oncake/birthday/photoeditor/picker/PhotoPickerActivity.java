/*
 * Hosts the picker fragment and the strip of chosen photos. onCreate reaches into the fragment
 * found by id and gives its grid adapter a PhotoItemCheckListener built with this activity and the
 * value 1. It also gives the Done view a DoneClickListener built with this activity. Through these
 * two listeners, taps reach selectedImageList and the strip. The fragment has to be present once
 * setContentView returns, since onCreate looks it up right after.
 */
package com.veldara.photo.oncake.birthday.photoeditor.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.picker.fragment.PhotoPickerFragment;

import app.photo.picker.DeleteSelectedImageListener;
import app.photo.picker.DoneClickListener;
import app.photo.picker.PhotoItemCheckListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks device photos for the caller. Tapped photos go to the strip of selected ones; Done returns
 * the first selected path as "SELECTED_PHOTOS", so one photo at most is selected.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    /**
     * Paths of the chosen photos; SelectedImageAdapter is meant to hold this same list object so
     * both see each change.
     */
    public ArrayList<String> selectedImageList = new ArrayList<>();
    /**
     * Not created in onCreate, so it stays null until something else assigns it.
     */
    public SelectedImageAdapter selectedImageAdapter;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_picker);
        // The strip's RecyclerView; onCreate gives it no adapter or layout manager.
        recyclerView = findViewById(R.id.rv_selected);
        PhotoPickerFragment fragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment);
        // The cast requires the fragment with this id to be a PhotoPickerFragment whose onCreate
        // has already run, or photoGridAdapter is null here.
        fragment.photoGridAdapter.onItemCheckListener = new PhotoItemCheckListener(this, 1);
        findViewById(R.id.picker_done).setOnClickListener(new DoneClickListener(this));
    }

    /**
     * The strip of selected photos; each row's delete view removes it from the list.
     */
    public static class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {
        /**
         * Used only for the Glide loads.
         */
        private final Context context;
        /**
         * The activity's own list, so a delete here changes the selection Done returns.
         */
        public ArrayList<String> selectedImageList;

        /**
         * Keeps the given list reference, so the activity and the strip change the same list.
         */
        public SelectedImageAdapter(Context context, ArrayList<String> selectedImageList) {
            this.context = context;
            this.selectedImageList = selectedImageList;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final View delete;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_selected);
                delete = itemView.findViewById(R.id.selected_delete);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_selected, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Loads each photo centre-cropped from its file path.
            Glide.with(context).load(new File(selectedImageList.get(position))).centerCrop().into(holder.image);
            // Rebuilt at each bind, so the listener carries the position this row now shows.
            holder.delete.setOnClickListener(new DeleteSelectedImageListener(this, position));
        }

        @Override
        public int getItemCount() {
            return selectedImageList.size();
        }
    }
}
