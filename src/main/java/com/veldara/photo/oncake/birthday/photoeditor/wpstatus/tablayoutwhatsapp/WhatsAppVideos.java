/*
 * A fragment tab that lists WhatsApp status entries with one file ending in a two-column grid.
 * Each resume and each swipe-to-refresh runs loadData. loadData picks the status folder by Android
 * version, collects matching entries on a background task, and hands the finished list to a new
 * adapter when the task ends. On Android 11 and later, entries come from a document tree whose URI
 * was saved in shared preferences; on older versions they come from plain files in the folder.
 * ending and adaptor decide which entries are kept and how they are drawn.
 */
package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.tablayoutwhatsapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter.WhatsAppVideosAdaptor;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;

import app.whatsapp.comparators.WhatsAppVideosComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class WhatsAppVideos extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final boolean assertionsOff = false;
    /**
     * Replaced as a whole by each finished load, never appended to; an empty list is set at the
     * start of every load.
     */
    public ArrayList<ModelStatus> data;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Tree URI string from the "whatsapp" preference, read once per view creation and parsed by
     * getFromSdcard.
     */
    public String namedataprefs;
    public RecyclerView rv;
    public TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wpfragment_whats_app_status_videos, container, false);
        this.rv = view.findViewById(R.id.rv_status);
        this.namedataprefs = requireContext().getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE).getString("whatsapp", "");
        this.mSwipeRefreshLayout = view.findViewById(R.id.contentView);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        this.textView = view.findViewById(R.id.textView);
        this.rv.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here as well as on refresh means coming back to the tab, such as after a folder
        // grant, rebuilds the grid.
        loadData();
    }

    @SuppressLint({"StaticFieldLeak"})
    public void loadData() {
        this.data = new ArrayList<>();
        String str = "/storage/emulated/0/WhatsApp/Media/.Statuses/";
        // On both branches this path must exist before anything is listed, even though on Android
        // 11 and later the rows themselves come from the document tree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            str = "/storage/emulated/0/Android/Media/com.whatsapp/Whatsapp/Media/.Statuses/";
        }
        File externalFileDir = new File(str);
        if (externalFileDir.exists()) {
            File[] listed = externalFileDir.listFiles();
            // A listing that fails (null) reads as an empty folder.
            File[] files = listed == null ? new File[0] : listed;
            // A one-element array lets the anonymous task assign a path, since locals it captures
            // must be effectively final.
            String[] paths = {""};
            // This sorted order sets the grid order only on the plain-file branch; tree entries
            // keep the order listFiles gives.
            Arrays.sort(files, WhatsAppVideosComparator.instance);
            final String path = str;
            new AsyncTask<Void, Void, Void>() {
                // This load's own rows; they become the tab's data when it ends, so overlapping
                // loads never fill one list twice.
                final ArrayList<ModelStatus> list = new ArrayList<>();

                @Override
                public Void doInBackground(Void... voids) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // From Android 11 on, the status folder is read through the granted document tree
                        try {
                            // A null result makes the loop throw, and the catch below then leaves
                            // the list empty, so the empty message shows.
                            DocumentFile[] documents = WhatsAppVideos.this.getFromSdcard();
                            for (DocumentFile file : documents) {
                                if (!file.getUri().toString().contains(".nomedia") && !file.getUri().toString().equals("") && file.getName().endsWith(ending())) {
                                    // The URI string fills both the path and the name, so tree
                                    // rows carry no trimmed file name.
                                    ModelStatus status = new ModelStatus(file.getUri().toString(), file.getUri().toString(), 0);
                                    list.add(status);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        for (File file : files) {
                            if (file.getName().endsWith(ending())) {
                                paths[0] = path + file.getName();
                                // The name drops the last four characters, so "abc.mp4" becomes
                                // "abc"; this matches only four-character endings such as ".mp4".
                                ModelStatus status = new ModelStatus(paths[0], file.getName().substring(0, file.getName().length() - 4), 0);
                                list.add(status);
                            }
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // A tab left before its load ends has no activity to show the rows in.
                    if (!WhatsAppVideos.this.isAdded()) {
                        return;
                    }
                    WhatsAppVideos.this.data = list;
                    // An empty result shows the message but still sets an adapter, so rows from an
                    // earlier load are cleared.
                    if (WhatsAppVideos.this.data.toArray().length <= 0) {
                        WhatsAppVideos.this.textView.setVisibility(View.VISIBLE);
                        WhatsAppVideos.this.textView.setText("No Status Available \n Check Out some Status & come back again...");
                    } else {
                        WhatsAppVideos.this.textView.setVisibility(View.GONE);
                    }
                    // Each load builds a new adapter and layout manager instead of updating the
                    // old ones.
                    WhatsAppVideos.this.rv.setAdapter(adaptor(WhatsAppVideos.this.data));
                    WhatsAppVideos.this.rv.setLayoutManager(new GridLayoutManager(WhatsAppVideos.this.getActivity(), 2));
                }
            }.execute(new Void[0]);
        } else {
            // With no folder no task runs, so data stays the empty list made above and the grid
            // keeps whatever adapter it had.
            this.textView.setVisibility(View.VISIBLE);
            this.textView.setText("No Status Available \n Check Out some Status & come back again...");
            Snackbar.make(requireActivity().findViewById(android.R.id.content), "WhatsApp Not Installed", Snackbar.LENGTH_SHORT).show();
        }
        // This runs right after the task starts, not when it ends, so the refresh spinner stops
        // before the rows arrive.
        refreshItems();
    }

    public void refreshItems() {
        onItemsLoadComplete();
    }

    public void onItemsLoadComplete() {
        this.mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * File ending this tab lists; the Picture tab lists ".jpg".
     */
    public String ending() {
        return ".mp4";
    }

    /**
     * Adaptor of the grid; the Picture tab uses its own.
     */
    public RecyclerView.Adapter<?> adaptor(ArrayList<ModelStatus> list) {
        return new WhatsAppVideosAdaptor(getActivity(), list);
    }

    // Lists the saved document tree, or returns null unless it is a readable and writable directory
    private DocumentFile[] getFromSdcard() {
        DocumentFile tree = DocumentFile.fromTreeUri(requireActivity(), Uri.parse(this.namedataprefs));
        return tree != null && tree.exists() && tree.isDirectory() && tree.canRead() && tree.canWrite() ? tree.listFiles() : null;
    }
}
