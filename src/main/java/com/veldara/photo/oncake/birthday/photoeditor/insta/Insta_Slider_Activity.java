/*
 * Hosts the how-to pager. The layout's ViewPager gets an Insta_SliderAdapter built with this
 * activity, which that adapter's close buttons use.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.veldara.photo.oncake.birthday.photoeditor.R;

/**
 * The how-to steps, one page each.
 */
public class Insta_Slider_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_slider);
        ((ViewPager) findViewById(R.id.insta_slider_pager)).setAdapter(new Insta_SliderAdapter(this));
    }
}
