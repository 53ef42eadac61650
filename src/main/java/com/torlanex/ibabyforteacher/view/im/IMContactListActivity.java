/*
 * Shows two contact-list fragments, one for kindergarten teachers and one for class parents, in a
 * swipeable pager with a row of tab labels and a sliding thumb indicator. onCreate wires the back
 * button and then builds the pager. One tab label is created per pager page, but each label is
 * added to the tab row only after the tab container has been laid out, so its width can be set to
 * half the container width. The scroll listener moves the thumb and enables or disables tabs, and
 * the selection listener recolors them; both keep texts and currIndex in step with the current
 * page.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 通讯录联系人界面
public class IMContactListActivity extends FragmentActivity implements View.OnClickListener {

    private Context mContext = null;

    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    private List<TextView> texts = new ArrayList<>();
    private int currIndex = 0;
    private int mTabsNum = 0;
    /**
     * Tab labels indexed by page position; the loop reads tabName[i] for every adapter page, and
     * its length also sets mTabsNum, which divides the tab bar width.
     */
    private String[] tabName = {"幼儿园老师", "班级家长"};
    /**
     * Filled in by the layout listener once the container has a measured width; each tab is given
     * half of it, which matches the two pages.
     */
    private int tabContainer_width = 0;

    private TextView mPublish = null;
    private File currentImageFile = null;// 当前使用的IMG
    private ImageView mBack = null;// 返回

    private ContactListFragment mContactListFragment = null;
    private ContactListFragment_Family mContactListFragment_Family = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);

        init();
        initViewPager();
    }

    /**
     * 初始化各项组件
     */
    private void init() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    @SuppressLint("ResourceAsColor")
    private void initViewPager() {

        mTabsNum = tabName.length;
        // ViewPager控件
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        List<Fragment> pages = new ArrayList<>();
        // 将实例化好的两个界面添加到该list集合当中
        mContactListFragment = new ContactListFragment();
        mContactListFragment_Family = new ContactListFragment_Family();
        pages.add(mContactListFragment);
        pages.add(mContactListFragment_Family);

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);// 控件

        // 实例化ViewPager适配器
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        // 将适配器加载到ViewPager中
        viewpager.setAdapter(adapter);

        // Each tab's view id is set to its page index, so the shared click handler can turn a
        // tapped view back into a page number with v.getId().
        for (int i = 0; i < adapter.getCount(); i++) {
            final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text, null);
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tab_item.setText(tabName[i]);
            tab_item.setTextColor(0xff666666);

            // 获取控件长度
            ViewTreeObserver vto = tabContainer.getViewTreeObserver();
            // The container width is zero until layout has run, so the tab is added from this
            // listener. The listener removes itself on its first call so that each tab is added
            // exactly once. For example, a 720 px container gives each tab 360 px.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            tabContainer_width / 2, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, params);
                }
            });
            // The label is stored right away even though it joins the layout later, so
            // texts.get(0) below is valid before layout.
            texts.add(tab_item);
        }

        // 第一个Button不可点
        texts.get(currIndex).setEnabled(false);
        texts.get(currIndex).setTextColor(0xff80c200);

        /**
         * 页面滑动监听
         */
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int tab_bar_width = tabs_LinearLayout.getWidth(); // 内容栏的宽度
                // 每个标签的宽度
                int tabWidth = tab_bar_width / mTabsNum;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                // The thumb tracks the finger continuously. With a 720 px bar and 2 tabs, tabWidth
                // is 360, so position 0 at offset 0.5 gives a left margin of 0.5 × 360 + 10 = 190.
                p.leftMargin = (int) ((position + positionOffset) * tabWidth) + 10;
                thumb.setLayoutParams(p);

                // An offset of 0 means the pager has settled on a page. Only the current tab is
                // disabled there, so tapping it does nothing, while the other tab stays clickable.
                if (positionOffset == 0) {
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).setEnabled(i != position);
                    }
                    currIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only text colors are handled here; the enabled state is updated in
                // onPageScrolled once scrolling stops.
                currIndex = position;
                texts.get(position).setTextColor(0xff80c200);
                for (int i = 0; i < texts.size(); i++) {
                    if (i != position) {
                        texts.get(i).setTextColor(0xff666666);
                    }
                }
            }

        });

    }

}
