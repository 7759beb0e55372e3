/*
 * Displays the GIF whose URL is held in FrameUtils.GIF_Url and lets the user save it. onCreate
 * loads that URL into the image view with a loading placeholder and wires the back and save
 * buttons. SaveDialog builds the confirmation dialog and keeps it in alertDialog, so the download
 * callback can close it after copying the file.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

/**
 * Shows the GIF picked in GIFActivity (FrameUtils.GIF_Url) and saves it through SaveDialog.
 */
public class GIFDownlodeActivity extends AppCompatActivity {
    /**
     * Null until SaveDialog runs, and each later call replaces it; GifDownloadLoadCallback
     * dismisses whatever this field holds when its copy succeeds.
     */
    public AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_downlode);
        Glide.with(this).load(FrameUtils.GIF_Url).placeholder(R.drawable.loading).into((ImageView) findViewById(R.id.gif_image));
        findViewById(R.id.btnback).setOnClickListener(new GifDownloadBackClickListener(this));
        findViewById(R.id.btnsave).setOnClickListener(new GifSaveClickListener(this));
    }

    /**
     * Asks before saving: download saves the GIF, cancel closes the dialog.
     */
    public void SaveDialog() {
        View view = getLayoutInflater().inflate(R.layout.gif_save_dialog, null);
        alertDialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.gif_download).setOnClickListener(new GifDownloadLoadClickListener(this));
        // The cancel listener gets this dialog object directly, not the field, so it always closes
        // the dialog it was built for.
        view.findViewById(R.id.gif_cancel).setOnClickListener(new GifDownloadDismissClickListener(alertDialog));
        alertDialog.show();
    }
}
