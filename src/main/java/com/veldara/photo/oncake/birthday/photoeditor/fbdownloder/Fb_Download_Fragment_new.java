/*
 * Lists the files in Utils.RootDirectoryFacebook in a two-column grid. The list is rebuilt on
 * every resume, so files added or deleted elsewhere show up on return. The same path list is
 * handed both to the adapter and, on a tap, to View_Image_Activity, so the position from the
 * adapter indexes the right file.
 */
package com.veldara.photo.oncake.birthday.photoeditor.fbdownloder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Utils;

import app.facebook.listeners.FileDateComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved Facebook files, newest first; a tap pages through them in View_Image_Activity.
 */
public class Fb_Download_Fragment_new extends Fragment implements Insta_Download_Adapter_new.InstaClick {
    private RecyclerView recyclerView;
    private View emptyText;
    /**
     * Shared between onResume, which fills it, and onClick, which sends it on; both see the same
     * snapshot.
     */
    private ArrayList<String> paths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fb_download, container, false);
        recyclerView = view.findViewById(R.id.fb_download_list);
        emptyText = view.findViewById(R.id.fb_download_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // listFiles returns null when the folder does not exist or cannot be read. That case
        // leaves the list empty and shows the empty text.
        File[] files = new File(Utils.RootDirectoryFacebook).listFiles();
        // A fresh list each time, so a list already handed to an adapter or an intent is not
        // changed under it.
        paths = new ArrayList<>();
        if (files != null) {
            // The order comes from FileDateComparator, and adapter positions follow this order.
            Arrays.sort(files, FileDateComparator.instance);
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        emptyText.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter holds this same list, so row positions match indexes in paths.
        recyclerView.setAdapter(new Insta_Download_Adapter_new(getActivity(), paths, this));
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(getActivity(), View_Image_Activity.class);
        // The whole list goes along with the start position, so the viewer can page to the
        // neighbouring files.
        intent.putStringArrayListExtra("ALL_PATH", paths);
        intent.putExtra("POSITION", position);
        startActivity(intent);
    }
}
