/*
 * Click handler for one quote row that copies that row's message text to the system clipboard and
 * confirms with a short toast.
 */
package app.quote.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.SpacificCatAdapter;

public final class CopyQuoteClickListener implements View.OnClickListener {
    public final SpacificCatAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        SpacificCatAdapter spacificCatAdapter = this.adapter;
        int i = this.position;
        ((ClipboardManager) spacificCatAdapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", spacificCatAdapter.mlistiem.get(i).getMessage()));
        Toast.makeText(spacificCatAdapter.context, "Quote Copied", Toast.LENGTH_SHORT).show();
    }

    public CopyQuoteClickListener(SpacificCatAdapter spacificCatAdapter, int i) {
        this.adapter = spacificCatAdapter;
        this.position = i;
    }
}
