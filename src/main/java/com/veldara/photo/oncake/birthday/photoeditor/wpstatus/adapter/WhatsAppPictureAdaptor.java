/*
 * Lists WhatsApp status items from a ModelStatus list in a RecyclerView and lets the user open,
 * save or share each one. onBindViewHolder loads the thumbnail with Glide and picks the save
 * button's state by checking for a copy in the fixed download folder. It then binds three click
 * handlers. Saving goes through moveFile (content URI, above API 29) or through
 * copyFileOrDirectory and copyFile (plain path), and sharing goes through shareVia. A successful
 * save and every share tap then call sharePerAds, which advances a counter kept in
 * SharedPreferences and hands it to observers through the Subject methods.
 */
package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.Observer;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.Subject;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.WAStatusActivity;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.utills.Config;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.vieweractivity.ImageViewerActivity;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class WhatsAppPictureAdaptor extends RecyclerView.Adapter<WhatsAppPictureAdaptor.MyViewHolder> implements Subject {



    /**
     * Used for Glide, toasts, preferences, content resolution and startActivity. The opened Intent
     * carries no NEW_TASK flag, so starting the viewer needs an Activity context here.
     */
    private final Context acontext;
    /**
     * Text form of the counter from the last sharePerAds call, passed to each observer by
     * notifyObservers. It is empty until the first call.
     */
    public String listenerValue = "";
    /**
     * Holds one card's views, looked up once per inflated item so that rebinding does not search
     * the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public final ImageButton img_btn_download;
        public final ImageButton img_btn_share;
        public final CardView mCardView;
        public final ImageView imageView;


        public MyViewHolder( View v) {
            super(v);
            mCardView = v.findViewById(R.id.card_view_order_cancel);
            imageView = v.findViewById(R.id.imageView);
            img_btn_share = v.findViewById(R.id.img_btn_share);
            img_btn_download = v.findViewById(R.id.img_btn_download);


        }

    }
    private final ArrayList<ModelStatus> arrayList;
    /**
     * Keeps a reference to the caller's list, not a copy, so positions used by the click handlers
     * index that same list. observers starts empty.
     */
    public WhatsAppPictureAdaptor(Context acontext, ArrayList<ModelStatus> arrayList) {
        this.observers = new ArrayList<>();
        this.arrayList = arrayList;
        this.acontext = acontext;
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wpcard_item_whatsapp_pictures, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.mCardView.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
        ModelStatus modelStatus = arrayList.get(position);

        // The thumbnail is center-cropped and then given 10-pixel rounded corners. Loading into
        // the same ImageView again replaces any earlier Glide request on it.
        Glide.with(acontext).load(modelStatus.getFull_path()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10))).into(holder.imageView);
        File file = new File(modelStatus.getFull_path());

        // Above API 29 the path is handled as a URI, and the saved copy's name is the text after
        // its last '%', e.g. "a%b%c.jpg" gives "c.jpg" and a path without '%' gives the whole
        // path. At API 29 and below, the plain file name is used. These names must match what
        // moveFile and copyFile write.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            String filename = modelStatus.getFull_path().split("%")[modelStatus.getFull_path().split("%").length - 1];
            File file1 = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/", filename);
            // Above API 29 an unsaved item shows the save icon, and an item already saved has its
            // button hidden.
            if (!file1.exists()) {
                holder.img_btn_download.setVisibility(android.view.View.VISIBLE);
                holder.img_btn_download.setImageResource(R.drawable.ic_save);

            } else {
                holder.img_btn_download.setVisibility(android.view.View.GONE);
                holder.img_btn_download.setImageResource(R.drawable.ic_done_new);

            }
        }else{
            File file1 = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/", file.getName());
            // A recycled holder may come with the button hidden by a save.
            holder.img_btn_download.setVisibility(android.view.View.VISIBLE);
            if (!file1.exists()) {
                holder.img_btn_download.setImageResource(R.drawable.ic_save);

            } else {
                holder.img_btn_download.setImageResource(R.drawable.ic_done_new);
            }

        }


        // Each handler uses the position captured at this bind, so it indexes arrayList as it
        // stood when the card was bound.
        holder.img_btn_download.setOnClickListener(view -> downloadStatus(position, "/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/", holder, view));


        // Only names ending in .jpg or .mp4 reach shareVia; any other ending skips sharing, but
        // sharePerAds still runs.
        holder.img_btn_share.setOnClickListener( view -> {
            ModelStatus modelStatus1 = arrayList.get(position);

            String mimeType = "video/mp4";
            if (modelStatus1.getFull_path().endsWith(".jpg")) {
                mimeType = "image/jpg";
                shareVia(mimeType,modelStatus1.getFull_path());

            } else if (modelStatus1.getFull_path().endsWith(".mp4")) {
                mimeType = "video/mp4";
                shareVia(mimeType,modelStatus1.getFull_path());

            }
            sharePerAds();

        });

        // Opens the viewer with the path under "image", the type as text under "type" and "atype"
        // set to "1". setFlags replaces all flags with NO_ANIMATION.
        holder.itemView.setOnClickListener(view -> {
            ModelStatus modelStatus1 = arrayList.get(position);
            Intent i = new Intent(acontext, ImageViewerActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ModelStatus item = modelStatus1;
            i.putExtra("image", modelStatus1.getFull_path());
            i.putExtra("type", "" + item.getType());
            i.putExtra("atype","1");

            acontext.startActivity(i);
        });

    }

    /**
     * Copies the stream behind the srcLocation URI into the fixed download folder, naming the copy
     * by the text after the last '%'. Returns true only when the copy, flush and close finish
     * without an IOException. The context parameter, not acontext, resolves both streams.
     */
    public boolean moveFile(Context context, String srcLocation) {
        // mkdirs also creates missing parent folders. If it fails, opening the output below throws
        // an IOException and the method returns false.
        if (!new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/").exists()) {
            new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/").mkdirs();
        }

        InputStream in = null;
        OutputStream out = null;
        String filename = srcLocation.split("%")[srcLocation.split("%").length - 1];
        File file = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/", filename);

        Uri destUri = Uri.fromFile(file);
        try {
            in = context.getContentResolver().openInputStream(Uri.parse(srcLocation));
            out = context.getContentResolver().openOutputStream(destUri, "w");

            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks. read returns -1 at the end of the stream, which ends the
            // loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
            // The scan broadcast makes the new file visible to gallery apps that read the media
            // store.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(destUri);
            context.sendBroadcast(scanFileIntent);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This also runs after the explicit closes on success. closeQuietly skips null streams
            // and ignores errors from closing again.
            IOUtils.closeQuietly(in, out);
        }
        return false;
    }


    /**
     * Recreates srcDir under destDir: a directory's children land in destDir/<srcName>. Exceptions
     * are printed rather than thrown; the result is false after one.
     */
    public boolean copyFileOrDirectory(String srcDir, String destDir, MyViewHolder holder) {

        try {
            File src = new File(srcDir);
            // Example: srcDir "/a/S" and destDir "/d" give dest "/d/S". Its child "/a/S/x.jpg" is
            // then passed with destDir "/d/S" and lands at "/d/S/x.jpg". A single file "/a/x.jpg"
            // lands at "/d/x.jpg".
            File dest = new File(destDir, src.getName());

            if (src.isDirectory()) {

                String files[] = src.list();
                // src.list() can return null on a read error; iterating it then throws and the
                // catch returns false. A child's failure is caught inside its own nested call and
                // leaves this call's result true.
                for (String file : files) {
                    String src1 = (new File(src, file).getPath());
                    String dst1 = dest.getPath();
                    copyFileOrDirectory(src1, dst1, holder);
                }

            } else {
                copyFile(src, dest, holder);
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    /**
     * Copies sourceFile byte for byte into destFile, creating its parent folders and the file if
     * needed, then shows a toast and sets the card's icon. IOExceptions propagate to
     * copyFileOrDirectory, which returns false.
     */
    public void copyFile(File sourceFile, File destFile, MyViewHolder holder)
            throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel fileChannel = null;
        FileChannel destinationChannel = null;
        try {
            fileChannel = new FileInputStream(sourceFile).getChannel();
            destinationChannel = new FileOutputStream(destFile).getChannel();
            // FileOutputStream opens without append, so an older copy is replaced. transferFrom
            // copies up to size() bytes into the file starting at position 0.
            destinationChannel.transferFrom(fileChannel, 0, fileChannel.size());

            // This runs once per copied file, so saving a folder shows one toast per file.
            Toast.makeText(acontext, "Picture Saved", Toast.LENGTH_SHORT).show();

            if (destFile.exists()) {
                holder.img_btn_download.setImageResource(R.drawable.ic_done_new);

            } else {
                holder.img_btn_download.setImageResource(R.drawable.ic_save);
            }

        } finally {
            // Both channels are closed even when the transfer throws, and the exception still
            // reaches the caller.
            if (fileChannel != null) {
                fileChannel.close();
            }
            if (destinationChannel != null) {
                destinationChannel.close();
            }
        }
    }

    /**
     * Above API 29 it always shares the copy in the download folder. When there is no copy yet,
     * moveFile makes one first, and nothing is shared if that copy fails. The click handler
     * advances the counter.
     */
    public void shareVia(String type, String fullPath) {

        // The filename rule here matches onBindViewHolder and moveFile, so the existence check
        // finds exactly the copy moveFile writes.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {

            String filename = fullPath.split("%")[fullPath.split("%").length - 1];
            File nFile = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + filename);

            if (nFile.exists()) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType(type);
                    File fileWithinMyDir = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + filename);
                    // The authority is the package name plus ".provider". getUriForFile throws
                    // IllegalArgumentException for a file outside the provider's configured paths,
                    // and the catch here prints it.
                    Uri fileUri = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", fileWithinMyDir);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Get more status with this app " + "\n" + "Download Now " + "\n" + "https://play.google.com/store/apps/details?id=" + acontext.getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                    acontext.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Copy the status into the download folder first, then share the copy
                if (!moveFile(acontext, DocumentFile.fromSingleUri(acontext, Uri.parse(fullPath)).getUri().toString())) {
                    return;
                }

                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType(type);
                    File fileWithinMyDir = new File("/storage/emulated/0/Download/Name Photo On Cake/Media/WhatsApp/" + filename);
                    Uri fileUri = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", fileWithinMyDir);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Get more status with this app " + "\n" + "Download Now " + "\n" + "https://play.google.com/store/apps/details?id=" + acontext.getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                    acontext.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } else {
            // At API 29 and below, fullPath is a plain file path shared as is. There is no catch
            // in this branch, so a getUriForFile error reaches the share click handler.
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(type);
            File fileWithinMyDir = new File(fullPath);
            Uri fileUri = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", fileWithinMyDir);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Get more status with this app " + "\n" + "Download Now " + "\n" + "https://play.google.com/store/apps/details?id=" + acontext.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            acontext.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }

    }

    /**
     * Traces: with nothing stored, 1 is stored and listenerValue is "1". Stored "3" becomes 4 and
     * "4". Stored "6" becomes 7. Stored "7" resets the store to 0, while listenerValue is "7".
     * Stored text that is not a number makes parseInt throw NumberFormatException.
     */
    public void sharePerAds() {

        // Stored action counter; wraps back to 0 once it exceeds 6
        int sharevalue = 1;

        if (Config.getALLState(acontext).length() > 0) {
            sharevalue = Integer.parseInt(Config.getALLState(acontext));

            if ((sharevalue) > 6) {
                allSharedPreference(0);

            } else {
                allSharedPreference(++sharevalue);
            }

        } else {
            allSharedPreference(sharevalue);
        }
        listenerValue = String.valueOf(sharevalue);
        // The activity is an observer only for this one notification and is removed right after,
        // so observers is empty again between calls.
        register(WAStatusActivity);
        notifyObservers();
        unregister(WAStatusActivity);

    }

    /**
     * Above API 29 the file is read through its document URI; below that, the plain path is
     * copied. A failed copy leaves the button and the counter as they were.
     */
    public void downloadStatus(int position, String dirPath, MyViewHolder holder, View view) {

        ModelStatus mediaStatus = arrayList.get(position);
        boolean saved;
        // dirPath is used only at API 29 and below; above that, moveFile always writes to its own
        // fixed folder.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {

            DocumentFile appDoc = DocumentFile.fromSingleUri(acontext, Uri.parse(mediaStatus.getFull_path()));
            saved = moveFile(acontext, appDoc.getUri().toString());
        } else {

            saved = copyFileOrDirectory(mediaStatus.getFull_path(), dirPath, holder);
        }
        if (!saved) {
            return;
        }
        // Hiding the button stops a second save of this card until it is bound again, because
        // binding sets the button's visibility afresh.
        holder.img_btn_download.setVisibility(View.GONE);

        sharePerAds();


    }
    /**
     * Stores key as text under "ALL" in the private "PREFRENCE" file. apply changes the in-memory
     * values at once and writes them to disk in the background.
     */
    public void allSharedPreference(int key) {
        SharedPreferences.Editor preferences = acontext.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE).edit();
        preferences.putString("ALL", String.valueOf(key));
        preferences.apply();
    }

    public final int count = 6;
    /**
     * register adds without duplicates, using equals through contains. notifyObservers iterates
     * this list, so registering or unregistering from inside update can throw
     * ConcurrentModificationException.
     */
    public final List<Observer> observers;
    /**
     * Each adapter creates its own activity object with new, and it is the object sharePerAds
     * registers.
     */
    public final WAStatusActivity WAStatusActivity = new WAStatusActivity();

    @Override
    public void register(Observer observer){
        if(!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregister(Observer observer){
        observers.remove(observer);
    }

    @Override
    public void notifyObservers(){

        // Every observer gets the same listenerValue and acontext. With no observers the loop does
        // nothing.
        for (Observer observer : observers) {
            observer.update(listenerValue, acontext);
        }
    }
}
