/*
 * Binds GIF entries to card rows for the staggered grid in GIFActivity. It holds the caller's list
 * by reference, so rows the activity appends show up after its range-insert notification. Each
 * bind hides the download overlay, loads the entry's image into the thumbnail with Glide, and
 * hides the progress views once the image is ready. It also attaches a click listener that carries
 * the bound position.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Datum;

import java.util.ArrayList;

public class GIFAdapter extends RecyclerView.Adapter<GIFAdapter.MyVholder> {

    private final LayoutInflater mInflater;
    public final Activity mcontext;
    /**
     * The same ArrayList instance that was passed in, not a copy; getItemCount reads its current
     * size, so any insert by the owner has to be followed by a notify call.
     */
    public final ArrayList<Datum> mlistiem;

    public GIFAdapter(Activity context, ArrayList<Datum> mData) {
        this.mcontext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mlistiem = mData;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return mlistiem != null ? mlistiem.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reports the single row type 0 for every position; both onCreateViewHolder and
        // onBindViewHolder branch on this value.
        return 0;
    }

    @Override
    public MyVholder onCreateViewHolder(ViewGroup paramViewGroup, int viewType) {
        if (viewType == 0) {
            return new MyVholder(mInflater.inflate(R.layout.frame_item, paramViewGroup, false));
        } else {
            View view = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.frame_item, paramViewGroup, false);
            return new MyVholder(view);
        }
    }

    @Override
    public void onBindViewHolder(MyVholder holder, int position) {
        int viewType = getItemViewType(position);
        holder.cardView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (viewType == 0) {
            holder.rlDownload.setVisibility(View.GONE);
            // The request listener returns false in both callbacks, so Glide still applies its
            // default handling of the result or error; on success the progress bar and loading
            // overlay are hidden, and on failure they stay as they were.
            Glide.with(mcontext).load(mlistiem.get(position).getImage()).placeholder(R.drawable.placeholder_02).listener(new RequestListener<Drawable>() {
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
            // The position is captured at bind time, and the listener receives this adapter
            // together with that index.
            holder.itemView.setOnClickListener(new GifItemClickListener(this, position));
        }
    }

    public static class MyVholder extends RecyclerView.ViewHolder {

        public final ProgressBar progressBar;
        public final RelativeLayout rlDownload, rvloading;
        public final ImageView imgThumbnail;
        public final CardView cardView;

        /**
         * Views are looked up once for each inflated row; all five ids are expected in the
         * frame_item layout.
         */
        public MyVholder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.imgThumbnail = view.findViewById(R.id.imgThumbnail);
            this.rlDownload = view.findViewById(R.id.rlDownload);
            this.rvloading = view.findViewById(R.id.rvloading);
            this.cardView = view.findViewById(R.id.card_lay);
        }
    }
}
