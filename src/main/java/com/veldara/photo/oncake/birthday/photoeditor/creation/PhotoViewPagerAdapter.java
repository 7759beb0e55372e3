/*
 * Pages through image paths, building one ShowFragment per path when the pager asks for it. The
 * list is held by reference and read live in getCount and getItem. So when the owner removes an
 * entry and calls notifyDataSetChanged, the pager has one page fewer.
 */
package com.veldara.photo.oncake.birthday.photoeditor.creation;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PhotoViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> listPath;

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only delegates, keeping the state-saving behaviour of the base class.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is rebuilt whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.listPath.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new ShowFragment(this.listPath.get(position));
    }

    public PhotoViewPagerAdapter(@NonNull FragmentManager fm, @NonNull List<String> listPath) {
        super(fm);
        this.listPath = listPath;
    }

}
