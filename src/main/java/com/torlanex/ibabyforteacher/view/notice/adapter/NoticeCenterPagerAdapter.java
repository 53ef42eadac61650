/*
 * Supplies two fixed pages to a ViewPager: position 0 gets a new MyReceivedFragment and every
 * other position gets a new MySendFragment, with page titles taken from TITLES.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.torlanex.ibabyforteacher.view.notice.MyReceivedFragment;
import com.torlanex.ibabyforteacher.view.notice.MySendFragment;

/**
 * 通知中心的两页：我收到的、我发出的。
 */
public class NoticeCenterPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"我收到的", "我发出的"};

    public NoticeCenterPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is attached yet for that
        // position, so each page is created once rather than on every swipe.
        return position == 0 ? new MyReceivedFragment() : new MySendFragment();
    }

    @Override
    public int getCount() {
        // The count follows TITLES, so adding a third title without a matching branch in getItem
        // would show MySendFragment on two pages.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
