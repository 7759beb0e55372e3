/*
 * Shows three swipeable tabs of fragments (pictures, videos and saved statuses) in a ViewPager,
 * with tab labels from a TabLayout. onCreate inflates the layout, gives the back and open buttons
 * their click listeners, and fills the pager through setupViewPager. Only after that does it link
 * the tab strip, so the tabs can take their titles from the adapter. onResume shows the sponsor
 * text on API level 30 only and hides it on every other level. The class also acts as an Observer,
 * but its update body is empty.
 */
package com.veldara.photo.oncake.birthday.photoeditor.wpstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.tablayoutwhatsapp.WhatsAppPicture;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.tablayoutwhatsapp.WhatsAppSaveStatuses;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.tablayoutwhatsapp.WhatsAppVideos;

import app.whatsapp.listeners.OpenWhatsAppClickListener;
import app.whatsapp.listeners.WAStatusCloseListener;

import java.util.ArrayList;
import java.util.List;

public class WAStatusActivity extends AppCompatActivity implements Observer {

    public TextView txt_sponser;

    /**
     * Pager adapter backed by two parallel lists. addFragment appends to both, so index i gives a
     * fragment and its title together.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        @SuppressLint("WrongConstant")
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            // With this behavior only the page on screen is moved to RESUMED; the pages kept
            // beside it stop at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void addFragment(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list alone. The titles stay in step because
            // addFragment is the only method that adds to either private list.
            return this.mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }

    }
    @Override
    public void update(String data, Context context) {
    }

    /**
     * The add order is the page order: 0 is Picture, 1 is Videos, 2 is Saved. Every page is added
     * before setAdapter, because changing the adapter's contents afterwards without
     * notifyDataSetChanged makes ViewPager throw.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new WhatsAppPicture(), "Picture");
        viewPagerAdapter.addFragment(new WhatsAppVideos(), "Videos");
        viewPagerAdapter.addFragment(new WhatsAppSaveStatuses(), "Saved");
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of running the default back handling.
        finish();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wpactivity_drawer);
        getWindow().setBackgroundDrawable(null);
        txt_sponser = findViewById(R.id.text_sponser);
        findViewById(R.id.btnBack).setOnClickListener(new WAStatusCloseListener(this));
        findViewById(R.id.wp_open).setOnClickListener(new OpenWhatsAppClickListener(this));

        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    public void onResume() {
        super.onResume();
        // txt_sponser is set in onCreate, which always runs before onResume. The test is an exact
        // match, so API 29 and API 31 both hide the text.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            txt_sponser.setVisibility(View.VISIBLE);
        }else{
            txt_sponser.setVisibility(View.GONE);
        }
    }
}
