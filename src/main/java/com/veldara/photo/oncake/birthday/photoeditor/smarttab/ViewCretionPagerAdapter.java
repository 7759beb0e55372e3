/*
 * Gives the category pager one BirthdayFragment per category, built from the category id, and uses
 * the category name as the tab title; pages can be destroyed and recreated as the user swipes.
 */
package com.veldara.photo.oncake.birthday.photoeditor.smarttab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.DataModel;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewCretionPagerAdapter extends FragmentStatePagerAdapter {

    public final ArrayList<DataModel.CatModel> cat_list;
    public final int tabCount;

    public ViewCretionPagerAdapter(FragmentManager fm, int numberOfTabs, ArrayList<DataModel.CatModel> cat_list) {
        super(fm);
        this.tabCount = numberOfTabs;
        this.cat_list = cat_list;
    }

    @Override
    public Fragment getItem(int i) {
        // Page i maps to cat_list entry i, so the list must keep its size while the pager shows
        // it.
        return BirthdayFragment.getInstance(cat_list.get(i).getId());
    }

    @Override
    public int getCount() {
        return cat_list.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return cat_list.get(i).getCategoryName();
    }

}
