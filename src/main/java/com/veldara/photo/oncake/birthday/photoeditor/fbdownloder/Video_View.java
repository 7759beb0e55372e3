/*
 * Plays the path from the "path" extra in a VideoView with the standard media controller, starting
 * as soon as the activity is created.
 */
package com.veldara.photo.oncake.birthday.photoeditor.fbdownloder;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;

/**
 * Plays the video of extra "path": a saved file or a remote address.
 */
public class Video_View extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_video_view);
        VideoView videoView = findViewById(R.id.fb_video);
        // The controller gives play, pause and seek over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
