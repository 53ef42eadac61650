/*
 * Full-screen image browser built in code rather than from a layout: onCreate parses the "list"
 * extra into mImages, clamps the "index" extra, then builds a black FrameLayout holding a
 * ViewPager with a page counter over it. The pager's adapter makes one ImageView per address, and
 * tapping it closes the screen. Both the page-change listener and a direct call at the end go
 * through showIndex to keep the counter in step with the pager. mImages is shared by the adapter
 * and showIndex and is never null once onCreate has set it.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图浏览：extra "list" 为图片地址的JSON数组，"index" 为首先显示的一张。左右滑动翻页，点图片关闭。
 */
public class MyShowPictureActivity extends Activity {
    private List<String> mImages;
    private TextView mIndexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra skips Gson and a JSON null parses to null; both end as the empty list
        // below.
        String list = getIntent().getStringExtra("list");
        mImages = list == null ? null : new Gson().<List<String>>fromJson(list, new TypeToken<List<String>>() {
        }.getType());
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("index", 0);
        // An out-of-range start, such as 5 for a list of 3, falls back to the first picture; with
        // an empty list any index becomes 0.
        if (index < 0 || index >= mImages.size()) {
            index = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mIndexTv = new TextView(this);
        mIndexTv.setTextColor(Color.WHITE);
        // 16 dp in pixels, for example 32 px at density 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mIndexTv.setPadding(pad, pad, pad, pad);
        // Added after the pager so it draws on top of the pictures, pinned to the bottom centre.
        root.addView(mIndexTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(MyShowPictureActivity.this);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Loads the address at this position through MyGlide, passing pic_default along
                // with it.
                MyGlide.getInstance().load(MyShowPictureActivity.this, mImages.get(position), img, R.mipmap.pic_default);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping any picture closes the browser.
                        finish();
                    }
                });
                container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView in instantiateItem for pages the pager no longer keeps.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // When the start page is already the current one (0), no page-selected event fires, so the
        // counter is also set directly below.
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Shows a 1-based position, so position 2 of 5 images reads "3/5"; an empty list leaves
        // the counter blank.
        mIndexTv.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }
}
