/*
 * Serves fragments and tab titles from two parallel lists that addFragment fills in insertion
 * order. Both lists must stay the same length so that getItem and getPageTitle agree for every
 * index.
 */
package com.video.adapter;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int behavior;

    public TabPagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
        this.behavior = behavior;
    }

    public void addFragment(androidx.fragment.app.Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2: no fixed position, pages are rebuilt on change
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Returning null saves no pager state, so fragments are not restored from saved state when the
     * pager is recreated.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
