/*
 * Adds tab titles to the Fragment pager, with titles[i] labelling page i.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 带页标题的 Fragment 适配器，标题与页按下标对应；没有标题时 getPageTitle 为 null。
 */
public class MyPagerAdapter extends MyViewPagerAdapter {
    private String[] titles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm, pages);
    }

    public MyPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> pages) {
        super(fm, pages);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, or at a position past the end of the array, the title is null; for
        // example, three pages with two titles leave page 2 untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
