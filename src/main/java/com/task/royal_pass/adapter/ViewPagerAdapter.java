/*
 * A FragmentPagerAdapter whose page count is the number of addFragment calls; position n gives the
 * fragment and the title from the n-th call.
 */
package com.task.royal_pass.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages added one by one with their tab titles; getItem, getCount and getPageTitle read the same
 * two lists.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * behavior goes straight to FragmentPagerAdapter, which uses it to set how far the lifecycle
     * of off-screen pages is limited.
     */
    public ViewPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void addFragment(Fragment fragment, String title) {
        // Both lists grow together, so one index finds a page and its title; pages added after the
        // adapter is attached need notifyDataSetChanged, which this class never calls.
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // An index outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
