package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.photo.story.InstaVideoPreparedListener;

/**
 * Shows one saved Instagram file (extra "VIDEO", a Uri): a video plays, an image is shown.
 */
public class ShowInstaCreationActivity extends AppCompatActivity {
    public VideoView videoView;
    public MediaController mediaController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_insta_creation);
        Uri uri = getIntent().getParcelableExtra("VIDEO");
        videoView = findViewById(R.id.insta_video);
        if (uri.getPath().endsWith(".mp4")) {
            mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            videoView.setOnPreparedListener(new InstaVideoPreparedListener(this));
        } else {
            // Story and post images share the folder; they are shown instead of played.
            videoView.setVisibility(View.GONE);
            ImageView imageView = findViewById(R.id.insta_image);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(uri.getPath()).into(imageView);
        }
    }
}
