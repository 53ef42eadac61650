/*
 * Draws a scrollable row of equal-width tabs, built from a ViewPager's adapter titles.
 * setViewPager registers this view as the pager's page listener and builds the tabs. From then on,
 * a tab tap moves the pager, and onPageSelected moves the highlight back through setCurrentItem.
 * setCurrentItem is the single place that restyles the tabs, scrolls the chosen one to the centre
 * and asks for a redraw. dispatchDraw then paints the underline under mSelectedIndex. Tabs are
 * rebuilt only in setViewPager, so later adapter changes need another setViewPager call.
 */
package com.torlanex.ibabyforteacher.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled with the pages' titles; the tab of the
 * current page is coloured and underlined, and a tap on a tab turns to its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The only child of this scroll view; it holds one TextView per page.
     */
    private final LinearLayout mTabLayout;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    /**
     * Index of the highlighted tab. It is also read by dispatchDraw and by the style setters to
     * reapply the current state.
     */
    private int mSelectedIndex;
    private int mTextColor = Color.DKGRAY;
    private int mTextColorSelected = Color.BLACK;
    private float mTextSize = 15;
    /**
     * Underline thickness in pixels, set to 2dp in the constructor.
     */
    private int mIndicatorHeight;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the tab row at least as wide as this view, so weighted tabs fill the width when
        // they fit.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(mTextColorSelected);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from any previous pager, so the old pager no longer moves this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Must run after mViewPager is assigned, because notifyDataSetChanged reads it.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager without an adapter yields no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps the pager's current page into the tab range. For example, with page 5 and 3 tabs,
        // min(5, 2) selects tab 2; with no tabs, index 0 is used and getChildAt returns null.
        setCurrentItem(count == 0 ? 0 : Math.min(mViewPager.getCurrentItem(), count - 1));
    }

    private void setCurrentItem(int item) {
        mSelectedIndex = item;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            // Size and colour are reapplied to every tab, so the style setters take effect on
            // existing tabs immediately.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setTextColor(i == item ? mTextColorSelected : mTextColor);
        }
        View selected = mTabLayout.getChildAt(item);
        if (selected != null) {
            // Scrolls so the chosen tab sits centred. For example, a tab at left 300 with width
            // 100 in a 500-wide view gives 300 - (500 - 100) / 2 = 100.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
        // Triggers dispatchDraw, so the underline moves to the new tab.
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        // Reapplies the current selection, so already built tabs pick up the new colour. Before
        // setViewPager there are no tabs, and the value is simply stored for later.
        setCurrentItem(mSelectedIndex);
    }

    public void setTextColorSelected(int color) {
        mTextColorSelected = color;
        // The underline shares the selected text colour.
        mIndicatorPaint.setColor(color);
        setCurrentItem(mSelectedIndex);
    }

    public void setTextSize(float sp) {
        mTextSize = sp;
        setCurrentItem(mSelectedIndex);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = mTabLayout.getChildAt(mSelectedIndex);
        if (selected != null) {
            // Painted after the children so it lies on top of them: a bar mIndicatorHeight tall
            // along the bottom edge, spanning the selected tab's left to right.
            canvas.drawRect(selected.getLeft(), getHeight() - mIndicatorHeight, selected.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    /**
     * The highlight changes only when a page is selected, not while the page is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
