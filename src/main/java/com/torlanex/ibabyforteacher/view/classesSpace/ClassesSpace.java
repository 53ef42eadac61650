/*
 * Shows a four-page class space screen: a ViewPager over four fragments, a row of tab labels built
 * at runtime, and a thumb image that slides under the tabs as pages scroll. updataClassName picks
 * the class to show from UserInfoHelper and publishes its id through the static classId, which the
 * fragments read when they fetch data. Choosing a class or coming back to the screen runs a
 * refresh that flags all four fragments as prepared and reloads only the page at currIndex. The
 * publish button opens a popup that leads to the two publishing activities.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassesSpace extends FragmentActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView publish_tv,class_name;
    private LinearLayout grade_lly;
    private ViewPager viewpager;
    /**
     * Static so the fragments can read it without a reference to this activity; only
     * updataClassName writes it, so it holds the class most recently resolved by any instance.
     */
    public static String classId = null;
    private List<TextView> texts = new ArrayList<>();
    /**
     * Index of the page on screen, set by onPageSelected and by onPageScrolled once a scroll
     * settles; both refresh paths use it to pick the one fragment to reload.
     */
    private int currIndex = 0;
    private MyViewPagerAdapter adapter;
    private int mTabsNum = 0;
    /**
     * Labels in page order; its length becomes mTabsNum, and the tab loop reads it by adapter
     * position, so it needs one entry per fragment added in initViewPager.
     */
    private String[] tabName = {"班级动态", "班级之星", "宝贝列表", "教师列表"};
    private int tabContainer_width = 0;
    private Context mContext;
    private String values = null;
    private Gson mGson = null;
    private Handler mHandler;
    //班级信息
    private ClassPageInfo classPageInfo;
    //four fragments;
    private GradeDynamicFragment gradeDynamicFragment;
    private GradeStarFragment gradeStarFragment;
    private GradeBabyFragment gradeBabyFragment;
    private GradeTeacherFragment gradeTeacherFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_space);
        // init runs first so updataClassName has set classId before any fragment is created and
        // can start a load.
        init();
        initViewPager();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity registers the second MyInstance callback, whose
        // invocation runs RefreshView.
        callbackUpdate();
    }

    private void init() {
        mContext=this;
        mHandler = new Handler();
        mGson=new Gson();

        back_btn = (ImageView) findViewById(R.id.back);
        class_name =(TextView) findViewById(R.id.class_name);
        grade_lly =(LinearLayout) findViewById(R.id.grade_lly);
        publish_tv = (TextView) findViewById(R.id.publish_tv);

        back_btn.setOnClickListener(this);
        publish_tv.setOnClickListener(this);
        grade_lly.setOnClickListener(this);

        updataClassName();

    }


    private void initViewPager() {
        mTabsNum = tabName.length;

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        List<Fragment> pages = new ArrayList<>();


        gradeDynamicFragment = new GradeDynamicFragment();
        gradeStarFragment = new GradeStarFragment();
        gradeBabyFragment = new GradeBabyFragment();
        gradeTeacherFragment = new GradeTeacherFragment();

        pages.add(gradeDynamicFragment);
        pages.add(gradeStarFragment);
        pages.add(gradeBabyFragment);
        pages.add(gradeTeacherFragment);

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);

        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text, null);
            // The view id is the page index, so the shared click body can pass v.getId() straight
            // to setCurrentItem.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });


            tab_item.setText(tabName[i]);

            ViewTreeObserver vto = tabContainer.getViewTreeObserver();
            // Each tab is added to the bar only after tabContainer has been laid out, because its
            // width is 0 before then; each tab gets a quarter of that width, so a 1080 px
            // container gives 270 px tabs.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself on its first call, so its tab is added once; a
                    // second addView of a view that already has a parent would throw.
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, params);
                }

            });
            // texts is filled now in index order even though the views join the layout later, so
            // the styling below can reach tab 0 straight away.
            texts.add(tab_item);
        }

        // A disabled tab marks the selected one; page 0 starts selected and coloured.
        texts.get(currIndex).setEnabled(false);//选中状态
        texts.get(0).setTextColor(0xff80c40e);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                int tab_bar_width = tabs_LinearLayout.getWidth();
                int tabWidth = tab_bar_width / mTabsNum;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                // The thumb follows the drag: with a 1080 px bar (270 px per tab), half way from
                // page 1 to page 2 gives (1 + 0.5) * 270 + 8 = 413 px of left margin.
                p.leftMargin = (int) ((position + positionOffset) * tabWidth + 8.0F);
                thumb.setLayoutParams(p);
                // An offset of exactly 0 means the pager has settled on position, so only that tab
                // is left disabled and currIndex is updated there as well.
                if (positionOffset == 0) {
                    for (int index = 0; index < texts.size(); index++) {
                        texts.get(index).setEnabled(index != position);
                    }
                    currIndex = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Colour is handled here, while the enabled state is handled in onPageScrolled, so
                // the selected tab gets the green colour and all others the dark grey.
                currIndex = position;
                for (int index = 0; index < texts.size(); index++) {
                    if (index == position) {
                        texts.get(index).setTextColor(0xff80c40e);//设置颜色
                    } else {
                        texts.get(index).setTextColor(0xff292929);//设置颜色
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * 设置PopupWindow
     */
    private void initPopupWindow(View v) {

        View contentView = View.inflate(this, R.layout.popupwindow_publish_grade_item, null);
        // WRAP_CONTENT sizes the popup to its inflated layout, which holds the two publishing
        // choices.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView grade_dynamic_tv = (TextView) contentView.findViewById(R.id.grade_dynamic_tv);
        TextView grade_star_tv = (TextView) contentView.findViewById(R.id.grade_star_tv);

        grade_dynamic_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice starts its activity and then dismisses the popup, so the popup is
                // gone when the user comes back.
                Intent intent = new Intent(mContext, PublishGradeDynamicActivity.class);
                intent.putExtra("type","newAdd");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        grade_star_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PublishGradeStarActivity.class);
                startActivity(intent);

                popupWindow.dismiss();
            }
        });
        // With outside touch, focus and a background drawable set, a tap outside the popup
        // dismisses it; the transparent colour keeps the popup looking unboxed.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transprent)));

        // Dropped 50 px right of and 25 px below the lower-left corner of the publish button.
        popupWindow.showAsDropDown(v, 50, 25);
    }

    //    回调更新数据
    private void callbackUpdate() {
        // Uses setCallBacker2, a slot separate from the setCallBacker one set when a class is
        // chosen, so the two refresh paths do not replace each other.
        MyInstance.getInstance().setCallBacker2(new MyInstance.CallBacker<String>() {
            @Override
            public void onCallBack(String value) {
                RefreshView();
            }
        });
    }

    /**
     * 刷新Fragment
     */

    private void RefreshView() {
        // Resolves the class again, flags all four fragments so each reloads on its next chance,
        // then after 1000 ms reloads only the page at currIndex.
        updataClassName();
        gradeDynamicFragment.isPrepared = true;
        gradeStarFragment.isPrepared = true;
        gradeBabyFragment.isPrepared = true;
        gradeTeacherFragment.isPrepared = true;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // currIndex is read when the runnable runs, not when it is posted, so a page
                // change within that second decides which fragment reloads.
                switch (currIndex) {
                    case 0:
                        gradeDynamicFragment.onCallForActivity();
                        break;
                    case 1:
                        gradeStarFragment.onCallForActivity();
                        break;
                    case 2:
                        gradeBabyFragment.onCallForActivity();
                        break;
                    case 3:
                        gradeTeacherFragment.onCallForActivity();
                        break;
                }
            }
        }, 1000);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish_tv:
                initPopupWindow(publish_tv);
                break;
            case R.id.grade_lly:
                // Registered before the selection activity starts; when invoked it re-resolves the
                // class and reloads the current page at once, with no delay unlike RefreshView.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        updataClassName();
                        gradeDynamicFragment.isPrepared=true;
                        gradeStarFragment.isPrepared=true;
                        gradeBabyFragment.isPrepared=true;
                        gradeTeacherFragment.isPrepared=true;
                        switch (currIndex){
                            case 0:
                                gradeDynamicFragment.onCallForActivity();
                                break;
                            case 1:
                                gradeStarFragment.onCallForActivity();
                                break;
                            case 2:
                                gradeBabyFragment.onCallForActivity();
                                break;
                            case 3:
                                gradeTeacherFragment.onCallForActivity();
                                break;
                        }

                    }
                });

                Intent intent= new Intent(mContext, TeacherSelectClassActivity.class);
                // Same "74" string that updataClassName checks with isHaveAuthority.
                intent.putExtra("menuId", "74");
                startActivity(intent);
                break;
        }
    }

    /**
     * 更新班级姓名
     */
    private void updataClassName() {
        // Holding authority "74" selects the supreme-authority class, otherwise the
        // class-authority class; the getters below are called on the result directly, so it must
        // not be null.
        if (UserInfoHelper.getInstance().isHaveAuthority("74")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        // Updating the static id here is what makes the next fragment load request the newly
        // resolved class.
        classId=classPageInfo.getClassId();
        class_name.setText(classPageInfo.getClassname());
    }
}
