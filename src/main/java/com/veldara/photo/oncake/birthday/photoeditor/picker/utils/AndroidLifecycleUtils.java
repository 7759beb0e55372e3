/*
 * Decides whether an image load may start: a null fragment or activity, or a context that is not
 * an activity, allows it. Otherwise the activity must be neither destroyed nor finishing, and the
 * fragment and context overloads both end in that activity check.
 */
package com.veldara.photo.oncake.birthday.photoeditor.picker.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Fragment fragment) {
        if (fragment == null)
            return true;

        return canLoadImage(fragment.getActivity());
    }

    public static boolean canLoadImage(Context context) {
        if (context instanceof Activity)
            return canLoadImage((Activity) context);

        return true;
    }

    public static boolean canLoadImage(Activity activity) {
        if (activity == null)
            return true;

        return !activity.isDestroyed() && !activity.isFinishing();
    }

}
