/*
 * Click handler that starts the fragment's DownloadFileAsync task when a network is connected, and
 * otherwise shows a short toast asking the user to check the connection.
 */
package app.sticker.fragment.listeners;

import android.view.View;
import android.widget.Toast;

import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.All_Sticker_Fragment;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ChackInternet;

public final class StickerDownloadClickListener implements View.OnClickListener {
    public final All_Sticker_Fragment fragment;

    @Override
    public final void onClick(View view) {
        // The fragment's activity serves as the context for both the network check and the toast.
        if (ChackInternet.isNetworkConnected(fragment.getActivity())) {
            // A new task object is built on each click, since an AsyncTask instance can be
            // executed only once.
            fragment.new DownloadFileAsync().execute();
        } else {
            Toast.makeText(fragment.getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public StickerDownloadClickListener(All_Sticker_Fragment fragment) {
        this.fragment = fragment;
    }
}
