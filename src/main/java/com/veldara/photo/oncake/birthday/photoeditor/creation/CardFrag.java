/*
 * Lists the files under Download/<app name>/Card on external storage in a grid. onCreateView wires
 * the grid to a CardItemClickListener holding this fragment. Every onResume refreshes filePaths
 * from the folder, shows no_cretion_txt when nothing was found, and binds a fresh CardAdpater over
 * the list. The unfiltered listing is also stored in the static listFile.
 */
package com.veldara.photo.oncake.birthday.photoeditor.creation;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.creation.listeners.CardItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class CardFrag extends Fragment {

    /**
     * The same list object lives for the whole fragment; each refresh clears it and refills it.
     */
    public final ArrayList<String> filePaths = new ArrayList<>();

    public TextView no_cretion_txt;
    public GridView gridView;

    /**
     * Static across all instances. It keeps the raw listing, mp4 files included, so its positions
     * need not line up with filePaths.
     */
    public static File[] listFile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_fragment, container, false);
        this.gridView = view.findViewById(R.id.image_gridd);
        this.no_cretion_txt = view.findViewById(R.id.no_cretion_txt);
        this.gridView.setOnItemClickListener(new CardItemClickListener(this));
        return view;
    }

    /**
     * filePaths is cleared, and filled only when the folder exists. Entries whose path contains
     * "mp4" are left out, and all others are added in listing order.
     */
    public void getFromSdcard() {
        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
        String targetPath = ExternalStorageDirectoryPath + "/Download/" + this.getResources().getString(R.string.app_name) + "/Card";
        File targetDirector = new File(targetPath);
        this.filePaths.clear();
        try {
            if (targetDirector.isDirectory()) {
                // When the folder can't be read, listFiles yields null; the loop then throws, the
                // exception is only logged, and the list stays empty.
                File[] listedFiles = targetDirector.listFiles();
                File[] files = listedFiles;
                listFile = files;
                for (File file : files) {
                    if (!file.getPath().contains("mp4")) {
                        ArrayList<String> pathList = this.filePaths;
                        String path = file.getAbsolutePath();
                        pathList.add(path);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on every resume shows files that were saved or removed while this page was
        // hidden.
        this.getFromSdcard();
        if (this.filePaths.size() == 0) {
            this.no_cretion_txt.setVisibility(View.VISIBLE);
        } else {
            this.no_cretion_txt.setVisibility(View.GONE);
        }
        CardAdpater CustomAdapter = new CardAdpater(this.requireContext(), this.filePaths);
        this.gridView.setAdapter(CustomAdapter);
    }
}
