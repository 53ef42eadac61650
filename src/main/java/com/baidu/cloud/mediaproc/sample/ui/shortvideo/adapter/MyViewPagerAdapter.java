/*
 * Serves a fixed list of fragments to a ViewPager. Both position lookup and count read the given
 * list directly.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, in list order.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        // Keeps the caller's list rather than a copy, so the list should not change while the
        // pager is in use.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
