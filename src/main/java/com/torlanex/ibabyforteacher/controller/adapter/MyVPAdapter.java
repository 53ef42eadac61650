/*
 * Passes the fragment manager and the page list straight to MyViewPagerAdapter and adds no
 * behavior of its own.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 宝贝事务页的 Fragment 适配器。
 */
public class MyVPAdapter extends MyViewPagerAdapter {

    public MyVPAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm, pages);
    }
}
