/*
 * Presents the files from Download/<app name>/GIFs on external storage as a grid. onCreateView
 * connects the grid to a GifItemClickListener given this fragment. On each onResume the folder is
 * read again, the empty-state text follows the result, and a new GIFCreationAdpater is set over
 * filePaths. The unfiltered listing stays in the static listFile.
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

import app.creation.listeners.GifItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class GIFFrag extends Fragment {

    /**
     * Cleared and refilled in place, so the adapter holding this reference sees each refresh.
     */
    public final ArrayList<String> filePaths = new ArrayList<>();

    public TextView no_cretion_txt;
    public GridView gridView;

    /**
     * Static, so every instance shares it. It holds all listed entries, mp4 ones included, so its
     * indices may not match filePaths.
     */
    public static File[] listFile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_fragment, container, false);
        this.gridView = view.findViewById(R.id.image_gridd);
        this.no_cretion_txt = view.findViewById(R.id.no_cretion_txt);
        this.gridView.setOnItemClickListener(new GifItemClickListener(this));
        return view;
    }

    /**
     * If the GIFs folder is missing, filePaths is left empty. Paths containing "mp4"
     * anywhere, even inside a folder name, are skipped.
     */
    public void getFromSdcard() {
        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
        String targetPath = ExternalStorageDirectoryPath + "/Download/" + this.getResources().getString(R.string.app_name) + "/GIFs";
        File targetDirector = new File(targetPath);
        this.filePaths.clear();
        try {
            if (targetDirector.isDirectory()) {
                // A null result from listFiles, when the folder can't be read, makes the loop
                // throw. The catch only logs it, and filePaths stays empty.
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
        // Reading the folder on every resume makes new or removed GIFs appear when the user
        // returns.
        this.getFromSdcard();
        if (this.filePaths.size() == 0) {
            this.no_cretion_txt.setVisibility(View.VISIBLE);
        } else {
            this.no_cretion_txt.setVisibility(View.GONE);
        }
        GIFCreationAdpater CustomAdapter = new GIFCreationAdpater(this.requireContext(), this.filePaths);
        this.gridView.setAdapter(CustomAdapter);
    }
}
