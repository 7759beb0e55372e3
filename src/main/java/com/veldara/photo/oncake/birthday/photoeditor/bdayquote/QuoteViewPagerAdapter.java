/*
 * Feeds a fragment pager one quote page per category: getItem builds a QuoteFragment from the
 * category id at that position, and getPageTitle returns that category's name as the tab title.
 */
package com.veldara.photo.oncake.birthday.photoeditor.bdayquote;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.DataModel;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class QuoteViewPagerAdapter extends FragmentStatePagerAdapter {
    public final int tabCount;
    public final ArrayList<DataModel.CatModel> cat_list;

    public QuoteViewPagerAdapter(FragmentManager fragmentManager, int tabCount, ArrayList<DataModel.CatModel> cat_list) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.cat_list = cat_list;
    }

    @Override
    public int getCount() {
        // The page count follows cat_list, not tabCount, so every position the pager asks for is a
        // valid index into the list.
        return cat_list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return QuoteFragment.getInstance(cat_list.get(position).getId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cat_list.get(position).getCategoryName();
    }
}
