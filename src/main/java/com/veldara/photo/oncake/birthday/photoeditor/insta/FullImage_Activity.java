/*
 * Shows the full-screen how-to layout and attaches a close listener, built with this activity, to
 * its close button; it keeps no other state.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.photo.story.InstaFullImageCloseClickListener;

/**
 * The how-to image, full screen, with a close button.
 */
public class FullImage_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_full_image);
        findViewById(R.id.insta_full_close).setOnClickListener(new InstaFullImageCloseClickListener(this));
    }
}
