/*
 * Row click handler that forwards the row position captured at construction to the adapter's
 * instaClick callback.
 */
package app.facebook.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Insta_Download_Adapter_new;

public final class InstaItemClickListener implements View.OnClickListener {
    public final Insta_Download_Adapter_new adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        Insta_Download_Adapter_new insta_Download_Adapter_new = this.adapter;
        int i = this.position;
        // Nothing is forwarded while the adapter's string list is empty, so the callback never
        // receives a position for an empty list.
        if (insta_Download_Adapter_new.strings.size() != 0) {
            insta_Download_Adapter_new.instaClick.onClick(i);
        }
    }

    public InstaItemClickListener(Insta_Download_Adapter_new adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }
}
