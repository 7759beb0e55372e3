/*
 * Shows a list of downloadable cake frames as rows and lets the user pick one. For each row it
 * checks whether the frame's file is already in app storage and shows either a loading view or a
 * download button. A tap on the download button starts a download, with progress sent to
 * ProgressUpdateListener. A single isDownloading flag on the adapter lets only one download run at
 * a time. Tapping a row decodes the stored file into FrameUtils.frammBitmap, then either opens
 * CakeEditActivity or finishes the host activity with RESULT_OK, depending on
 * FrameUtils.clickchake.
 */
package com.veldara.photo.oncake.birthday.photoeditor.smarttab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Datum;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import app.photo.smarttab.listener.ProgressUpdateListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Binds each Datum to a frame_item row; the image value gives the file's folder and name, and the
 * thumb value gives the picture shown.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.MyVholder> {

    public final Activity mcontext;
    public final ArrayList<Datum> mlistiem;
    private final LayoutInflater mInflater;
    /**
     * Set from the image value of the row last downloaded or tapped with clickchake 101;
     * downloadFrame reads it back as the URL to fetch.
     */
    private String imageurl;
    /**
     * One flag for all rows: true from the start of a download until its complete or error
     * callback, so a tap on any other row meanwhile only shows a toast.
     */
    boolean isDownloading = false;


    /**
     * The list is kept as given, not copied; getItemCount treats a null list as empty.
     */
    public FrameAdapter(Activity context, ArrayList<Datum> data) {
        mcontext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mlistiem = data;
    }

    /**
     * The path is filesDir/root_directory/tag/galleryname. mkdirs creates the folder with any
     * missing parents. The path is returned whether or not the folder was created.
     */
    public static String getDirectory(String tag, String galleryname) {
        File folder = new File(MyApp.getContext().getFilesDir().getAbsolutePath() + File.separator + MyApp.getContext().getResources().getString(R.string.root_directory) + File.separator + tag + File.separator + galleryname);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * Decodes the file at path as ARGB_8888; any failure, such as a missing or unreadable file, is
     * printed and gives null.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Try-with-resources closes the stream even when decoding throws.
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return mlistiem != null ? mlistiem.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so the type 0 branches in onBindViewHolder and
        // onCreateViewHolder are the ones taken.
        return 0;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyVholder holder, final int position) {
        int type = getItemViewType(position);
        holder.cardView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (type == 0) {
            // FilenameUtils.getName keeps the text after the last separator, so an image value
            // ending in "cakes/a.png" gives "a.png", stored in the folder that getDirectory builds
            // from the same image value.
            final String filename = FilenameUtils.getName(mlistiem.get(position).getImage());
            String image = mlistiem.get(position).getImage();
            final String filePath = getDirectory("Cake", image) + File.separator + filename;
            File file = new File(filePath);
            // An existing file means the frame was downloaded before, so the download overlay is
            // hidden and the loading view stays until the thumbnail is ready.
            if (file.exists()) {
                holder.rlDownload.setVisibility(View.GONE);
                holder.rvloading.setVisibility(View.VISIBLE);
                Glide.with(mcontext).load(mlistiem.get(position).getThumb()).placeholder(R.drawable.placeholder_01).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.rvloading.setVisibility(View.GONE);
                        return false;
                    }
                }).placeholder(R.drawable.placeholder_01).into(holder.imgThumbnail);
            } else {
                // No file yet: the download icon shows, with the progress bar and percentage
                // hidden until a download starts.
                holder.rlDownload.setVisibility(View.VISIBLE);
                holder.imgDownload.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.tvPercentage.setVisibility(View.GONE);
            }


            // This load runs for every row, downloaded or not; the listener returns false, so
            // Glide still puts the image into imgThumbnail after the progress and loading views
            // are hidden.
            Glide.with(mcontext).load(mlistiem.get(position).getThumb()).placeholder(R.drawable.placeholder_01).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.rvloading.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.imgThumbnail);


            // The folder and file name passed here are the same ones the exists check above uses,
            // so after a finished download the next bind finds the file.
            holder.rlDownload.setOnClickListener(v -> {
                downloadFrame(position, holder, image, filename, v);
            });

            // A row tap does something only when clickchake is 1 or 101; any other value leaves
            // the tap without effect.
            holder.itemView.setOnClickListener(view -> {
                if (FrameUtils.clickchake == 1) {
                    Intent intent = new Intent(mcontext, CakeEditActivity.class);
                    try {
                        // If the frame was never downloaded, getBitmap returns null and null is
                        // stored.
                        FrameUtils.frammBitmap = getBitmap(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mcontext.startActivity(intent);
                }
                if (FrameUtils.clickchake == 101) {
                    // The file path and decoded bitmap are left in FrameUtils, and the host
                    // activity finishes with RESULT_OK so its caller can read them there.
                    FrameUtils.OnlineFrameString = filePath;
                    imageurl = mlistiem.get(position).getImage();
                    try {
                        FrameUtils.frammBitmap = BitmapFactory.decodeFile(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    (mcontext).setResult(Activity.RESULT_OK);
                    (mcontext).finish();

                }
            });

        }

    }

    @NonNull
    @Override
    public MyVholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate frame_item without attaching it to parent, as RecyclerView
        // attaches rows itself.
        if (viewType == 0)
            return new MyVholder(mInflater.inflate(R.layout.frame_item, parent, false));
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
            return new MyVholder(v);
        }
    }


    /**
     * Starts one download into the row's folder, updating that holder's progress bar, percentage
     * and icons; while another download runs it only shows a toast.
     */
    public void downloadFrame(int position, final MyVholder holder, String image, String filename, View v) {
        imageurl = mlistiem.get(position).getImage();
        if (isDownloading) {
            Toast.makeText(mcontext, mcontext.getResources().getString(R.string.anotherdownload), Toast.LENGTH_SHORT).show();
        } else {
            isDownloading = true;
            // The progress bar is reset to 0 of 100 before ProgressUpdateListener, given this
            // holder, starts reporting.
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(0);
            holder.imgDownload.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.tvPercentage.setVisibility(View.VISIBLE);

            // The URL, target folder and file name together decide where the file lands; they must
            // match the path onBindViewHolder checks.
            DownloadRequestBuilder downloadRequest = new DownloadRequestBuilder(imageurl, FrameAdapter.getDirectory("Cake", image), filename);
            DownloadRequest download = downloadRequest.build();
            download.setOnProgressListener(new ProgressUpdateListener(holder));
            download.start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // Hiding rlDownload leaves the row in the same state as a bind that finds the
                    // file already present.
                    isDownloading = false;
                    holder.rlDownload.setVisibility(View.GONE);
                }

                @Override
                public void onError(Error error) {
                    // The flag is cleared on failure too, so the next tap on any row can start a
                    // download.
                    isDownloading = false;
                    // The row offers the download again.
                    holder.imgDownload.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.tvPercentage.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Looks up the row's views once per inflated layout, so each rebind reuses them without
     * calling findViewById again.
     */
    public static class MyVholder extends RecyclerView.ViewHolder {
        public final ImageView imgThumbnail, imgDownload;
        public final ProgressBar progressBar;
        public final TextView tvPercentage;
        public final CardView cardView;

        public final RelativeLayout rlDownload, rvloading;

        public MyVholder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            rlDownload = itemView.findViewById(R.id.rlDownload);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            rvloading = itemView.findViewById(R.id.rvloading);
            cardView = itemView.findViewById(R.id.card_lay);

        }
    }
}
