package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.photo.story.InstaBackClickListener;
import app.photo.story.InstaOpenAppClickListener;

/**
 * The Instagram saver: back, open the Instagram app, and Instagram_main_fragment below.
 */
public class Main_instagram_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_instagram);
        findViewById(R.id.insta_back).setOnClickListener(new InstaBackClickListener(this));
        findViewById(R.id.insta_open_app).setOnClickListener(new InstaOpenAppClickListener(this));
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.insta_container, new Instagram_main_fragment()).commit();
        }
    }
}
