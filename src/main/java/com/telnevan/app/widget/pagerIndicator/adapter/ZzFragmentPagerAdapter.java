/*
 * Serves pages from a caller-owned fragment list: the page count is the list size, and titles come
 * from a parallel array.
 */
package com.telnevan.app.widget.pagerIndicator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the given fragments titled by the given strings, position for position. With
 * keepFragments the fragments of pages that leave the pager are kept, not detached.
 */
public class ZzFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;
    private final boolean keepFragments;

    public ZzFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, boolean keepFragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.keepFragments = keepFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing array, or one shorter than the list, gives a null title, so those tabs show no
        // text.
        return titles != null && position < titles.length ? titles[position] : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skipping the superclass call leaves the fragment attached, so its view and state stay in
        // place while the page is off screen.
        if (!keepFragments) {
            super.destroyItem(container, position, object);
        }
    }
}
