/*
 * Click handler for one item of the downloaded-files list that opens ShowInstaCreationActivity on
 * that file. The adapter and position are captured when the listener is created, and the click
 * reads the adapter's list at that position.
 */
package app.photo.story;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.InstaDownloadedStatusAdapter;
import com.veldara.photo.oncake.birthday.photoeditor.insta.ShowInstaCreationActivity;

public final class InstaDownloadedClickListener implements View.OnClickListener {
    public final InstaDownloadedStatusAdapter adapter;
    public final int position;

    public InstaDownloadedClickListener(InstaDownloadedStatusAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ShowInstaCreationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The stored string is parsed into a Uri and passed under the VIDEO key.
        intent.putExtra("VIDEO", Uri.parse(adapter.fileArrayList.get(this.position)));
        this.adapter.context.startActivity(intent);
    }
}
