/*
 * Shows two pages, pictures and videos, in a ViewPager under a row of two tab labels and a sliding
 * thumb indicator. init builds the fragment list and adapter, then inflates one TextView per page.
 * Each tab's view id is its page index, so tapping it jumps to that page. Tabs join the row only
 * after the container's first layout, once its width is known. The page-change listener slides the
 * thumb while scrolling, disables the settled page's tab and recolors the tabs when a page is
 * selected, sharing texts and currIndex across these steps.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BadyProductionActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    private List<TextView> texts = new ArrayList<TextView>();
    private int currIndex = 0;
    private int mTabsNum = 0;
    /**
     * Order must match the order of the fragments in pages: index 0 labels the picture fragment
     * and index 1 the video fragment.
     */
    private String tabName[] = {"图片", "视频"};
    private FragmentBadyPicture fragmentPicture = null;
    private FragmentBadyVideo fragmentVideo = null;
    //顶部tabs容器的宽度
    private int tabContainer_width = 0;
    private ImageView mBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bady_production);
        init();
    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // Used in onPageScrolled to split the tab bar width. tabName[i] is indexed by adapter
        // position, so the adapter must not report more pages than there are names.
        mTabsNum = tabName.length;
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        List<Fragment> pages = new ArrayList<Fragment>();
        fragmentPicture = new FragmentBadyPicture();
        fragmentVideo = new FragmentBadyVideo();
        pages.add(fragmentPicture);
        pages.add(fragmentVideo);

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);

        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {
            final TextView tab_item = (TextView) View.inflate(getBaseContext(),
                    R.layout.notice_fragment_tab, null);
            // The id doubles as the page index, which is what the click listener passes to
            // setCurrentItem.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tab_item.setText(tabName[i]);

            // Each pass registers its own one-shot listener, which removes itself on the first
            // layout and then adds its tab at half the container width. For example, a 720px
            // container gives two tabs of 360px each.
            ViewTreeObserver vto = tabContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, params);
                }
            });

            // The tab enters texts right away even though it joins the row later, so indexes 0 and
            // 1 are already usable below.
            texts.add(tab_item);
        }

        // Page 0 is shown first, so its tab starts disabled and in the selected green.
        texts.get(currIndex).setEnabled(false);
        texts.get(0).setTextColor(0xFF80C200);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                int tab_bar_width = tabs_LinearLayout.getWidth();
                // If the row has not been laid out yet, its width is 0 and the thumb stays at the
                // 10px base margin.
                int tabWidth = tab_bar_width / mTabsNum;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb
                        .getLayoutParams();
                // Example: a 720px bar with two tabs gives tabWidth 360; position 0 with offset
                // 0.5 gives 180 + 10 = 190px.
                p.leftMargin = (int) ((position + positionOffset) * tabWidth) + 10;
                thumb.setLayoutParams(p);

                // An offset of 0 means the page has settled. The tab at position is disabled, every
                // other tab is re-enabled, and currIndex is updated.
                if (positionOffset == 0) {
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).setEnabled(i != position);
                    }
                    currIndex = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab turns green (0xFF80C200) and every other tab turns grey
                // (0xFF666666).
                currIndex = position;
                for (int i = 0; i < texts.size(); i++) {
                    if (i == position) {
                        texts.get(i).setTextColor(0xFF80C200);
                    } else {
                        texts.get(i).setTextColor(0xFF666666);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }
}
