/*
 * Backs a grid of saved status items: each row shows a Glide thumbnail of the item's path, and its
 * share, delete and open taps go to listener objects built once per holder and handed that holder.
 * Through the holder's outerAdapter those rows can reach the adapter's work methods. A delete
 * removes the file from disk before it removes the row, so the list keeps matching the disk. A
 * share builds a chooser intent for a file exposed through FileProvider, copying the file first
 * with moveFile on API levels above 29 when no copy exists. A share counter kept in
 * SharedPreferences is advanced and pushed as text to an observer that is registered only for the
 * length of each sharePerAds call.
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

import app.whatsapp.status.listeners.WhatsAppStatusDeleteClickListener;
import app.whatsapp.status.listeners.WhatsAppStatusShareClickListener;
import app.whatsapp.status.listeners.WhatsAppStatusViewClickListener;

import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class WhatsAppSavedStatusesAdaptor extends RecyclerView.Adapter<WhatsAppSavedStatusesAdaptor.MyViewHolder> implements Subject {
    /**
     * Threshold that sharePerAds compares the stored counter against; only a value strictly
     * greater than it triggers the reset.
     */
    public final int count;
    public final List<Observer> observers;
    public final Context acontext;
    public final ArrayList<ModelStatus> arrayList;
    /**
     * Observer built with new in the constructor; sharePerAds adds it just before notifying and
     * removes it right after, so it is not left in observers between calls.
     */
    public final WAStatusActivity WAStatusActivity;
    /**
     * Text form of the last counter value computed by sharePerAds; it is empty until the first
     * call, and it is what notifyObservers hands to each observer.
     */
    public String listenerValue;

    public WhatsAppSavedStatusesAdaptor(Context context, ArrayList<ModelStatus> arrayList) {
        this.WAStatusActivity = new WAStatusActivity();
        this.count = 6;
        this.listenerValue = "";
        this.arrayList = arrayList;
        this.acontext = context;
        this.observers = new ArrayList();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View v1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wpcard_item_whatsapp_saved_pictures, parent, false);
        MyViewHolder holder = new MyViewHolder(v1);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.mCardView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final ModelStatus arrayList1 = arrayList.get(position);
        // Glide applies the transforms in order: the image is first cropped to fill the view, then
        // its corners are rounded with a 10 pixel radius, so the rounding follows the view's
        // bounds.
        Glide.with(acontext)
                .load(arrayList1.getFull_path())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(10))
                )
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so any change made to
        // that list outside removeAt needs its own notify call.
        return arrayList.size();
    }

    public void removeAt(int position) {

        // A position outside the list throws IndexOutOfBoundsException here, before any notify
        // call is made.
        arrayList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one each move up by one position, so they are rebound from
        // position onward; the count passed is the list size after removal.
        notifyItemRangeChanged(position, arrayList.size());
    }

    @Override
    public void register(Observer observer) {
        // Duplicates are skipped, so registering the same observer twice still gives it one update
        // per notify.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregister(Observer observer) {
        // Removing an observer that was never registered leaves the list unchanged.
        observers.remove(observer);
    }

    @Override
    public void notifyObservers() {
        // Observers are called in registration order, each with the current listenerValue and the
        // adapter's context.
        for (Observer observer : observers) {
            observer.update(listenerValue, acontext);
        }
    }

    /**
     * Non-static, so each holder can expose the enclosing adapter to its listeners through
     * outerAdapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final ImageButton img_btn_delete;
        public final ImageButton img_btn_share;
        public final CardView mCardView;
        public final WhatsAppSavedStatusesAdaptor outerAdapter = WhatsAppSavedStatusesAdaptor.this;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.card_view_order_cancel);
            imageView = itemView.findViewById(R.id.imageView);
            img_btn_share = itemView.findViewById(R.id.img_btn_share);
            // Listeners are created once per holder and receive the holder rather than a position,
            // so they stay attached while the holder is rebound to other items.
            img_btn_share.setOnClickListener(new WhatsAppStatusShareClickListener(MyViewHolder.this));
            img_btn_delete = itemView.findViewById(R.id.img_btn_delete);
            img_btn_delete.setOnClickListener(new WhatsAppStatusDeleteClickListener(MyViewHolder.this));
            itemView.setOnClickListener(new WhatsAppStatusViewClickListener(MyViewHolder.this));
        }

    }

    public void allSharedPreference(int share) {
        // Writes the counter as text under key ALL in the private PREFRENCE file; apply updates
        // the in-memory values at once and writes to disk in the background.
        SharedPreferences preferences = acontext.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ALL", String.valueOf(share));
        editor.apply();

    }

    // Advances the stored share counter (storing 0 once it passes 6) and reports the value to WAStatusActivity
    public void sharePerAds() {
        // Worked values: nothing stored reports 1 and stores 1; a stored 3 reports 4 and stores 4;
        // a stored 7 is above count, so 7 is reported and 0 stored, and the next call reports 1.
        // Stored text that is not a number makes parseInt throw NumberFormatException.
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
        // Adding, notifying and removing in this order delivers the value once and leaves
        // WAStatusActivity out of observers afterwards, even if it had been registered before.
        register(WAStatusActivity);
        notifyObservers();
        unregister(WAStatusActivity);
    }

    public void deleteFile(final String filePath, final int arrayPostion) {
        final File fdelete = new File(filePath);
        // A path with no file behind it is ignored silently: no toast is shown and the row stays.
        if (fdelete.exists()) {
            boolean file_deleted = fdelete.delete();
            // The row is removed only after the file is really gone; arrayPostion must be the row
            // that holds filePath.
            if (file_deleted) {
                removeAt(arrayPostion);
                Toast.makeText(acontext, "Delete Success", Toast.LENGTH_SHORT).show();
                System.out.println("file Deleted :" + filePath);
            } else {
                Toast.makeText(acontext, "Delete Failed", Toast.LENGTH_SHORT).show();
                System.out.println("file not Deleted :" + filePath);
            }
        }
    }

    // Above API 29 the copy in the app's WhatsApp folder is shared, and it is created first if missing
    public void shareVia(String type, String fullpath) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Saved items are plain file paths, so the name is the file's own name.
            String name = new File(fullpath).getName();
            File fileUri = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + name);
            // An existing copy is reused, so repeated shares of the same item copy it only once.
            if (fileUri.exists()) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType(type);
                    File media = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + name);
                    // FileProvider turns the file into a content URI under the authority package
                    // name plus .provider, and throws IllegalArgumentException if that provider's
                    // paths do not cover the folder; the catch below prints it.
                    Uri uri = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", media);
                    share.putExtra(Intent.EXTRA_TEXT, "Get more status with this app \nDownload Now \nhttps://play.google.com/store/apps/details?id=" + acontext.getPackageName());
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // The chooser lets the user pick the target app on each share instead of using
                    // a saved default.
                    acontext.startActivity(Intent.createChooser(share, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Nothing is shared when the copy fails; the click listener advances the counter.
                Uri uri=DocumentFile.fromSingleUri(acontext, Uri.parse(fullpath)).getUri();
                // fromSingleUri wraps the parsed string, and moveFile receives its URI as text and
                // takes the copy's name from that text.
                if (!moveFile(acontext,uri.toString())) {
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
            // On API 29 and below, the original file is shared with no copy, and exceptions are
            // not caught here, so a FileProvider failure reaches the caller.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(type);
            File media = new File(fullpath);
            Uri uri = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", media);
            share.putExtra(Intent.EXTRA_TEXT, "Get more status with this app \nDownload Now \nhttps://play.google.com/store/apps/details?id=" + acontext.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, uri);
            acontext.startActivity(Intent.createChooser(share, "Share via"));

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
        // The copy is named after the text after the last '%', or the whole string when there is
        // none.
        String name = sourcePath.split("%")[sourcePath.split("%").length - 1];
        Uri destUri = Uri.fromFile(new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + name));
        // try-with-resources closes both streams when the copy throws too.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(sourcePath));
             OutputStream out = context.getContentResolver().openOutputStream(destUri, "w")) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the len bytes just read, so the last partial buffer is not padded.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            // Closing before the broadcast flushes the data before the scanner is asked to read
            // the file; the automatic close at the end of the try then has nothing left to do.
            in.close();
            out.flush();
            out.close();

            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(destUri);
            context.sendBroadcast(scanFileIntent);
            // True only after the copy and the scan request; any IOException while opening,
            // reading or writing gives false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
