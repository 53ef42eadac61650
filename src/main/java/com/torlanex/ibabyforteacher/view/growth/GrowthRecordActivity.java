/*
 * Shows a teacher's growth records for one class in two swipeable tabs, a kindergarten page and a
 * family page, under a custom tab bar with a sliding indicator. The class shown in the header
 * comes from UserInfoHelper and can be changed through a class-picker screen, and the publish
 * button opens the publish screen. Both actions register a callback on the shared MyInstance
 * object before launching the next screen. That callback reloads the visible tab's fragment and
 * only sets isFirstCall on the hidden one. currIndex, kept up to date by the ViewPager listener,
 * is how these callbacks tell which tab is visible.
 */
package com.torlanex.ibabyforteacher.view.growth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：[教师]成长记录
 */
public class GrowthRecordActivity extends FragmentActivity implements View.OnClickListener {
    private Context mContext = null;
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    private LinearLayout grow_lly;
    private TextView class_name_tv;
    private TextView mPublish;//发布
    private ImageView mBack;
    private FragmentKindergarten kindergarten_fg=null;
    private FragmentHome family_fg=null;
    /**
     * Tab labels in page order; index i in this list is page i and is also the view id given to
     * that label.
     */
    private List<TextView> texts = new ArrayList<>();
    /**
     * Index of the visible page: 0 is the kindergarten fragment and 1 the family fragment.
     */
    private int currIndex = 0;
    private int mTabsNum = 0;//tab的个数
    private String[] tabName = new String[]{"幼儿园", "家庭"};
    /**
     * Width of the tab container, measured after its first layout pass; it is 0 until then.
     */
    private int tabContainer_width = 0; //自定义TabBar的宽度
    // 班级信息显示内容
    private ClassPageInfo classPageInfo;
    private String classId = null;
    private Gson mGson=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_grow_record);

        init();
        initViewPager();
    }


    private void init() {
        mContext = this;
        mGson = new Gson();
        mPublish = (TextView) findViewById(R.id.publish);
        mBack = (ImageView) findViewById(R.id.back);
        grow_lly= (LinearLayout) findViewById(R.id.grow_lly);
        class_name_tv= (TextView) findViewById(R.id.class_name_tv);

        grow_lly.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // 更新班级信息
        updataClassName();
    }

    private void updataClassName() {
        // Holders of authority "73" get their class from getSupremeAuthorityClass, others from
        // getClassAuthorityClass. classId and the header text both come from the chosen
        // ClassPageInfo.
        if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }

        classId= classPageInfo.getClassId();

        class_name_tv.setText(classPageInfo.getClassname());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.publish:// 发布
                // Registered before the publish screen starts, so the callback is already in place
                // when it is invoked.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {

                    @Override
                    public void onCallBack(String result) {

                        MyUtils.LogTrace("发布回调");

                        //发布
                        Handler handler = new Handler();
                        // Waits 2000 ms before touching the fragment. It then reloads the
                        // kindergarten page if that page is visible, and otherwise only sets
                        // isFirstCall on it. The family fragment is left alone after a publish.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                // 发布成功后,当前页为首页则刷新,否则标记首页下次刷新

                                if (currIndex == 0) {// 首页
                                    kindergarten_fg.refresh();
                                } else {
                                    kindergarten_fg.isFirstCall = true;
                                }
                            }
                        }, 2000);
                    }
                });

                Intent intent = new Intent(mContext, GrowthRecordPublishActivity.class);
                intent.putExtra("publishType", "newAdd");
                startActivity(intent);

                break;
            case R.id.grow_lly:// 选择班级回调

                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {

                    @Override
                    public void onCallBack(String cid) {

                        MyUtils.LogTrace("班级选择回调");

                        // updataClassName then re-reads the class from UserInfoHelper and
                        // reassigns classId from it.
                        classId = cid;

                        // 班级信息更新
                        updataClassName();

                        // Only the visible tab reloads at once; the other one gets isFirstCall set
                        // instead of an immediate refresh.
                        if (currIndex == 0) {// 切换班级后,对应的Tab进行刷新、其余标记暂不刷新

                            kindergarten_fg.refresh();
                            family_fg.isFirstCall=true;
                        } else {
                            family_fg.refresh();
                            kindergarten_fg.isFirstCall=true;
                            }

                    }
                });
                Intent mIntent = new Intent(mContext, TeacherSelectClassActivity.class);
                // Same menu id as the authority checked in updataClassName.
                mIntent.putExtra("menuId", "73");
                startActivity(mIntent);
                break;

        }

    }



    /**
     * 初始化 ViewPager,做初始化操作
     */
    @SuppressLint("ResourceAsColor")
    private void initViewPager() {
        // tabs 的个数
        mTabsNum = tabName.length;

        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // 当前 tab 的子项
        List<Fragment> pages = new ArrayList<Fragment>();
        kindergarten_fg = new FragmentKindergarten();
        family_fg = new FragmentHome();
        pages.add(kindergarten_fg);
        pages.add(family_fg);

        /**
         * 初始化 TabNav 中的内容
         */

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);

        // Built with the two fragments in the same order as tabName, so adapter position, tab
        // index and label index line up.
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);

        // 设置适配器
        viewpager.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {
            // 代码写入XML形式的 TextView
            final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.tab_textview, null);

            // The label's id is its page index, which the click handler passes straight to
            // setCurrentItem.
            tab_item.setId(i);

            tab_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId()); //这里会自动调用OnPageChangeListernet事件，此方法慎用
                }
            });

            tab_item.setText(tabName[i]);

            ViewTreeObserver vto = tabContainer.getViewTreeObserver();
            // The label is added to the tab bar only once the container has been measured. The
            // listener removes itself on the first layout, so each label is added once.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {

                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();

                    // 动态设置每一个分区的宽度，保证平分屏幕
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 2, LinearLayout.LayoutParams.MATCH_PARENT);

                    params.gravity = Gravity.CENTER_VERTICAL;

                    tabs_LinearLayout.addView(tab_item, params);
                }
            });

            // Stored in texts right away, before it is attached, so the code below can index it.
            texts.add(tab_item);
        }

        // A disabled label marks the selected tab; onPageScrolled moves this state once a scroll
        // settles.
        texts.get(currIndex).setEnabled(false);// 默认

        texts.get(0).setTextColor(0xff80c200);// 字体高亮

        /**
         * 设置tab滚动条以及渐变效果
         */
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 滚动条随着ViewPager滚动

                /**
                 * ViewPager 在滚动过程中，滚动条也应该平滑的过度，其中 positionOffset 偏移量是解决 平滑滚动的主要调节因子
                 */
                int tab_bar_width = tabs_LinearLayout.getWidth();
                // Example: a 1080 px bar with 2 tabs gives a tabWidth of 540. At position 0 with
                // offset 0.5 the indicator's left margin is 270 + 10 = 280, and at page 1 it is
                // 550.
                int tabWidth = tab_bar_width / mTabsNum;

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                p.leftMargin = (int) ((position + positionOffset) * tabWidth) + 10;

                thumb.setLayoutParams(p);

                // An offset of 0 means the page has settled. Only then is the selected label
                // disabled and currIndex updated.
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
                // 滚动的界面处于停止滚动状态切换的内容
                currIndex = position;

                if (currIndex == 0) {// 首页
                    // Tells the newly selected fragment that it is now in front; the other tab
                    // gets no call.
                    kindergarten_fg.onCallForActivity();
                } else {
                    family_fg.onCallForActivity();
                }

                for (int i = 0; i < texts.size(); i++) {
                    if (i == position) {
                        // The selected label gets the highlight colour and every other label gets
                        // the grey default, so exactly one label stays highlighted.
                        texts.get(i).setTextColor(0xff80c200);// 字体高亮

                    } else {
                        texts.get(i).setTextColor(0xff666666);// 字体默认
                    }
                }

            }
        });
    }
}
