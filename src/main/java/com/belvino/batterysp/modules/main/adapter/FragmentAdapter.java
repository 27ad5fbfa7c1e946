/*
 * Supplies a held list of fragments to a view pager, with optional page titles taken from a
 * parallel array by position.
 */
package com.belvino.batterysp.modules.main.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    public String[] titles;
    public List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count reflects its size at call time.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Titles are indexed by position, so when set the array must be at least as long as the
     * fragment list, or this throws.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Adapters built without titles have no page titles
        return titles == null ? null : titles[position];
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
}
