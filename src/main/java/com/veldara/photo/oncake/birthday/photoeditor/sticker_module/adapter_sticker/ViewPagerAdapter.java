/*
 * Feeds a sticker tab pager from one list of category names: position i is always names.get(i),
 * which sets the page count, the tab title and the category each page fragment loads.
 */
package com.veldara.photo.oncake.birthday.photoeditor.sticker_module.adapter_sticker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.All_Sticker_Fragment;

import java.util.ArrayList;

/**
 * One All_Sticker_Fragment page per category name; the names are the page titles.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied, so later changes to this list change the count and the
     * titles.
     */
    private final ArrayList<String> names;

    public ViewPagerAdapter(FragmentManager fm, int tabCount, ArrayList<String> names) {
        super(fm);
        this.names = names;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks; it carries only the name argument, so
        // a page rebuilt after being destroyed loads the same category.
        return All_Sticker_Fragment.newInstance(names.get(position));
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
