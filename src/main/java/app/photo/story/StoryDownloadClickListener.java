/*
 * Starts downloading one story item on click. A video item gives its first video version URL,
 * saved as story_<id>.mp4, and any other item gives its first image candidate URL, saved as
 * story_<id>.png, both into Utils.RootDirectoryInsta. The adapter's downloaddate does the download
 * and also gets the holder's tv_download and llshare views.
 */
package app.photo.story;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.CandidatesModel;
import com.veldara.photo.oncake.birthday.photoeditor.insta.ItemModel;
import com.veldara.photo.oncake.birthday.photoeditor.insta.StoriesListAdapter;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Utils;
import com.veldara.photo.oncake.birthday.photoeditor.insta.VideoVersionModel;

public final class StoryDownloadClickListener implements View.OnClickListener {
    public final StoriesListAdapter adapter;
    public final ItemModel item;
    public final StoriesListAdapter.ViewHolder holder;

    /**
     * Media type 2 is the only value treated as video, and every other value goes down the image
     * path. Only element 0 of the version or candidate list is used, so that list must hold at
     * least one entry.
     */
    @Override
    public final void onClick(View view) {
        StoriesListAdapter.ViewHolder viewHolder = this.holder;
        if (item.getMedia_type() == 2) {
            String url = ((VideoVersionModel) item.getVideo_versions().get(0)).getUrl();
            String directory = Utils.RootDirectoryInsta;
            // For an item whose id is 42, the name built here is story_42.mp4.
            StringBuilder fileName = new StringBuilder("story_");
            fileName.append(item.getId());
            fileName.append(".mp4");
            adapter.downloaddate(url, directory, fileName.toString(), viewHolder.tv_download, viewHolder.llshare);
            // This return stops the image path below from also starting a second download for a
            // video item.
            return;
        }
        String imageUrl = ((CandidatesModel) item.getImage_versions2().getCandidates().get(0)).getUrl();
        String imageDirectory = Utils.RootDirectoryInsta;
        // For an item whose id is 42, the name built here is story_42.png.
        StringBuilder imageFileName = new StringBuilder("story_");
        imageFileName.append(item.getId());
        imageFileName.append(".png");
        adapter.downloaddate(imageUrl, imageDirectory, imageFileName.toString(), viewHolder.tv_download, viewHolder.llshare);
    }

    public StoryDownloadClickListener(StoriesListAdapter adapter, ItemModel item, StoriesListAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = viewHolder;
    }
}
