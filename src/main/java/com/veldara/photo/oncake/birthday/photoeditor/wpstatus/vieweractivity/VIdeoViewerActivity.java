package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.vieweractivity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;

/**
 * Plays one status video full screen. Extra "video" is a file path or a content URI string;
 * "type" and "atype" tell where it came from.
 */
public class VIdeoViewerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wpactivity_video_viewer);
        VideoView videoView = findViewById(R.id.viewer_video);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
        videoView.start();
    }
}
