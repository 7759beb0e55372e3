package com.veldara.photo.oncake.birthday.photoeditor.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Small view animations shared by the list screens.
 */
public class ViewAnimation {

    /**
     * Fades the view to transparent, then hides it.
     */
    public static void fadeOut(final View view) {
        view.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }
}
