/*
 * Shows card thumbnails in a grid and downloads each card's full image into app storage before the
 * card can be used. When a row is bound, it checks whether the file exists at the path built from
 * getDirectory("Card", image URL) and the URL's file name. It hides the download overlay if the
 * file is there and shows it if not. Tapping the overlay calls startDownload, which writes the
 * image to that same path and reports progress through CardProgressListener. Tapping the row
 * decodes the stored file into FrameUtils.frammBitmap. Then, depending on FrameUtils.clickchake,
 * it either returns to the calling activity or opens CardEditActivity. Bind and startDownload must
 * build the same path, or a finished download is not found.
 */
package com.veldara.photo.oncake.birthday.photoeditor.card;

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
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Datum;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import app.card.listeners.CardProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class CardFrameAdapter extends RecyclerView.Adapter<CardFrameAdapter.MyVholder> {
    /**
     * Must be an Activity: a row tap either sets its result and finishes it, or starts the editor
     * from it.
     */
    public final Activity mcontext;
    public final ArrayList<Datum> mlistiem;
    /**
     * Shared by all rows, so only one download runs at a time. Both download callbacks clear it.
     */
    boolean isDownloading = false;
    /**
     * URL of the most recent download or tap on any row. It is shared by all rows.
     */
    private String imageurl;


    public CardFrameAdapter(Activity mContext, ArrayList<Datum> mlistiem) {
        this.mcontext = mContext;
        this.mInflater = LayoutInflater.from(mcontext);
        this.mlistiem = mlistiem;
    }

    /**
     * Created once from the activity in the constructor and reused for every row.
     */
    private final LayoutInflater mInflater;


    /**
     * Builds filesDir/root_directory/folderName/foldername, e.g. ("Card", "x") gives
     * ".../files/<root>/Card/x". The second argument is used as given, so any separators in it add
     * levels. mkdirs makes every missing level, and the path is returned even if creation fails.
     */
    public static String getDirectory(String folderName, String foldername) {

       StringBuilder directoryPath = new StringBuilder();
        directoryPath.append(MyApp.getContext().getFilesDir().getAbsolutePath()).append(File.separator);
        directoryPath.append(MyApp.getContext().getResources().getString(R.string.root_directory)).append(File.separator);
        directoryPath.append(folderName).append(File.separator).append(foldername);
        File f = new File(directoryPath.toString());
        if (!f.exists()) {
            f.mkdirs();
        }
        return directoryPath.toString();
    }

    /**
     * Starts one download of the row's image into the folder and file name that bind checks. It
     * swaps the row's download icon for a progress bar and percentage, both reset to zero. While a
     * download is running, a tap on any row only shows a toast.
     */
    public void startDownload(int position, final CardFrameAdapter.MyVholder holder, String imageFolder, String filename, View view) {

        imageurl = mlistiem.get(position).getImage();


        if (isDownloading) {
            Toast.makeText(mcontext, mcontext.getResources().getString(R.string.anotherdownload), Toast.LENGTH_SHORT).show();
        } else {
            isDownloading = true;

            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(0);

            holder.imgDownload.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);

            holder.tvPercentage.setVisibility(View.VISIBLE);

            // getDirectory creates the target folder if it is missing, before the download writes
            // into it.
            DownloadRequestBuilder request = new DownloadRequestBuilder(imageurl, getDirectory("Card", imageFolder), filename);

            DownloadRequest downloadRequest = request.build();
            downloadRequest.setOnProgressListener(new CardProgressListener(holder));

            downloadRequest.start(new OnDownloadListener() {

                        @Override
                        public void onDownloadComplete() {

                            isDownloading = false;

                            // With the overlay hidden, the row counts as downloaded. A later bind
                            // finds the file and keeps the overlay hidden.
                            holder.rlDownload.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Error error) {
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
     * Decodes the file at the given path at full 32-bit colour. A missing file or any other
     * exception is printed and gives null, and so does a stream that cannot be decoded.
     */
    public Bitmap getBitmap(String filename) {
        Bitmap newBitmap = null;
        BitmapFactory.Options options;
        try {
            File f = new File(filename);
            options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream in = new FileInputStream(f)) {
                newBitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBitmap;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid instead of failing.
        return mlistiem != null ? mlistiem.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so bind and create always take their first branch.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CardFrameAdapter.MyVholder holder, @SuppressLint("RecyclerView") final int position) {
        final int itemViewType = getItemViewType(position);

        // Draws the card view in a software layer, which turns off hardware drawing for it. This
        // is set again on every bind.
        holder.cardView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (itemViewType == 0) {
            String filename = FilenameUtils.getName(mlistiem.get(position).getImage());

            // The folder argument is the whole image URL, so by the getDirectory rule each URL
            // gets its own nested folder. The file inside takes the URL's last segment as its
            // name.
            String imageFolder = mlistiem.get(position).getImage();
            final String filepath = getDirectory("Card", imageFolder) + File.separator + filename;

            File file = new File(filepath);
            // A file already on disk means the card was downloaded. The overlay is hidden and the
            // loading panel stays until the thumbnail is ready.
            if (file.exists()) {
                holder.rlDownload.setVisibility(View.GONE);
                holder.rvloading.setVisibility(View.VISIBLE);

                Glide.with(mcontext).load(mlistiem.get(position).getThumb()).placeholder(R.drawable.placeholder_01).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.rvloading.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.imgThumbnail);
            } else {
                // No local file: the row shows only the download icon, and progress stays hidden
                // until a tap starts a download.
                holder.rlDownload.setVisibility(View.VISIBLE);
                holder.imgDownload.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.tvPercentage.setVisibility(View.GONE);
            }


            // Runs in both cases. Its listener hides the progress bar and loading panel once the
            // thumbnail is ready; a failed load leaves them as they are.
            Glide.with(mcontext).load(mlistiem.get(position).getThumb()).placeholder(R.drawable.placeholder_02).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.rvloading.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.imgThumbnail);

            final String finalFilename = filename;
            final String finalImageFolder = imageFolder;
            // A tap anywhere on the overlay starts the download for this row's entry.
            holder.rlDownload.setOnClickListener(view -> startDownload(position, holder, finalImageFolder, finalFilename, view));
            holder.itemView.setOnClickListener(view -> {
                // clickchake is read and reset to 0 on every tap, so the mode it selects applies
                // to one tap only.
                int clakeme = FrameUtils.clickchake;
                FrameUtils.clickchake = 0;
                // Mode 4 hands the stored card back: its path and decoded bitmap go into
                // FrameUtils, and this activity finishes with RESULT_OK.
                if (clakeme == 4) {
                    FrameUtils.OnlineFrameString = filepath;
                    imageurl = mlistiem.get(position).getImage();
                    // decodeFile gives null when the card has not been downloaded yet, and that
                    // null is stored as it is.
                    Bitmap back = BitmapFactory.decodeFile(filepath);
                    FrameUtils.frammBitmap = back;
                    mcontext.setResult(Activity.RESULT_OK);
                    mcontext.finish();
                } else {
                    // Any other mode opens the editor. The decoded card is placed in
                    // FrameUtils.frammBitmap first, or null if the file is missing.
                    Intent intent = new Intent(mcontext, CardEditActivity.class);
                    try {
                        FrameUtils.frammBitmap = getBitmap(filepath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    mcontext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public MyVholder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyVholder myholder;
        if (viewType == 0) {
            myholder = new MyVholder(mInflater.inflate(R.layout.frame_item, parent, false));
        } else {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
            myholder = new MyVholder(v1);
        }
        return myholder;
    }


    /**
     * Holds one grid cell's thumbnail, its download overlay (icon, progress bar, percentage) and
     * its loading panel, looked up once per inflated view.
     */
    public static class MyVholder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;
        public final ImageView imgThumbnail, imgDownload;
        public final RelativeLayout rlDownload;
        public final TextView tvPercentage;
        public final RelativeLayout rvloading;
        public final CardView cardView;


        public MyVholder(@NonNull View view) {
            super(view);

            progressBar = view.findViewById(R.id.progressBar);
            imgThumbnail = view.findViewById(R.id.imgThumbnail);
            rlDownload = view.findViewById(R.id.rlDownload);
            imgDownload = view.findViewById(R.id.imgDownload);
            tvPercentage = view.findViewById(R.id.tvPercentage);
            rvloading = view.findViewById(R.id.rvloading);
            cardView = view.findViewById(R.id.card_lay);


        }
    }
}
