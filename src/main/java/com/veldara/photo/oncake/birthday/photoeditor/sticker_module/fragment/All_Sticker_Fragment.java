/*
 * Shows one sticker category page and fetches it on demand. onCreateView reads the category name,
 * resolves its folder, looks up its big thumb and zip URL in the DataHelper rows, and calls
 * showStickers, which picks between the grid of files in the folder and the download view. The
 * download text is wired to StickerDownloadClickListener with this fragment. DownloadFileAsync
 * writes the zip beside the folder, unpacks it there and calls showStickers again on the main
 * thread, so the folder's contents decide which view shows.
 */
package com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.DataHelper;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.Sticker_interfce;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.adapter_sticker.Offline_Adapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.sticker.fragment.listeners.StickerDownloadClickListener;

/**
 * One sticker category: its images once downloaded, otherwise its big thumb and a download view
 * that fetches and unzips the category under files/<root_directory>/Sticker/<name>.
 */
public class All_Sticker_Fragment extends Fragment {

    /**
     * Set from the "name" argument in onCreateView; it names both the sticker folder and the
     * DataHelper row that is matched.
     */
    public String name;
    /**
     * Taken from the matching row in onCreateView; stays null if no row's column 4 equals name.
     */
    public String zipUrl;
    /**
     * Every file in this folder counts as a sticker, so the zip is written to the parent folder
     * instead.
     */
    public File folder;
    public RecyclerView rv_stickers;
    public View rl_sticker_download;
    public TextView txt_sticker_download;
    public ProgressBar sticker_progress;

    /**
     * The name travels in the arguments, so a fragment that the pager recreates still finds it in
     * onCreateView.
     */
    public static All_Sticker_Fragment newInstance(String name) {
        All_Sticker_Fragment fragment = new All_Sticker_Fragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_page, container, false);
        name = requireArguments().getString("name");
        folder = new File(requireContext().getFilesDir(), getString(R.string.root_directory) + "/Sticker/" + name);
        rv_stickers = view.findViewById(R.id.rv_stickers);
        rl_sticker_download = view.findViewById(R.id.rl_sticker_download);
        txt_sticker_download = view.findViewById(R.id.txt_sticker_download);
        sticker_progress = view.findViewById(R.id.sticker_progress);
        rv_stickers.setLayoutManager(new GridLayoutManager(getContext(), 4));
        String bigThumb = null;
        Cursor cursor = new DataHelper(getContext()).getcount();
        // Every row is scanned; if several rows carry this name, the thumb (column 2) and zip URL
        // (column 3) of the last one win.
        while (cursor.moveToNext()) {
            if (cursor.getString(4).equals(name)) {
                bigThumb = cursor.getString(2);
                zipUrl = cursor.getString(3);
            }
        }
        cursor.close();
        Glide.with(this).load(bigThumb).placeholder(R.drawable.placeholder_01).into((ImageView) view.findViewById(R.id.img_sticker_thumb));
        txt_sticker_download.setOnClickListener(new StickerDownloadClickListener(this));
        // Called only after all views are bound, because showStickers uses both the grid and the
        // download view.
        showStickers();
        return view;
    }

    /**
     * Lists the unzipped images, or shows the download view while there are none.
     */
    public void showStickers() {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet, as before the first download;
        // nothing is listed and the download view shows.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        // Sorts by path text, not by number: 01.png comes before 10.png, which comes before 2.png.
        Collections.sort(paths);
        rl_sticker_download.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        rv_stickers.setVisibility(paths.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter is rebuilt on each call; the host activity must implement Sticker_interfce
        // or this cast throws.
        rv_stickers.setAdapter(new Offline_Adapter(getContext(), paths, (Sticker_interfce) getActivity()));
    }

    /**
     * Downloads the category zip with its progress in sticker_progress, unzips its files flat into
     * folder, deletes the zip and lists the images.
     */
    public class DownloadFileAsync extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            // While disabled, the text takes no clicks, so a second download cannot start while
            // this one runs.
            txt_sticker_download.setEnabled(false);
            sticker_progress.setProgress(0);
            sticker_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Sits beside folder, not inside it, so the zip never shows in the sticker list.
            File zip = new File(folder.getParentFile(), name + ".zip");
            try {
                // Also creates the parent folder, which must exist before the zip can be written
                // there.
                folder.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(zipUrl).openConnection();
                long total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Percent of the declared length: 4096 of 16384 bytes gives 25. The long
                        // math keeps done * 100 from overflowing on large files.
                        publishProgress((int) (done * 100 / total));
                    }
                }
                try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                    byte[] buffer = new byte[8192];
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null) {
                        // Directory entries are skipped because every file is unpacked flat.
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // Only the last segment of the entry name is kept, so a/b/star.png becomes
                        // folder/star.png. A later entry with the same file name replaces an
                        // earlier one.
                        try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                            int n;
                            // ZipInputStream.read returns -1 at the end of the current entry, so
                            // this loop copies exactly one entry.
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on success and on failure, so the zip is not kept.
                zip.delete();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread with the percent passed to publishProgress.
            sticker_progress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            sticker_progress.setVisibility(View.GONE);
            txt_sticker_download.setEnabled(true);
            if (!ok) {
                Toast.makeText(getContext(), "Download failed", Toast.LENGTH_SHORT).show();
            }
            // Also runs after a failure: the grid lists whatever reached folder, and an empty
            // folder brings the download view back.
            showStickers();
        }
    }
}
