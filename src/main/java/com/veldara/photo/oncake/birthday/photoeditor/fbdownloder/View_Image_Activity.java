/*
 * Shows the files in a ViewPager starting at "POSITION" and keeps imgpah in step with the page in
 * view. The share and back listeners get this activity, so whatever reads imgpah finds the file
 * currently shown.
 */
package com.veldara.photo.oncake.birthday.photoeditor.fbdownloder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.facebook.listeners.ImageBackPressListener;
import app.facebook.listeners.ShareImageClickListener;

import java.util.ArrayList;

/**
 * Pages through the saved Facebook files ("ALL_PATH" from "POSITION"); imgpah is the page shown.
 */
public class View_Image_Activity extends AppCompatActivity {
    /**
     * Public and updated on every page change; it starts at the file for the start position.
     */
    public String imgpah;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_view_image);
        final ArrayList<String> allImages = getIntent().getStringArrayListExtra("ALL_PATH");
        // With no "POSITION" extra, paging starts at the first file.
        int position = getIntent().getIntExtra("POSITION", 0);
        // Set by hand here, because the page listener is added below and setCurrentItem would fire
        // before it exists. It throws if "ALL_PATH" is missing or the position is out of range.
        imgpah = allImages.get(position);
        ViewPager viewPager = findViewById(R.id.fb_view_pager);
        viewPager.setAdapter(new PagerAdapetr_new(this, allImages));
        // Needs the adapter set first, or there is no item to move to.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                imgpah = allImages.get(page);
            }
        });
        findViewById(R.id.fb_view_back).setOnClickListener(new ImageBackPressListener(this));
        findViewById(R.id.fb_view_share).setOnClickListener(new ShareImageClickListener(this));
    }
}
