/*
 * Item click handler that opens ShowActivity for a tapped cake entry, passing the tapped index
 * with the fragment's full path list.
 */
package app.creation.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldara.photo.oncake.birthday.photoeditor.creation.CakeFrag;
import com.veldara.photo.oncake.birthday.photoeditor.creation.ShowActivity;

public final class CakeItemClickListener implements AdapterView.OnItemClickListener {
    public final CakeFrag cakeFrag;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(cakeFrag.getContext(), ShowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // POSITION is the zero-based adapter index, so tapping the third item sends 2, which is
        // read against the ALL_PATH list sent beside it.
        intent.putExtra("POSITION", position);
        // filePaths is read at click time, so the list sent is the fragment's list as it is then.
        intent.putStringArrayListExtra("ALL_PATH", cakeFrag.filePaths);
        cakeFrag.startActivity(intent);
    }

    public CakeItemClickListener(CakeFrag fragment) {
        this.cakeFrag = fragment;
    }
}
