/*
 * Performs the save once Glide has delivered the GIF as a bitmap. It asks Glide a second time, now
 * for the downloaded file, and copies that file under the public Download folder. It then records
 * the copy in FrameUtils.GIF_path, closes the activity's save dialog and opens the save/share
 * screen with the copy's path. The outer bitmap itself is never used.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.Saveshare_ImageActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;

/**
 * Saves the GIF once it has loaded: copies the served file (from Glide's cache) into
 * Download/<app_name>/GIFs, sets FrameUtils.GIF_path and opens the save/share screen.
 */
public class GifDownloadLoadCallback extends CustomTarget<Bitmap> {
    public final GIFDownlodeActivity activity;

    public GifDownloadLoadCallback(GIFDownlodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The bitmap is only the first frame; the file keeps the GIF's own bytes.
        Glide.with(activity).download(FrameUtils.GIF_Url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File source, @Nullable Transition<? super File> transition) {
                // The folder is Download/<app_name>/GIFs on external storage; FileUtils.copyFile
                // creates any missing parent folders.
                String targetPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + activity.getResources().getString(R.string.app_name) + "/GIFs";
                // The name is the URL's last path segment, e.g. ".../media/party.gif" gives
                // "party.gif", so saving the same URL again overwrites the earlier copy.
                File file = new File(targetPath, FilenameUtils.getName(FrameUtils.GIF_Url));
                try {
                    FileUtils.copyFile(source, file);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed copy the dialog stays open and no screen is opened; only the
                    // stack trace is printed.
                    return;
                }
                // Set only after a successful copy, so the shared path never points at a file that
                // was not written.
                FrameUtils.GIF_path = file;
                activity.alertDialog.dismiss();
                Intent intent = new Intent(activity, Saveshare_ImageActivity.class);
                // The "Edit" extra carries the absolute path of the local copy, not the remote
                // URL.
                intent.putExtra("Edit", file.getAbsolutePath());
                activity.startActivity(intent);
            }

            // Nothing to release: neither target keeps the delivered resource.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
