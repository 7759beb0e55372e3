/*
 * Runnable that copies the system clipboard's first item into the fragment's static et_text field.
 * It coerces the item to text, so a clip that is not plain text still yields a string. The field
 * is left untouched when there is no clip or the text is empty.
 */
package app.photo.story;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.veldara.photo.oncake.birthday.photoeditor.insta.Instagram_main_fragment;

public final class InstaPasteClipboardRunnable implements Runnable {
    public final Instagram_main_fragment fragment;

    public InstaPasteClipboardRunnable(final Instagram_main_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // requireActivity throws if the fragment is detached when the runnable runs.
        final ClipboardManager clipboardManager = (ClipboardManager)this.fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            final ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip.getDescription().hasMimeType("text/plain")) {
                primaryClip.getItemAt(0).getText().toString();
            }
            final String string = primaryClip.getItemAt(0).coerceToText(this.fragment.getContext()).toString();
            if (!string.isEmpty()) {
                Instagram_main_fragment.et_text.setText(string);
            }
        }
    }
}
