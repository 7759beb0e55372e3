/*
 * Shows quote messages in a list with share and copy buttons on each row. Each bind sets the row
 * text and attaches new click listeners that are given this adapter and the row position, so the
 * listeners reach the quote through the adapter's public list.
 */
package com.veldara.photo.oncake.birthday.photoeditor.bdayquote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.quote.listeners.CopyQuoteClickListener;
import app.quote.listeners.ShareQuoteClickListener;

import java.util.ArrayList;

public class SpacificCatAdapter extends RecyclerView.Adapter<SpacificCatAdapter.VideoHolder> {
    public final Context context;
    public final ArrayList<Quotemodel.Datum> mlistiem;
    private final LayoutInflater mInflater;


    public SpacificCatAdapter(Context context, ArrayList<Quotemodel.Datum> mlistiem) {
        this.context = context;
        this.mlistiem = mlistiem;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return mlistiem != null ? mlistiem.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has view type 0, so bind and create always take their first branch.
        return 0;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, @SuppressLint("RecyclerView") final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            holder.tv_cat_qoute.setText(mlistiem.get(position).getMessage());
            // Listeners are replaced on every bind, so a recycled holder acts on its new row. The
            // position is the one captured at bind time and is not updated if rows move without a
            // rebind.
            holder.cat_share.setOnClickListener(new ShareQuoteClickListener(this, position));
            holder.cat_copy.setOnClickListener(new CopyQuoteClickListener(this, position));
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new VideoHolder(mInflater.inflate(R.layout.spacific_cat_row, parent, false));
        }
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.spacific_cat_row, parent, false);
        return new VideoHolder(v1);
    }


    /**
     * Looks up the quote text and the copy and share icons once per inflated row, so binding only
     * sets values and listeners.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final TextView tv_cat_qoute;
        public final ImageView cat_copy,cat_share;

        public VideoHolder(View itemView) {
            super(itemView);
            tv_cat_qoute = itemView.findViewById(R.id.tv_cat_qoute);
            cat_copy = itemView.findViewById(R.id.cat_copy);
            cat_share = itemView.findViewById(R.id.cat_share);
        }
    }



}
