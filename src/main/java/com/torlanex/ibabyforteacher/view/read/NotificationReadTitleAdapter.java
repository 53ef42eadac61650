/*
 * Pairs a caller-supplied list of fragments with a parallel array of titles for a ViewPager; both
 * are stored as given and the adapter creates no fragments itself.
 */
package com.torlanex.ibabyforteacher.view.read;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通知阅读情况的两页（未读、已读）及其标题。
 */
public class NotificationReadTitleAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    public NotificationReadTitleAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs at least as many entries, or
        // getPageTitle throws for the pages beyond its end.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
