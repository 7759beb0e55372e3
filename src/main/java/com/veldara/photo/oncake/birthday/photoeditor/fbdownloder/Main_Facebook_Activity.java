/*
 * Sets up two tabs on a ViewPager: the link form first and the saved files second. The pager
 * adapter is borrowed from WAStatusActivity, and the tab titles are the names given to
 * addFragment. The back and open-app buttons get this activity through their listeners.
 */
package com.veldara.photo.oncake.birthday.photoeditor.fbdownloder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.WAStatusActivity;

import app.facebook.listeners.FacebookBackClickListener;
import app.facebook.listeners.OpenFacebookAppListener;

/**
 * The Facebook saver: a download tab and a downloads tab, back, and open the Facebook app.
 */
public class Main_Facebook_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_facebook);
        findViewById(R.id.fb_back).setOnClickListener(new FacebookBackClickListener(this));
        findViewById(R.id.fb_open_app).setOnClickListener(new OpenFacebookAppListener(this));
        ViewPager viewPager = findViewById(R.id.fb_pager);
        WAStatusActivity.ViewPagerAdapter adapter = new WAStatusActivity.ViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls is the tab order, so index 0 is the download form.
        adapter.addFragment(new Fragment_Facebook(), "Download");
        adapter.addFragment(new Fb_Download_Fragment_new(), "Downloaded");
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.fb_tabs)).setupWithViewPager(viewPager);
    }
}
