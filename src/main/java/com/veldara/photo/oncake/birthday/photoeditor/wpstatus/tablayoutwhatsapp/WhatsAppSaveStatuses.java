package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.tablayoutwhatsapp;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter.WhatsAppSavedStatusesAdaptor;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;

import app.whatsapp.comparators.WhatsAppSaveStatusesComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the statuses saved into the app's WhatsApp folder, newest first. It reloads on every
 * resume and on every swipe-to-refresh, like the other tabs.
 */
public class WhatsAppSaveStatuses extends WhatsAppVideos {

    @Override
    public void loadData() {
        this.data = new ArrayList<>();
        File[] files = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/").listFiles();
        if (files != null) {
            Arrays.sort(files, WhatsAppSaveStatusesComparator.instance);
            for (File file : files) {
                if (file.isFile()) {
                    // full_path is the plain file path, which deleteFile and shareVia expect.
                    this.data.add(new ModelStatus(file.getAbsolutePath(), file.getName(), file.getName().endsWith(".jpg") ? 1 : 0));
                }
            }
        }
        this.textView.setVisibility(this.data.isEmpty() ? View.VISIBLE : View.GONE);
        this.textView.setText("No Status Available \n Check Out some Status & come back again...");
        this.rv.setAdapter(new WhatsAppSavedStatusesAdaptor(getActivity(), this.data));
        this.rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        refreshItems();
    }
}
