/*
 * Click handler that calls the quote tab activity's onBackPressed, so an on-screen back control
 * follows the same path as the system back key.
 */
package app.quote.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.QuoteTabActivty;

public final class QuoteBackClickListener implements View.OnClickListener {
    public final QuoteTabActivty activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public QuoteBackClickListener(QuoteTabActivty quoteTabActivty) {
        this.activity = quoteTabActivty;
    }
}
