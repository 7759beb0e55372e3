/*
 * Share button handler for a saved-status row that looks up the row's ModelStatus in the outer
 * adapter's list and passes its path to shareVia with a MIME type picked by extension.
 */
package app.whatsapp.status.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.adapter.WhatsAppSavedStatusesAdaptor;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.models.ModelStatus;

public final class WhatsAppStatusShareClickListener implements View.OnClickListener {
  public final WhatsAppSavedStatusesAdaptor.MyViewHolder holder;

  @Override
  public final void onClick(View view) {
    // A row that was just removed or is being rebound has no position, and nothing to share.
    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
      return;
    }
    ModelStatus status = holder.outerAdapter.arrayList.get(holder.getAdapterPosition());
    // Only paths ending in .jpg or .mp4 are shared; any other ending skips shareVia.
    if (status.getFull_path().endsWith(".jpg")) {
      holder.outerAdapter.shareVia("image/jpg", status.getFull_path());
    } else if (status.getFull_path().endsWith(".mp4")) {
      holder.outerAdapter.shareVia("video/mp4", status.getFull_path());
    }
    // Reached after either share branch or neither, but not on the NO_POSITION early return.
    holder.outerAdapter.sharePerAds();
  }

  public WhatsAppStatusShareClickListener(WhatsAppSavedStatusesAdaptor.MyViewHolder holder) {
    this.holder = holder;
  }
}
