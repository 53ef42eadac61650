/*
 * Shows the notice center: a ViewPager filled by NoticeCenterPagerAdapter, with a MagicIndicator
 * tab strip above it that tracks and drives the pager. onCreate sets the pager adapter before
 * calling setupMagicIndicator, because the navigator adapter takes its page count and tab titles
 * from mPagerAdapter. Each tab is a BadgePagerTitleView that wraps a color-changing title and a
 * red-dot badge, and onCreate hides the dots of the first two tabs once the navigator exists. The
 * back view closes the screen and the floating button opens NoticePublishActivity.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.notice.adapter.NoticeCenterPagerAdapter;
import com.torlanex.ibabyforteacher.view.notice.custom.ColorFlipPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * 通知中心（校园通知、班级通知）界面
 */

public class NoticeCenterActivity extends BaseAppCompatActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.vp_notice_center)
    ViewPager mVpNoticeCenter;
    @BindView(R.id.floating_button)
    FloatingActionButton mFloatingButton;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    /**
     * Shared with the navigator adapter, which reads getCount and getPageTitle from it, so it must
     * be assigned before setupMagicIndicator runs.
     */
    private NoticeCenterPagerAdapter mPagerAdapter;
    private CommonNavigator mCommonNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_center);
        ButterKnife.bind(this);
        title.setText("通知中心");
        mPagerAdapter = new NoticeCenterPagerAdapter(this);

        mVpNoticeCenter.setAdapter(mPagerAdapter);
        setupMagicIndicator();

        // Title views are looked up only after setupMagicIndicator has attached the navigator to
        // the indicator; the null check skips hiding the dots when either of the first two views
        // is absent.
        BadgePagerTitleView mTabNavigator0 = (BadgePagerTitleView) mCommonNavigator.getPagerTitleView(0);
        BadgePagerTitleView mTabNavigatorr1 = (BadgePagerTitleView) mCommonNavigator.getPagerTitleView(1);

        if (mTabNavigator0!=null&&mTabNavigatorr1!=null){
            //先隐藏角标
            mTabNavigator0.getBadgeView().findViewById(R.id.iv_dot).setVisibility(View.INVISIBLE);
            mTabNavigatorr1.getBadgeView().findViewById(R.id.iv_dot).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS, using OR to add the bit and AND with its
     * complement to remove it, so the other window flags stay as they were; setAttributes then
     * applies the changed parameters.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void setupMagicIndicator() {
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setScrollPivotX(0.65f);

        // The adapter is set before setNavigator so that the title views and the indicator are
        // built from it when the navigator is attached.
        mCommonNavigator.setAdapter(new NoticeCenterNavigatorAdapter());
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mVpNoticeCenter);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The drawable draws nothing and exists only for its width, so with SHOW_DIVIDER_MIDDLE
        // there is a 45dp gap between neighbouring titles and none at the outer edges.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(NoticeCenterActivity.this, 45);
            }
        });
    }

    /**
     * Handles clicks on both views bound by ButterKnife and tells them apart by view id.
     */
    @OnClick({R.id.back, R.id.floating_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.floating_button:
                Intent intent = new Intent(this, NoticePublishActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds one badge-wrapped title per pager page and a single underline indicator for the
     * strip.
     */
    private class NoticeCenterNavigatorAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            // Inflated with the badge view as parent so that it gets layout params, but not
            // attached, because setBadgeView adds it.
            View custonView = LayoutInflater.from(context).inflate(R.layout.view_red_dot_badge, badgePagerTitleView, false);
            badgePagerTitleView.setBadgeView(custonView);

            int padding = UIUtil.dip2px(context, 2);
            // The dot sits 2dp to the right of the title text and is raised 5dp above its vertical
            // centre.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, padding));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, UIUtil.dip2px(context, -5)));
            // Keeps the dot when its tab is selected, so it disappears only when code hides it, as
            // onCreate does.
            badgePagerTitleView.setAutoCancelBadge(false);

            SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
            simplePagerTitleView.setText(mPagerAdapter.getPageTitle(index));
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_color1));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.tabtitle));
            // The size is given in raw pixels from a dimension resource, so it is not scaled a
            // second time.
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.zpx32dp));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is final so the listener can capture it; passing false makes the tap
                    // jump to the page without a smooth scroll.
                    mVpNoticeCenter.setCurrentItem(index,false);
                }
            });
            badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

            return badgePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // MODE_EXACTLY keeps the line at a fixed 80dp whatever the title width; it is 2dp high
            // with square ends and no offset, and its start accelerates while its end decelerates,
            // so it stretches and then shrinks during a swipe.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(UIUtil.dip2px(context, 2));
            indicator.setLineWidth(UIUtil.dip2px(context, 80));
            indicator.setRoundRadius(UIUtil.dip2px(context, 0));
            indicator.setYOffset(UIUtil.dip2px(context, 0));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(ContextCompat.getColor(context, R.color.tabtitle));
            return indicator;
        }
    }
}
