/*
 * Pager adapter that serves a fixed list of fragments as tabs, with each tab's title taken from a
 * parallel list at the same index.
 */
package com.torlanex.ibabyforteacher.view.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 发现页的分类标签页及其标题；刷新时页面整组重建。
 */
public class FindTabAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public FindTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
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
        // The count comes from fragments alone, so titles must hold at least as many entries or
        // getPageTitle fails.
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so the pager
        // destroys and rebuilds all pages from the current list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
