/*
 * Shows one user's story items as a list of thumbnails and downloads an item through the
 * downloader library. Each row is bound with the first image candidate's URL and a
 * StoryDownloadClickListener holding the adapter, the item and the row's holder. downloaddate
 * takes a URL, a folder and a file name and starts the request. When the request completes, it
 * labels the row "Downloaded", shows the row's share and open views, finishes a notification and
 * asks the media scanner to index the file. txtpercentage is shared state: each downloaddate call
 * points it at its own row's label, so it always refers to the row of the latest download started.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.photo.story.EmptyPauseListener;
import app.photo.story.EmptyScanCompletedListener;
import app.photo.story.InstaStoriesProgressListener;
import app.photo.story.InstaStoriesStartListener;
import app.photo.story.StoryDownloadClickListener;

import java.io.File;
import java.util.List;

/**
 * One user's stories; each row downloads its item, then offers share and open.
 */
public class StoriesListAdapter extends RecyclerView.Adapter<StoriesListAdapter.ViewHolder> {
    /**
     * Used for inflation, Glide loads, the notification, toasts and starting the share chooser and
     * the open screen.
     */
    private final Context context;
    /**
     * Held by reference and read at every bind and count, so whoever changes it must notify the
     * adapter for the list to update.
     */
    private final List<ItemModel> items;
    /**
     * The percent of the latest download: that row's download label.
     */
    public TextView txtpercentage;

    public StoriesListAdapter(Context context, List<ItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.insta_story_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemModel item = items.get(position);
        // The item's candidate list must not be empty, since get(0) throws on an empty list.
        Glide.with(context).load(item.getImage_versions2().getCandidates().get(0).getUrl()).into(holder.imageView);
        // Rebuilt at each bind so the listener holds the item and holder of the current position,
        // not those this recycled row showed before.
        holder.tv_download.setOnClickListener(new StoryDownloadClickListener(this, item, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void downloaddate(String url, String dirPath, String fileName, final TextView tv_download, final LinearLayout llshare) {
        // Points the shared field at this row's label; a download started later from another row
        // replaces it.
        txtpercentage = tv_download;
        // Plain concatenation, so dirPath must end with a separator: "/a/b/" and "x.mp4" give
        // "/a/b/x.mp4".
        final String path = dirPath + fileName;
        // One builder per download, titled with the file name; the progress listener and the
        // completion handler both work on this same builder.
        final NotificationCompat.Builder builder = Utils.downloadNotification(context, fileName);
        DownloadRequest download = new DownloadRequestBuilder(url, dirPath, fileName).build();
        download.setOnStartOrResumeListener(new InstaStoriesStartListener(this));
        download.setOnProgressListener(new InstaStoriesProgressListener(this, builder));
        download.setOnPauseListener(EmptyPauseListener.INSTANCE);
        download.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                tv_download.setText("Downloaded");
                // Share and open are wired only on completion, so neither can point at a file
                // whose download has not finished.
                llshare.setVisibility(View.VISIBLE);
                llshare.findViewById(R.id.story_share).setOnClickListener(v -> share(path));
                // Passes the path as a Uri parsed from the bare path, with no scheme, under the
                // extra "VIDEO", whatever the file type.
                llshare.findViewById(R.id.story_open).setOnClickListener(v -> context.startActivity(new Intent(context, ShowInstaCreationActivity.class).putExtra("VIDEO", Uri.parse(path))));
                // setProgress(0, 0, false) removes the progress bar from the notification.
                builder.setProgress(0, 0, false).setContentText("Download complete");
                // The id is the path's hash, so downloading the same path again replaces that
                // notification rather than adding another.
                NotificationManagerCompat.from(context).notify(path.hashCode(), builder.build());
                // Lets the media scanner add the finished file, so gallery apps can list it.
                MediaScannerConnection.scanFile(context, new String[]{path}, null, EmptyScanCompletedListener.INSTANCE);
            }

            @Override
            public void onError(Error error) {
                // On failure the label goes back to its starting text so the row can be tapped
                // again; the share bar is left as it was.
                tv_download.setText("Download");
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void share(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(path.endsWith(".mp4") ? "video/*" : "image/*");
        // The authority is the package name plus ".provider"; the path must lie under a root that
        // provider declares, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)));
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Finds the thumbnail, download label and share bar once per row, so binding does no view
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tv_download;
        public LinearLayout llshare;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.story_image);
            tv_download = itemView.findViewById(R.id.tv_download);
            llshare = itemView.findViewById(R.id.llshare);
        }
    }
}
