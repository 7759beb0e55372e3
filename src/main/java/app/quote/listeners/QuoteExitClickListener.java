/*
 * Click handler that dismisses the dialog if it is showing and restarts the quote tab activity
 * with its own intent. It then starts a GetQuotesDataFromApi task on the old instance.
 */
package app.quote.listeners;

import android.app.Dialog;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.QuoteTabActivty;

public final class QuoteExitClickListener implements View.OnClickListener {
    public final QuoteTabActivty quoteTabActivty;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // finish() only marks the activity to close, so startActivity and the task launch below
        // still run on this instance.
        quoteTabActivty.finish();
        quoteTabActivty.startActivity(quoteTabActivty.getIntent());
        quoteTabActivty.new GetQuotesDataFromApi().execute(new Void[0]);
    }

    public QuoteExitClickListener(QuoteTabActivty quoteTabActivty, Dialog dialog) {
        this.quoteTabActivty = quoteTabActivty;
        this.dialog = dialog;
    }
}
