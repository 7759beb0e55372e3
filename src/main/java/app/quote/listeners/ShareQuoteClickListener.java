/*
 * One listener is made per row, capturing the adapter and the row index; on click it sends that
 * row's message as plain text through a chooser started from the adapter's context.
 */
package app.quote.listeners;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.SpacificCatAdapter;

/**
 * Shares the quote at a fixed position as plain text through the system chooser.
 */
public final class ShareQuoteClickListener implements View.OnClickListener {
    public final SpacificCatAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The index is the one captured at construction, and the item is read from mlistiem at
        // click time, not when the row was bound.
        intent.putExtra(Intent.EXTRA_TEXT, adapter.mlistiem.get(position).getMessage());
        adapter.context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public ShareQuoteClickListener(SpacificCatAdapter spacificCatAdapter, int i) {
        this.adapter = spacificCatAdapter;
        this.position = i;
    }
}
