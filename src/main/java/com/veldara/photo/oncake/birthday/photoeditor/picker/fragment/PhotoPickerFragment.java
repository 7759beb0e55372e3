/*
 * Shows the device's photos in a grid, switchable by folder, over one shared directories list.
 * onCreate makes the grid adapter around that list and sets its camera hook; the framework runs it
 * before onCreateView, which uses the adapter. onCreateView sets up a three-column grid, an
 * ArrayAdapter and ListPopupWindow over the same list, and the close, folder-bar and popup
 * listeners. It then asks MediaStoreHelper for the folders with a PhotosLoadedCallback built on
 * this fragment. onCreatemethod is how loaded folders come in. openCamera and onActivityResult
 * form a pair linked by currentPhotoPath, which is set before the camera starts and read when its
 * result returns.
 */
package com.veldara.photo.oncake.birthday.photoeditor.picker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.picker.adapter.PhotoGridAdapter;
import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.Photo;
import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.PhotoDirectory;
import com.veldara.photo.oncake.birthday.photoeditor.picker.utils.MediaStoreHelper;

import app.photo.picker.fragment.ArrowResetDismissListener;
import app.photo.picker.fragment.CloseActivityClickListener;
import app.photo.picker.fragment.DirectoryItemClickListener;
import app.photo.picker.fragment.FolderToggleClickListener;
import app.photo.picker.fragment.OpenCameraClickListener;
import app.photo.picker.fragment.PhotosLoadedCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's photos by folder, with a folder popup, a close view and a camera cell.
 */
public class PhotoPickerFragment extends Fragment {
    /**
     * Rows the folder popup shows before it scrolls.
     */
    public static final int COUNT_MAX = 4;
    /**
     * Matches onActivityResult back to the request made in openCamera.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    public ListPopupWindow listPopupWindow;
    /**
     * Both adapters hold this exact list, and it is only changed in place here (clear, addAll,
     * insert), so they keep seeing its contents.
     */
    public List<PhotoDirectory> directories = new ArrayList<>();
    public PhotoGridAdapter photoGridAdapter;
    private ArrayAdapter<PhotoDirectory> listAdapter;
    /**
     * Set by openCamera and read in onActivityResult.
     */
    private String currentPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter keeps the directories reference, so the list must be refilled, never
        // replaced, for the grid to follow it.
        photoGridAdapter = new PhotoGridAdapter(requireActivity(), directories);
        photoGridAdapter.onCameraClickListener = new OpenCameraClickListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_fragment_photo_picker, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_photos);
        // Three photos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(photoGridAdapter);
        TextView folderLabel = view.findViewById(R.id.tv_folder);
        ImageView arrow = view.findViewById(R.id.iv_arrow);
        View folderBar = view.findViewById(R.id.folder_bar);
        view.findViewById(R.id.picker_close).setOnClickListener(new CloseActivityClickListener(this));

        // Shows each PhotoDirectory by its toString, which is its name.
        listAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, directories);
        listPopupWindow = new ListPopupWindow(requireActivity());
        listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        // The popup opens against the folder bar.
        listPopupWindow.setAnchorView(folderBar);
        listPopupWindow.setAdapter(listAdapter);
        // Modal, so a tap outside dismisses it instead of reaching the views below.
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        listPopupWindow.setOnItemClickListener(new DirectoryItemClickListener(this, folderLabel));
        listPopupWindow.setOnDismissListener(new ArrowResetDismissListener(arrow));
        folderBar.setOnClickListener(new FolderToggleClickListener(this, arrow));

        // Comes last because onCreatemethod, the entry point for loaded folders, needs listAdapter
        // and listPopupWindow to be set.
        MediaStoreHelper.getPhotoDirs(requireActivity(), new PhotosLoadedCallback(this));
        return view;
    }

    /**
     * Takes the loaded folders into the grid and the popup.
     */
    public static void onCreatemethod(PhotoPickerFragment fragment, List<PhotoDirectory> directories) {
        // Refilled in place rather than reassigned, because the grid adapter and listAdapter hold
        // this same list object.
        fragment.directories.clear();
        fragment.directories.addAll(directories);
        fragment.photoGridAdapter.notifyDataSetChanged();
        fragment.listAdapter.notifyDataSetChanged();
        // With 7 folders the popup is 4 rows high; with 2 folders it is 2 rows high.
        fragment.adjustHeight();
    }

    /**
     * Fits the popup to its rows, at most COUNT_MAX of them.
     */
    public void adjustHeight() {
        // 48dp per row in pixels: at density 3.0 that is 144 px.
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        // 10 folders at 144 px rows give min(10, 4) * 144 = 576 px; an empty list gives height 0.
        listPopupWindow.setHeight(Math.min(directories.size(), COUNT_MAX) * rowHeight);
    }

    /**
     * Asks a camera app for a photo written to a new file in DCIM.
     */
    public void openCamera() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // The result is ignored; an existing folder is fine.
        dir.mkdirs();
        // The millisecond timestamp gives each capture its own name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A content URI from the FileProvider is passed because newer Android refuses file URIs
        // shared with another app; the file must lie under a path that provider declares.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", file));
        // Lets the camera app write to that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * A taken photo is scanned and shown first in "All Photos".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // Asks the media scanner to add the new file, so later MediaStore queries include it.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(currentPhotoPath)));
            requireActivity().sendBroadcast(scanFileIntent);
            // Index 0 is "All Photos" in the list MediaStoreHelper builds, so the new photo goes
            // first there; the folders must already be loaded, or get(0) throws.
            directories.get(0).getPhotos().add(0, new Photo(currentPhotoPath));
            photoGridAdapter.notifyDataSetChanged();
        }
    }
}
