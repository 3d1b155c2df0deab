/*
 * Supplies three pages (home, gift and profile) to a fragment pager. getItem creates a new
 * fragment for positions 0 to 2, and getPageTitle gives the matching tab title. Any other position
 * returns null from both methods.
 */
package com.task.royal_pass.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.task.royal_pass.fragment.GiftFragment;
import com.task.royal_pass.fragment.HomeFragment;
import com.task.royal_pass.fragment.ProfileFragment;

public class MainAdapter extends FragmentPagerAdapter {
    public MainAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        if (position==0){
            try{
                return new HomeFragment();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (position==1){
            return new GiftFragment();
        }else if (position==2){
            return  new ProfileFragment();
        }

        return null;

    }

    @Override
    public int getCount() {
        // This count must match the three branches in getItem and getPageTitle. A larger count
        // would make the pager ask for a position that returns null.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position==0){
           return "Home";
        }else if (position==1){
            return "Gift";
        }else if (position==2){
            return "Profile";
        }
        return null;
    }
}
