/*
 * Queries the device's images in MediaStore for path, bucket id and bucket name, newest added
 * first, and groups them into directories in one pass. Each photo whose file exists goes into "All
 * Photos" and into its bucket's directory as the same Photo object. The callback is invoked on the
 * calling thread, after the cursor is read and closed.
 */
package com.veldara.photo.oncake.birthday.photoeditor.picker.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.Photo;
import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from MediaStore, grouped by folder.
 */
public class MediaStoreHelper {

    /**
     * Receives the finished directory list.
     */
    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    /**
     * Hands the callback "All Photos" followed by one directory per folder, newest photo first.
     * Rows whose file is gone are skipped.
     */
    public static void getPhotoDirs(Context context, PhotosResultCallback resultCallback) {
        PhotoDirectory all = new PhotoDirectory(context.getString(R.string.picker_all_photos));
        // Keyed by bucket id rather than name, so two folders with the same display name stay
        // apart. The LinkedHashMap keeps folders in the order their newest photo appears.
        Map<String, PhotoDirectory> buckets = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // When the query returns null, the callback still gets a list holding only an empty "All
        // Photos".
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (!FileUtils.fileIsExists(path)) {
                    continue;
                }
                String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                PhotoDirectory directory = buckets.get(bucketId);
                // A bucket's first photo creates its directory, named by that row's display name.
                if (directory == null) {
                    directory = new PhotoDirectory(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                    buckets.put(bucketId, directory);
                }
                Photo photo = new Photo(path);
                // Added in cursor order, so each folder also stays newest first.
                directory.getPhotos().add(photo);
                all.getPhotos().add(photo);
            }
            cursor.close();
        }
        List<PhotoDirectory> directories = new ArrayList<>();
        // "All Photos" is always first; the fragment's camera result relies on index 0 being this
        // directory.
        directories.add(all);
        directories.addAll(buckets.values());
        // Called even when nothing was found, so the receiver always gets at least one directory.
        resultCallback.onResultCallback(directories);
    }
}
