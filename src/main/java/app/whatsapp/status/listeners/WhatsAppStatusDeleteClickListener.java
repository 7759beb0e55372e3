package app.whatsapp.status.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter.WhatsAppSavedStatusesAdaptor;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;

public final class WhatsAppStatusDeleteClickListener implements View.OnClickListener {
    public final WhatsAppSavedStatusesAdaptor.MyViewHolder holder;

    @Override
    public final void onClick(View view) {
        // An IndexOutOfBoundsException from a stale position is swallowed, so no file is deleted
        // in that case.
        try {
            ModelStatus status = holder.outerAdapter.arrayList.get(holder.getAdapterPosition());
            holder.outerAdapter.deleteFile(status.getFull_path(), holder.getAdapterPosition());
        } catch (IndexOutOfBoundsException e) {
            // item position is no longer valid
        }
        // sharePerAds runs after every click, whether or not the delete happened.
        holder.outerAdapter.sharePerAds();
    }

    public WhatsAppStatusDeleteClickListener(WhatsAppSavedStatusesAdaptor.MyViewHolder holder) {
        this.holder = holder;
    }
}
