package com.veldara.photo.oncake.birthday.photoeditor.wpstatus.vieweractivity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;

/**
 * Shows one status picture full screen. Extra "image" is a file path or a content URI string;
 * "type" and "atype" tell where it came from.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wpactivity_image_viewer);
        Glide.with(this).load(getIntent().getStringExtra("image")).into((ImageView) findViewById(R.id.viewer_image));
    }
}
