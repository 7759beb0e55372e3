/*
 * Checks one runtime permission for a fragment and, when it is not granted, starts the fragment's
 * permission request with a fixed request code: 1 for camera and 2 for storage writing. The return
 * value reports only the state at call time. The user's answer arrives later in the fragment's
 * onRequestPermissionsResult, matched by that code.
 */
package com.veldara.photo.oncake.birthday.photoeditor.picker.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Checks a permission for a fragment and, when it is missing, asks for it through the fragment.
 */
public class PermissionsUtils {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 2;

    public static boolean checkCameraPermission(Fragment fragment) {
        return checkPermission(fragment, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public static boolean checkWriteStoragePermission(Fragment fragment) {
        return checkPermission(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);
    }

    private static boolean checkPermission(Fragment fragment, String permission, int requestCode) {
        boolean granted = ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
        // Asks only when the permission is missing, so no dialog appears for a permission already
        // held.
        if (!granted) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
        // False right after a request starts, even if the user then grants it, so callers have to
        // act on the result callback.
        return granted;
    }
}
