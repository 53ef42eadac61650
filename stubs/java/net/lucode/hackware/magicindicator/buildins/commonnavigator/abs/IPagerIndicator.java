/* Stand-in for MagicIndicator (hackware): the mark under the titles; it follows the pager's scrolling. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, whose bounds the indicator draws against. */
    void onPositionDataProvide(List<View> titleViews);
}
