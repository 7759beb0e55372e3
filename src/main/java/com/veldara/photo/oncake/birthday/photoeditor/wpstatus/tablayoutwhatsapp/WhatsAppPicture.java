package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.tablayoutwhatsapp;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter.WhatsAppPictureAdaptor;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;

import java.util.ArrayList;

/**
 * Grid of WhatsApp status pictures: the Videos tab listing ".jpg" files.
 */
public class WhatsAppPicture extends WhatsAppVideos {

    @Override
    public String ending() {
        return ".jpg";
    }

    @Override
    public RecyclerView.Adapter<?> adaptor(ArrayList<ModelStatus> list) {
        return new WhatsAppPictureAdaptor(getActivity(), list);
    }
}
