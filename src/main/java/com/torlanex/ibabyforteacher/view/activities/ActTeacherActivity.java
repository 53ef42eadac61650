/*
 * Shows teacher activities in two ViewPager pages: school-level activities in
 * FragmentTeacherCampus and class-level activities in FragmentTeacherGrade. It uses the same tab
 * bar and sliding thumb pattern as the activity detail screen. init reads the optional permiss
 * extra, which is handed to both fragments and swaps the back icon when it is "read". It then
 * shows the current class name and builds the pager. Tapping the class selector registers a
 * callback on the MyInstance singleton and opens TeacherSelectClassActivity; when the callback
 * fires, the class name is refreshed and the class page reloads.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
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
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("static-access")
public class ActTeacherActivity extends FragmentActivity implements OnClickListener {
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    private List<TextView> texts = new ArrayList<TextView>();
    private int currIndex = 0; // 默认指向的页数
    private int mTabsNum = 0;//页卡总数
    private String[] tabName = {"园级活动", "班级活动"};

    //子界面
    private FragmentTeacherCampus fragmentTeacherCampus = null;
    private FragmentTeacherGrade fragmentTeacherGrade = null;
    //其他
    private int tabContainer_width = 0;//初始化tabContainer控件后的回调方法中初始化
    private ImageView mBack = null;
    private Gson mGson = null;
    private Context context;
    /**
     * Static, so it holds the last class set by any instance and stays readable from other
     * classes; updataClassName is the only place here that writes it.
     */
    public static String classId = null;
    private ClassPageInfo classPageInfo;
    private LinearLayout select_class_lly;
    private TextView class_name_tv;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_activity);
        init();
    }

    /**
     * 初始化控件
     */
    @SuppressLint("ResourceAsColor")
    private void init() {
        context = this;
        mGson = new Gson();
        // Defaults to full access when the launching intent carries no permiss extra; only the
        // value "read" is treated specially here.
        String permiss = "all";
        Intent intent = getIntent();
        if (intent.getStringExtra("permiss") != null) {
            permiss = intent.getStringExtra("permiss");
        }
        MyUtils.LogTrace("页面权限permiss" + permiss);

        mBack = (ImageView) findViewById(R.id.back);
        // permiss is never null at this point because of the default above.
        if (permiss.equals("read")) {
            mBack.setImageResource(R.mipmap.icon_bar_back);
        }
        mBack.setOnClickListener(this);
        select_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
        select_class_lly.setOnClickListener(this);

        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        // Called before settViewPagerData, so classId already holds the stored class when the
        // class-activity fragment is created.
        updataClassName();

        settViewPagerData(permiss);
    }

    private void settViewPagerData(String permiss) {
        //获取选择个数
        mTabsNum = tabName.length;
        //得到控件
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        List<Fragment> pages = new ArrayList<Fragment>();
        fragmentTeacherCampus = new FragmentTeacherCampus();
        fragmentTeacherGrade = new FragmentTeacherGrade();
        // Both fragments get the same permission string before they are handed to the adapter.
        fragmentTeacherCampus.permiss = permiss;
        fragmentTeacherGrade.permiss = permiss;
        pages.add(fragmentTeacherCampus);
        pages.add(fragmentTeacherGrade);

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);   //滚动游标
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);//获得tab条parentView
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);
        /*
         * 添加tab项
         */
        for (int i = 0; i < adapter.getCount(); i++) {
            // The tab ids are the page indices 0 and 1, which the click listener below uses to
            // select the page.
            final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text, null);
            tab_item.setId(i);
            tab_item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tab_item.setText(tabName[i]);
            // The label size is fixed at 16 dip regardless of the inflated layout.
            tab_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ViewTreeObserver vto = tabContainer.getViewTreeObserver();
            // Each tab waits for tabContainer's first layout, then adds itself at half the
            // container width, the fixed 2 matching the two entries in tabName. The listener
            // removes itself, so no tab is added twice.
            vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 2,
                            LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, params);
                }
            });
            texts.add(tab_item);
        }
        // The starting tab is disabled and given the selected color before layout, matching what
        // onPageScrolled and onPageSelected set later.
        texts.get(currIndex).setEnabled(false);
        texts.get(0).setTextColor(0xff80c40e);
        viewpager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                LoveBabyCache.pageID = currIndex;
                // Only the class-activity page is reloaded on selection; the school-level page is
                // not notified.
                if (currIndex == 1) {
                    fragmentTeacherGrade.onCallForActivity();//班级活动
                }
                for (int i = 0; i < texts.size(); i++) {
                    if (i == position) {
                        texts.get(i).setTextColor(0xff80c40e);
                    } else {
                        texts.get(i).setTextColor(0xff292929);
                    }

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                int tab_bar_width = tabs_LinearLayout.getWidth();                      //获得tab条实际宽度
                int tabWidth = tab_bar_width / mTabsNum;//得到单个tab宽度
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)
                        thumb.getLayoutParams();
                // Example: with a 720-pixel tab bar, tabWidth is 360, so resting on page 1 puts
                // the thumb at 360 + 10 = 370 pixels, and halfway between the pages puts it at
                // 190. The extra 10 pixels shift the thumb right on every page.
                p.leftMargin = (int) ((position + positionOffset) * tabWidth) + 10;
                thumb.setLayoutParams(p);
                // Once the scroll settles, only the current tab is disabled, so tapping it has no
                // effect.
                if (positionOffset == 0) {//页面滑动完毕
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).setEnabled(i != position);
                    }
                    currIndex = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_class_lly:
                // The callback is registered before the selection screen starts, so it is in place
                // when that screen reports a class.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        onCallBackSetting(cid);
                    }
                });
                Intent intent = new Intent(this, TeacherSelectClassActivity.class);
                // menuId carries the same "69" authority id that updataClassName checks.
                intent.putExtra("menuId", "69");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void onCallBackSetting(String cid) {
        updataClassName();
        // The static flag is set before onCallForActivity, so the reload call already sees it.
        FragmentTeacherGrade.flag = true;
        fragmentTeacherGrade.onCallForActivity();
    }

    private void updataClassName() {
        // The "69" authority decides which stored class slot is used, the supreme-authority class
        // or the class-authority class. The result must be non-null for the calls below.
        if (UserInfoHelper.getInstance().isHaveAuthority("69")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }

        // Writes the same object back into the slot it came from, under the same authority test.
        if (UserInfoHelper.getInstance().isHaveAuthority("69")) {
            UserInfoHelper.getInstance().setSupremeAuthorityClass(classPageInfo);
        } else {
            UserInfoHelper.getInstance().setClassAuthorityClass(classPageInfo);
        }
        classId = classPageInfo.getClassId();
        class_name_tv.setText(classPageInfo.getClassname());
    }
}
