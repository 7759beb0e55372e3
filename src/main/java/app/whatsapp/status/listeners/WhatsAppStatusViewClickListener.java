/*
 * Row click handler that opens a saved status in a viewer activity: a .jpg path goes to
 * ImageViewerActivity under the extra key "image", and any other path goes to VIdeoViewerActivity
 * under "video".
 */
package app.whatsapp.status.listeners;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter.WhatsAppSavedStatusesAdaptor;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.vieweractivity.ImageViewerActivity;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.vieweractivity.VIdeoViewerActivity;

public final class WhatsAppStatusViewClickListener implements View.OnClickListener {
    public final WhatsAppSavedStatusesAdaptor.MyViewHolder holder;

    @Override
    public final void onClick(View view) {
        // A row that was just removed or is being rebound has no position, and nothing to open.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        ModelStatus status = holder.outerAdapter.arrayList.get(holder.getAdapterPosition());
        Intent intent;
        String extraKey;
        // The test is case-sensitive, so a path ending in .JPG or .png takes the video branch.
        if (status.getFull_path().endsWith(".jpg")) {
            intent = new Intent(holder.outerAdapter.acontext, ImageViewerActivity.class);
            extraKey = "image";
        } else {
            intent = new Intent(holder.outerAdapter.acontext, VIdeoViewerActivity.class);
            extraKey = "video";
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(extraKey, status.getFull_path());
        // Concatenating with an empty string sends the type as its String form, so the viewer gets
        // a string extra.
        intent.putExtra("type", "" + status.getType());
        // This listener always sends atype as the string "0".
        intent.putExtra("atype", "0");
        // Started from the adapter's stored acontext rather than from the clicked view's context.
        holder.outerAdapter.acontext.startActivity(intent);
    }

    public WhatsAppStatusViewClickListener(WhatsAppSavedStatusesAdaptor.MyViewHolder holder) {
        this.holder = holder;
    }
}
