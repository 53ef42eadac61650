/*
 * Shows a two-page activity detail screen: a ViewPager holds FragmentTeacherActDetail and
 * FragmentTeacherActJion, with a row of tab labels and a sliding thumb above it. The tab TextViews
 * are built up front and stored in texts, but they are attached to the tab bar only after
 * tabContainer's first layout, when its width is known. The page change listener keeps the
 * selected tab's color, the tabs' enabled state, currIndex and LoveBabyCache.pageID in step with
 * the pager. It also asks the sign-up fragment to load each time a page other than the first is
 * selected.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 老师-活动详情
 *
 */
public class ActDetailFragmentActivity extends FragmentActivity implements OnClickListener{
	private ViewPager viewpager = null;
	private MyViewPagerAdapter adapter=null;
	private List<TextView> texts = new ArrayList<TextView>();
	private int currIndex=0; // 默认指向的页数  
	private int mTabsNum=0;//页卡总数
	/**
	 * Its length sets mTabsNum and it is indexed by adapter position, so it must have an entry for
	 * each page added in init.
	 */
	private String[] tabName={"活动详情","报名情况"};

	
	//子界面

	
    private FragmentTeacherActDetail fragmentTeacherActDetail=null;
    private FragmentTeacherActJion fragmentTeacherActJion=null;
	//其他
    private int tabContainer_width=0;//初始化tabContainer控件后的回调方法中初始化
    private ImageView mBack=null;
    /** 
     * onCreate
     */  
    @Override
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_act_defrag);
        init();
    }
    /** 
     * 初始化控件
     */  
	@SuppressLint("ResourceAsColor")
	private void init() {
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);		
		//获取选择个数
		mTabsNum=tabName.length;
		//得到控件
		viewpager = (ViewPager) findViewById(R.id.viewpager);

        List<Fragment> pages = new ArrayList<Fragment>();
        fragmentTeacherActDetail = new FragmentTeacherActDetail();
        fragmentTeacherActJion = new FragmentTeacherActJion();
        pages.add(fragmentTeacherActDetail);
        pages.add(fragmentTeacherActJion);

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);   //滚动游标 
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);    
        final LinearLayout tabs_LinearLayout=(LinearLayout) findViewById(R.id.tabs);//获得tab条parentView
		adapter=new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);
        /*
         * 添加tab项
         */
        for (int i=0;i<adapter.getCount();i++) {
        	 // Each tab's id is its page index, which the click listener below passes to
        	 // setCurrentItem.
        	 final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.notice_fragment_tab, null);
            tab_item.setId(i);    
            tab_item.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				 viewpager.setCurrentItem(v.getId());               
    			}
    		});
            tab_item.setText(tabName[i]);
            ViewTreeObserver vto = tabContainer.getViewTreeObserver();  
            // There is one listener per tab, and each removes itself after its first call, so each
            // tab is added exactly once. The fixed division by 2 gives each tab half the
            // container, matching the two entries in tabName.
            vto.addOnGlobalLayoutListener (new OnGlobalLayoutListener() {  
			    @Override    
			    public void onGlobalLayout () {  
			    	tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener (this);  
			    	tabContainer_width=tabContainer.getWidth();
			        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 2,  
			        		LayoutParams.MATCH_PARENT);  
			        params.gravity = Gravity.CENTER_VERTICAL;
			        tabs_LinearLayout.addView(tab_item, params);  
			    }  
	        });   
            texts.add(tab_item);
        }
        // The starting tab is styled before any layout: it is disabled, like the settled current
        // tab in onPageScrolled, and given the selected color.
        texts.get(currIndex).setEnabled(false);
        texts.get(0).setTextColor(0xff80c40e);
        viewpager.setOnPageChangeListener(new OnPageChangeListener() {  
  
            @Override  
            public void onPageSelected(int position) {  
                        currIndex = position;  
                        LoveBabyCache.pageID=currIndex;
                        // This runs each time the second page is selected, not only the first
                        // time.
                        if (currIndex!=0) {                 
                        	fragmentTeacherActJion.onCallForActivity();//报名情况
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
                    int tabWidth=tab_bar_width/mTabsNum;//得到单个tab宽度
                    RelativeLayout.LayoutParams     p = (RelativeLayout.LayoutParams) 
                    		thumb.getLayoutParams();
                    // Example: a 720-pixel tab bar gives a tabWidth of 360. Halfway from page 0 to
                    // page 1 (offset 0.5) the thumb sits at 180 pixels, and it reaches 360 on page
                    // 1.
                    p.leftMargin = (int) ((position + positionOffset) * tabWidth);  
                    thumb.setLayoutParams(p);  
                    // An offset of exactly 0 means the pager rests on position. Only that tab is
                    // disabled, so tapping the current tab does nothing while the other tab stays
                    // clickable.
                    if (positionOffset==0) {//页面滑动完毕
                    	for (int i = 0; i < texts.size(); i++) {
                    		texts.get(i).setEnabled(i != position);
                    	}
						currIndex=position;
					}

            }  
  
            @Override  
            public void onPageScrollStateChanged(int state) {}  
              
        });  
  
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener; the tabs have their own click
		// listeners.
		switch (v.getId()) {		
		case R.id.back:
			finish();
			break;
	
		default:
			break;
		}
	}

}
