/*
 * Backs a grid of status thumbnails whose rows each offer save, share and open actions, all wired
 * in onBindViewHolder with the bound position captured in lambdas. Each bind checks whether a copy
 * already exists in a fixed folder under Download and sets the save button's visibility and icon
 * to match. Saving copies through the content resolver on API levels above 29 and through file
 * channels below that. A finished save hides the button and advances a share counter kept in
 * SharedPreferences, and every share tap advances that counter too. The counter is pushed as text
 * to an observer registered only for the length of each sharePerAds call, and tapping a row opens
 * VIdeoViewerActivity with the item's path and type.
 */
package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.Observer;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.Subject;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.WAStatusActivity;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.utills.Config;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.vieweractivity.VIdeoViewerActivity;

import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WhatsAppVideosAdaptor extends RecyclerView.Adapter<WhatsAppVideosAdaptor.MyViewHolder> implements Subject {


    /**
     * Threshold that sharePerAds compares the stored counter against; only a value strictly
     * greater than it triggers the reset.
     */
    public final int count;
    public final List<Observer> observers;
    private final ArrayList<ModelStatus> arrayList;
    private final Context acontext;
    /**
     * Built with new in the constructor and present in observers only while sharePerAds notifies.
     */
    public final WAStatusActivity WAStatusActivity;
    /**
     * Last counter value as text; it is empty until sharePerAds first runs, and notifyObservers
     * sends it.
     */
    public String listenerValue;

    public WhatsAppVideosAdaptor(Context context, ArrayList<ModelStatus> arrayList) {
        this.WAStatusActivity = new WAStatusActivity();
        this.count = 6;
        this.listenerValue = "";
        this.arrayList = arrayList;
        this.acontext = context;
        this.observers = new ArrayList();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder looks up card_view_order_cancel, imageView, img_btn_share and
        // img_btn_download in this layout, and binding uses each of them.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wpcard_item_whatsapp_pictures, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.mCardView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ModelStatus modelStatus = arrayList.get(position);
        // Glide crops the image to fill the view first, then rounds its corners with a 10 pixel
        // radius, applying the transforms in the order given.
        Glide.with(acontext)
                .load(modelStatus.getFull_path())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(10))
                )
                .into(holder.imageView);


        // file is only read below Q, where items are plain paths and the copy is matched by its
        // file name.
        File file = new File(modelStatus.getFull_path());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String name = modelStatus.getFull_path().split("%")[modelStatus.getFull_path().split("%").length - 1];

            File fileUri = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/", name);
            // Both visibility and icon are set on every bind, because a recycled holder keeps
            // whatever state its previous item left.
            if (!fileUri.exists()) {
                holder.img_btn_download.setVisibility(View.VISIBLE);
                holder.img_btn_download.setImageResource(R.drawable.ic_save);
            } else {
                holder.img_btn_download.setVisibility(View.GONE);
                holder.img_btn_download.setImageResource(R.drawable.ic_done_new);
            }
        } else {
            // Here the button is always shown (a recycled holder may have it hidden by a save) and
            // only the icon changes.
            File fileUri = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/", file.getName());
            holder.img_btn_download.setVisibility(View.VISIBLE);
            if (!fileUri.exists()) {
                holder.img_btn_download.setImageResource(R.drawable.ic_save);
            } else {
                holder.img_btn_download.setImageResource(R.drawable.ic_done_new);
            }
        }
        // The lambdas capture position as it was at bind time, so they rely on the list being
        // rebound after any change; destinationPath is only used by the copy below API 30.
        holder.img_btn_download.setOnClickListener(view -> downloadFile(position, "/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/", holder, view));

        holder.img_btn_share.setOnClickListener(view -> {
            ModelStatus arrayList1 = arrayList.get(position);
            // Only lowercase .jpg and .mp4 suffixes are shared; any other path shares nothing, yet
            // sharePerAds still runs for the tap.
            if (arrayList1.getFull_path().endsWith(".jpg")) {
                shareVia("image/jpg", arrayList1.getFull_path());

            } else if (arrayList1.getFull_path().endsWith(".mp4")) {
                shareVia("video/mp4", arrayList1.getFull_path());
            }

            sharePerAds();

        });


        holder.itemView.setOnClickListener(view -> {
            ModelStatus arrayList12 = arrayList.get(position);
            Intent intent = new Intent(acontext, VIdeoViewerActivity.class);
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("video", arrayList12.getFull_path());
            // The type is sent as its string form through concatenation, so the viewer gets a
            // String extra rather than a number.
            intent.putExtra("type", arrayList12.getType() + "");
            intent.putExtra("atype", "1");
            acontext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Reflects the list passed in; changes made to it from outside need their own notify call.
        return arrayList.size();
    }


    @Override
    public void register(Observer observer) {
        // Skips an observer already present, so each notify reaches it only once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObservers() {
        // Each observer gets the current listenerValue and this adapter's context, in registration
        // order.
        for (Observer observer : observers) {
            observer.update(listenerValue, acontext);
        }
    }

    /**
     * Static and free of listeners: the adapter sets all click handling in onBindViewHolder each
     * time the holder is bound.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final ImageButton img_btn_download;
        public final ImageButton img_btn_share;
        public final CardView mCardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.card_view_order_cancel);
            imageView = itemView.findViewById(R.id.imageView);
            img_btn_share = itemView.findViewById(R.id.img_btn_share);
            img_btn_download = itemView.findViewById(R.id.img_btn_download);

        }

    }

    public void allSharedPreference(int share) {
        // Stores the counter as text under ALL in the private PREFRENCE file; apply makes the
        // value visible to reads at once and saves it to disk in the background.
        SharedPreferences preferences = acontext.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ALL", String.valueOf(share));
        editor.apply();

    }

    // Advances the stored share counter (storing 0 once it passes 6) and reports the value to WAStatusActivity
    public void sharePerAds() {
        // Traced: an empty store reports 1; a stored 5 reports and stores 6; a stored 6 is not
        // above count, so 7 is stored; a stored 7 is above it, so 7 is reported and 0 stored.
        // Non-numeric text makes parseInt throw NumberFormatException.
        int share = 1;
        if (Config.getALLState(acontext).length() > 0) {
            int a = Integer.parseInt(Config.getALLState(acontext));
            if (a > this.count) {
                share = a;
                allSharedPreference(0);
            } else {
                share = a + 1;
                allSharedPreference(share);
            }
        } else {
            allSharedPreference(share);

        }


        listenerValue = String.valueOf(share);
        // The observer is added, told and removed in that order, so it receives exactly this value
        // and is absent from observers afterwards.
        register(WAStatusActivity);
        notifyObservers();
        unregister(WAStatusActivity);
    }


    // Above API 29 the copy in the app's WhatsApp folder is shared, and it is created first if missing
    public void shareVia(String type, String fullpath) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Same naming rule as moveFile, applied here to fullpath itself: the text after the
            // last '%', or all of fullpath when it has none.
            String name = fullpath.split("%")[fullpath.split("%").length - 1];
            File fileUri = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + name);
            if (fileUri.exists()) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType(type);
                    File media = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + name);
                    // FileProvider uses the authority package name plus .provider and throws
                    // IllegalArgumentException if the folder is outside its configured paths; the
                    // catch prints it and nothing is shared.
                    Uri uri = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", media);
                    share.putExtra(Intent.EXTRA_TEXT, "Get more status with this app \nDownload Now \nhttps://play.google.com/store/apps/details?id=" + acontext.getPackageName());

                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    acontext.startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // moveFile derives its own name from this converted string, so this share only
                // finds the copy if both strings end with the same segment after the last '%'.
                // Nothing is shared when the copy fails.
                Uri uri = DocumentFile.fromSingleUri(acontext, Uri.parse(fullpath)).getUri();
                if (!moveFile(acontext, uri.toString())) {
                    return;
                }

                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType(type);
                    File media = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + name);
                    Uri uri1 = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", media);
                    share.putExtra(Intent.EXTRA_TEXT, "Get more status with this app \nDownload Now \nhttps://play.google.com/store/apps/details?id=" + acontext.getPackageName());
                    share.putExtra(Intent.EXTRA_STREAM, uri1);
                    acontext.startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Below API 30 the original file is shared with no copy, and exceptions from
            // FileProvider or startActivity are not caught here.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(type);
            File media = new File(fullpath);
            Uri uri = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", media);
            share.putExtra(Intent.EXTRA_TEXT, "Get more status with this app \nDownload Now \nhttps://play.google.com/store/apps/details?id=" + acontext.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, uri);
            acontext.startActivity(Intent.createChooser(share, "Share via"));
        }
    }

    public void downloadFile(int postion, final String destinationPath, MyViewHolder holder, View view) {

        // Throws IndexOutOfBoundsException if the captured position no longer exists in the list.
        ModelStatus model = arrayList.get(postion);
        boolean saved;
        // On API 30 and up, destinationPath and holder are not used: moveFile writes to its own
        // fixed folder and the icon is left as it is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Uri uri = DocumentFile.fromSingleUri(acontext, Uri.parse(model.getFull_path())).getUri();
            saved = moveFile(acontext, uri.toString());
        } else {
            // The holder is passed down so copyFile can switch the icon once the file is written.
            saved = copyFileOrDirectory(model.getFull_path(), destinationPath, holder);
        }
        // Only a finished copy hides the button and advances the counter.
        if (!saved) {
            return;
        }
        holder.img_btn_download.setVisibility(View.GONE);
        sharePerAds();
    }

    /**
     * A directory is copied as a subfolder of dstDir that keeps its name. For "/x/S" into "/d",
     * children land under "/d/S". Returns false when an exception was printed.
     */
    public boolean copyFileOrDirectory(String srcDir, String dstDir, MyViewHolder holder) {
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {
                // list() returns null for a directory it cannot read; reading its length then
                // throws and the catch returns false.
                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    // Each child call catches its own exceptions and its result is not checked, so
                    // this level returns true even when a child copy printed an error.
                    copyFileOrDirectory(src1, dst1, holder);
                }

            } else {
                // An IOException from copyFile is caught below and turned into false.
                copyFile(src, dst, holder);
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void copyFile(File sourceFile, File destFile, MyViewHolder holder) throws IOException {

        // Objects.requireNonNull throws NullPointerException when destFile has no parent; the
        // caller's catch reports that as false.
        if (!Objects.requireNonNull(destFile.getParentFile()).exists())
            destFile.getParentFile().mkdirs();

        // Creates an empty file when none exists; an existing file is kept and then overwritten,
        // since the stream below opens without append.
        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            // Copies source.size() bytes from the start of the source into the destination at
            // position 0; both channels close when the block ends, even on an exception.
            destination.transferFrom(source, 0, source.size());
            // Shown once per copied file, so a directory copy shows one toast for each file in it.
            Toast.makeText(acontext, "Video Saved", Toast.LENGTH_SHORT).show();

            // The icon follows whether the destination exists after the transfer.
            if (destFile.exists()) {
                holder.img_btn_download.setImageResource(R.drawable.ic_done_new);
            } else {
                holder.img_btn_download.setImageResource(R.drawable.ic_save);
            }

        }
    }

    // Copies the content at sourcePath into the app's WhatsApp folder and asks the media scanner to index it
    public boolean moveFile(Context context, String sourcePath) {
        // mkdirs also creates missing parents; its result is not checked, so a folder that cannot
        // be made shows up as a failed open below and a false result.
        File destinationFile = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/");
        if (!destinationFile.exists()) {
            destinationFile.mkdirs();
        }
        String name = sourcePath.split("%")[sourcePath.split("%").length - 1];
        Uri destUri = Uri.fromFile(new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + name));
        // try-with-resources closes both streams when the copy throws too.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(sourcePath));
             OutputStream out = context.getContentResolver().openOutputStream(destUri, "w")) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, ending the loop; only the len bytes just
            // read are written on each pass.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Closing before the broadcast flushes the data before the scanner reads the file; the
            // automatic close afterwards has nothing left to do.
            in.close();
            out.flush();
            out.close();

            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(destUri);
            context.sendBroadcast(scanFileIntent);
            // True only after the copy and the scan request; an IOException while opening, reading
            // or writing gives false, and downloadFile then leaves the button and counter alone.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
