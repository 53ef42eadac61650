/*
 * Serves a fixed list of ready-made Fragments to a ViewPager through FragmentPagerAdapter, with
 * page i being list entry i.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，按列表顺序显示各页。
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> pages;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // A null page list gives zero pages, so getItem is never asked for a page.
        return pages == null ? 0 : pages.size();
    }
}
