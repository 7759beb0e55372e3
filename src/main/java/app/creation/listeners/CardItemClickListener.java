/*
 * Item click handler that launches ShowActivity for a tapped card entry, sending the tapped index
 * and the fragment's whole path list.
 */
package app.creation.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldara.photo.oncake.birthday.photoeditor.creation.CardFrag;
import com.veldara.photo.oncake.birthday.photoeditor.creation.ShowActivity;

public final class CardItemClickListener implements AdapterView.OnItemClickListener {
    public final CardFrag cardFrag;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(cardFrag.getContext(), ShowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The index is zero-based: the first item sends 0, and it is paired with the ALL_PATH list
        // from the same fragment.
        intent.putExtra("POSITION", position);
        // The fragment's filePaths is read when the click happens, not when the listener is built.
        intent.putStringArrayListExtra("ALL_PATH", cardFrag.filePaths);
        cardFrag.startActivity(intent);
    }

    public CardItemClickListener(CardFrag fragment) {
        this.cardFrag = fragment;
    }
}
