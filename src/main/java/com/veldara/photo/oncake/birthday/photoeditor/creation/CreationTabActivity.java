/*
 * Hosts the three saved-creation lists, Card, Cake and GIF, as swipeable tabs. onCreate looks up
 * the views first and builds the pager second, because the pager setup uses the viewPager and
 * tablayout fields that FindByIds assigns.
 */
package com.veldara.photo.oncake.birthday.photoeditor.creation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.WAStatusActivity;

import app.creation.listeners.BackPressClickListener;

public class CreationTabActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tablayout;

    @SuppressLint("SetTextI18n")
    private void FindByIds() {
        viewPager = this.findViewById(R.id.view_pager);
        tablayout = this.findViewById(R.id.tablayout);
        findViewById(R.id.btnback).setOnClickListener(new BackPressClickListener(this));
        ((TextView)this.findViewById(R.id.top_txt)).setText("Creation");
    }

    private void SetViewPagerAdapter() {
        // Fragments are added in tab order, so page 0 is Card, page 1 is Cake and page 2 is GIF,
        // each titled by the string given with it.
        WAStatusActivity.ViewPagerAdapter object = new WAStatusActivity.ViewPagerAdapter(this.getSupportFragmentManager());
        object.addFragment(new CardFrag(), "Card");
        object.addFragment(new CakeFrag(), "Cake");
        object.addFragment(new GIFFrag(), "GIF");
        viewPager.setAdapter(object);
        tablayout.setupWithViewPager(viewPager);
        // With three pages, a limit of three keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        getWindow().setBackgroundDrawable(null);
        this.FindByIds();
        this.SetViewPagerAdapter();
    }
}
