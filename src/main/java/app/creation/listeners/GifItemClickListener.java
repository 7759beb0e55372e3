/*
 * Item click handler that opens ShowActivity for a tapped GIF entry, with the tapped index and all
 * of the fragment's paths.
 */
package app.creation.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldara.photo.oncake.birthday.photoeditor.creation.GIFFrag;
import com.veldara.photo.oncake.birthday.photoeditor.creation.ShowActivity;

public final class GifItemClickListener implements AdapterView.OnItemClickListener {
    public final GIFFrag gifFrag;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(gifFrag.getContext(), ShowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Zero-based adapter index: the fifth item sends 4, matched against the ALL_PATH extra
        // below.
        intent.putExtra("POSITION", position);
        // The list is taken from the fragment at click time.
        intent.putStringArrayListExtra("ALL_PATH", gifFrag.filePaths);
        gifFrag.startActivity(intent);
    }

    public GifItemClickListener(GIFFrag fragment) {
        this.gifFrag = fragment;
    }
}
