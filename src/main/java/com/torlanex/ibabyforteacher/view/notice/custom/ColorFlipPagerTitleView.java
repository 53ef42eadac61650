/*
 * Overrides only the leave and enter callbacks of SimplePagerTitleView and picks one of its two
 * colours from the swipe fraction instead of blending them.
 */
package com.torlanex.ibabyforteacher.view.notice.custom;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 翻页过半时标题颜色才在普通色和选中色之间切换，而不是渐变。
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private static final float FLIP_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Example: a title leaving at 0.3 keeps the selected colour and turns normal at 0.5;
        // onEnter uses the same 0.5 cut, so both titles switch on the same frame.
        setTextColor(leavePercent >= FLIP_PERCENT ? getNormalColor() : getSelectedColor());
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= FLIP_PERCENT ? getSelectedColor() : getNormalColor());
    }
}
