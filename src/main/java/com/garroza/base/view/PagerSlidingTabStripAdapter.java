/*
 * Pages a ViewPager from a caller-supplied fragment list, using the string array as titles. Both
 * are stored as given, not copied. A null list counts as no pages, and a null array or a missing
 * entry gives an empty title. Fewer titles than fragments therefore leaves the later tabs blank.
 */
package com.garroza.base.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each, with the titles a PagerSlidingTabStrip shows.
 */
public class PagerSlidingTabStripAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    public PagerSlidingTabStripAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment for each position; FragmentPagerAdapter decides when it is
        // attached.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position >= titles.length) {
            return "";
        }
        return titles[position];
    }
}
