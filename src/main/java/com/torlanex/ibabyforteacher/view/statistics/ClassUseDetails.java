/*
 * Shows a two-page pager of usage details. Page 0 holds ClassNoUseFragment and page 1 holds
 * ClassUserFragment, with one text tab per page and a thumb view that slides under the tabs while
 * the pages scroll. init reads counts, user type, class name and class id from the launching
 * Intent. The last three go into static fields that the fragments read directly, so they are set
 * before settViewPagerData creates the fragments. The tab labels start from the Intent counts and
 * are later rewritten from EventMessage events the fragments post, which needs the EventBus
 * registration made in onCreate and dropped in onDestroy.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassUseDetails extends FragmentActivity implements View.OnClickListener {


    //页面容器
    private ViewPager viewpager = null;

    //ViewPager的适配器
    private MyViewPagerAdapter adapter = null;

    //Tab类
    private final List<TextView> texts = new ArrayList<>();

    //当前页编号，默认为第一页
    private int currIndex = 0;

    //选项卡的数量
    private int mTabsNum = 0;

    //选项卡名字集合
    private String[] tabName = new String[2];
    private ClassNoUseFragment noUseFragment = null;
    private ClassUserFragment userFragment = null;

    private int tabContainer_width = 0;


    private LinearLayout select_class_lly;
    private TextView class_name_tv;
    private TextView title_tv, tv_className;

    private ImageView mBack = null; //返回键
    private Context context;
    private Gson mGson = null;

    //传递参数
    public static String classId = null;
    private int useNub;
    private int nouseNub;
    public static String usertype = "0";
    public static String calssname = null;

    //需要变更的内容
    private SparseArray<TextView> titleArray = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_use_details);

        //注册注册事件接收者
        EventBus.getDefault().register(this);

        init();

    }


    @SuppressLint("ResourceAsColor")
    private void init() {

        context = this;
        mGson = new Gson();

        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.tv_title);
        // The counts, type and name are read only when a useNub extra exists; otherwise both
        // counts stay 0 and usertype and calssname keep their previous static values.
        if (getIntent().getStringExtra("useNub") != null) {
            useNub = Integer.valueOf(getIntent().getStringExtra("useNub"));
            nouseNub = Integer.valueOf(getIntent().getStringExtra("nouseNub"));
            usertype = getIntent().getStringExtra("usertype");
            calssname = getIntent().getStringExtra("classname");
        }

        classId = getIntent().getStringExtra("classId");
        // A usertype of "1" shows the fixed teacher overview title; any other value shows the
        // class name.
        if (usertype.equals("1")) {
            title_tv.setText("教师使用概况");
        } else {
            title_tv.setText(calssname);
        }

        settViewPagerData();



    }


    private void settViewPagerData() {
        titleArray = new SparseArray<>();

        // The labels must be filled before the loop below copies tabName[i] onto each tab.
        setTitleNub();

        //设置选项卡的数量
        mTabsNum = tabName.length;

        //获取ViewPager组件
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        List<Fragment> pages = new ArrayList<>();

        noUseFragment = new ClassNoUseFragment();
        userFragment = new ClassUserFragment();

        // The add order fixes the index mapping: index 0 is the unused page and index 1 the used
        // page, matching tabName and titleArray.
        pages.add(noUseFragment);
        pages.add(userFragment);

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);



        //给ViewPager设置适配器
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);

        for (int i=0; i<adapter.getCount(); i++){
            final TextView tab_item = (TextView) View.inflate(getBaseContext(),
                    R.layout.view_tab_text, null);
            titleArray.put(i,tab_item);
            // The view id equals the page index, so the click handler can pass v.getId() straight
            // to setCurrentItem.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tab_item.setText(tabName[i]);
            tab_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            // Tabs are attached only after tabContainer has been laid out, because each tab's
            // width is half the container width; a 720 px container gives two 360 px tabs. Each
            // listener removes itself so it runs once.
            ViewTreeObserver vto = tabContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 2, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, params);
                }
            });

            // Added to texts at once, before it is attached, so tab 0 can be styled right after
            // the loop.
            texts.add(tab_item);
        }
        // The current tab is disabled so tapping it again does nothing, while the other tab stays
        // clickable.
        texts.get(currIndex).setEnabled(false);
        texts.get(0).setTextColor(0xff80c40e);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                int tab_bar_width = tabs_LinearLayout.getWidth();

                int tabWidth = tab_bar_width / mTabsNum;

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                // The thumb follows the drag: with a 720 px bar and two 360 px tabs, position 0 at
                // offset 0.5 puts it 180 px from the left.
                p.leftMargin = (int) ((position + positionOffset) * tabWidth);

                thumb.setLayoutParams(p);

                // An offset of 0 means the page has settled, so only then does the disabled state
                // move to the new current tab.
                if (positionOffset == 0.0f){
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).setEnabled(i != position);
                    }
                    currIndex = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Colors switch as soon as a page is selected, before scrolling settles; the
                // selected tab gets the highlight color and the other gets the plain one.
                currIndex = position;
                for (int i = 0; i < texts.size(); i++) {
                    if (i == position) {
                        texts.get(i).setTextColor(0xff80c40e);
                    } else {
                        texts.get(i).setTextColor(0xff292929);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     *  设置选项卡文字标题
     */
    private void setTitleNub(){
        //Tab文字
        tabName[0] = "未使用" + "(" + nouseNub + ")";
        // Each label is the text followed by its count in parentheses; a used count of 5 shows
        // 已使用(5).
        tabName[1] = "已使用" + "(" + useNub + ")";
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the back button routes here, since the tabs have their own listeners.
            case R.id.back://返回键
                finish();
                break;
        }
    }


    /**
     *  接收数据，设置标题
     * @param msg
     */
    @Subscribe
    public void onEventMainThread(EventMessage msg) {

        // The message text selects the tab and getType() supplies the count. With no thread mode
        // set, EventBus runs this on the posting thread, which for ClassUserFragment is its
        // main-thread handler.
        if (msg.getMsg().equals("未使用")) {
            titleArray.get(0).setText(msg.getMsg() + "(" + msg.getType() + ")");
        }
        if (msg.getMsg().equals("已使用")) {
            titleArray.get(1).setText(msg.getMsg() + "(" + msg.getType() + ")");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除事件接受注册
        EventBus.getDefault().unregister(this);
    }

}
