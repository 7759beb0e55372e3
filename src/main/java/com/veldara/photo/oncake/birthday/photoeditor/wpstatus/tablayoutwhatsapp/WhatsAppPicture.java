package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.tablayoutwhatsapp;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter.WhatsAppPictureAdaptor;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid of WhatsApp status pictures: the Videos tab listing ".jpg" files, newest first.
 */
public class WhatsAppPicture extends WhatsAppVideos {

    @Override
    public String ending() {
        return ".jpg";
    }

    /**
     * The document tree lists in no set order, so the pictures are sorted by their documents' times
     * (a plain path, below API 30, is already sorted and reads as 0).
     */
    @Override
    public RecyclerView.Adapter<?> adaptor(ArrayList<ModelStatus> list) {
        Collections.sort(list, (a, b) -> Long.compare(lastModified(b), lastModified(a)));
        return new WhatsAppPictureAdaptor(getActivity(), list);
    }

    private long lastModified(ModelStatus status) {
        return DocumentFile.fromSingleUri(requireActivity(), Uri.parse(status.getFull_path())).lastModified();
    }
}
