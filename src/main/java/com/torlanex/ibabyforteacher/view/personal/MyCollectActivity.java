/*
 * Shows saved items in three swipeable fragment pages, each with a text tab and a sliding thumb
 * underline. onCreate binds the views, then initViewPager builds the fragments, adapter and tabs.
 * Scrolling moves the thumb and the tab strip, and selecting a page recolors the tabs and records
 * the page in LoveBabyCache. Each onResume after the first asks the current page's fragment to
 * refresh.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyPagerAdapter;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends FragmentActivity implements View.OnClickListener{

	private ImageView backIv;
	/**
	 * Order matches strs, so tab i shows page i.
	 */
	private List<Fragment> pages = new ArrayList<Fragment>();// 装有fragment的文集合
	private List<TextView> texts = new ArrayList<TextView>();// 指示文字的视图
	private HorizontalScrollView hscrollview;
	private MyPagerAdapter mAdapter;// 适配器
	/**
	 * Set when a scroll settles or a page is selected; onResume uses it to pick the fragment to
	 * refresh.
	 */
	private int currIndex = 0;// 当前页卡编号
	private ViewPager viewpager;
	private LinearLayout tabsLinearLayout;
	private RelativeLayout group_rly;
	private String[] strs = {"成长记录","班级动态","育儿知识"};
	
	private MyCollectGrowRecordFragment growRecord = null;
	private MyCollectGradeSpceFragment gradeSpce = null;
	private MyCollectChildcareFragment childcare = null;
	
	private ImageView thumb;
	/**
	 * Skips the refresh on the onResume that directly follows onCreate.
	 */
	private boolean isFrist = true; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		initView();

		initViewPager();
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isFrist)
		{
			isFrist = false;
		}
		else
		{
			// Only 0, 1 and 2 occur, because there are exactly three pages.
			switch (currIndex) {
			case 0:
				
				growRecord.onCallForActivity();
				
				break;
	
			case 1:
				
				gradeSpce.onCallForActivity();
				
				break;
				
			case 2:
				
				childcare.onCallForActivity();
				
				break;
			}
		}
		
	}




	private void initView() {
		backIv = (ImageView) findViewById(R.id.back_iv);
		backIv.setOnClickListener(this);
		hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
		thumb = (ImageView) findViewById(R.id.thumb);
		group_rly = (RelativeLayout) findViewById(R.id.group_rly);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// Must run first: it finds viewpager and fills pages, which the adapter needs.
		confedThumb();
		mAdapter = new MyPagerAdapter(this.getSupportFragmentManager(), pages);//初始化适配器
		viewpager.setAdapter(mAdapter);//加载适配器
		
		tabsLinearLayout = (LinearLayout) findViewById(R.id.tabs);
		for (int i = 0; i < mAdapter.getCount(); i++) {
			TextView tabView = (TextView) View.inflate(getBaseContext(),R.layout.view_tab_text, null);
			tabView.setTextColor(getResources().getColor(R.color.myCollect_default_color));
			
			// The view id doubles as the page index, so the click listener below maps a tab
			// straight to its page.
			tabView.setId(i);
			tabView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewpager.setCurrentItem(v.getId());
				}
			});
			
			tabView.setText(strs[i]);
			texts.add(tabView);
			// Uses the declared layout width, not a measured one. For example, a width of 900
			// gives three tabs of 300 each.
			int screenWidth = group_rly.getLayoutParams().width;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/strs.length, LinearLayout.LayoutParams.FILL_PARENT);
			tabsLinearLayout.addView(tabView, params);
		}
		
		texts.get(currIndex).setTextColor(getResources().getColor(R.color.myCollect_select_color));
	
		/** 设置viewPager的改变监听事件 为了使左右两边的文字也要随着一起分移动*/
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			//页面不停滚动时执行的方法 传过来的参数分别为 当前页面索引，滚动百分比，滚动到的像素位置
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				int currentTabAreaWidth = 30; //显示的像素距离左边
				int screenWidth = group_rly.getLayoutParams().width;//屏幕宽度
				int avageWidth = screenWidth / strs.length;
				// The strip scrolls only from the third page on: at position 2 with offset 0 and
				// tabs 300 wide, it scrolls to 0*300+30 = 30.
				if(position>1)
				{
					hscrollview.scrollTo((int)((position-2+positionOffset) * avageWidth) + currentTabAreaWidth, 0);
				}
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
				// The thumb follows the finger, so position 1 with offset 0.5 and 300-wide tabs
				// gives a left margin of 450.
				p.leftMargin = (int)((position + positionOffset)*avageWidth);
				thumb.setLayoutParams(p);
				// An offset of 0 means the scroll has settled on a page. The new tab is disabled,
				// every other tab is re-enabled, and currIndex moves.
				if(positionOffset == 0)
				{
					for (int i = 0; i < texts.size(); i++) {
						texts.get(i).setEnabled(i != position);
					}
					currIndex = position;
				}
			}
			
			//如果页面发生切换时出发的事件 页面切换抬起时才触发当前事件
			@Override
			public void onPageSelected(int position) {
				// Records the selected page in a shared static cache, outside this activity.
				LoveBabyCache.myCollect_pageID = position;
				setViewTabStatus(position);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
						
			}
		});
		
	}
	
	/**
	 * 选中标签高亮，其余标签恢复默认颜色
	 * @param position
	 */
	private void setViewTabStatus(int position)
	{
		currIndex = position;
		texts.get(currIndex).setTextColor(getResources().getColor(R.color.myCollect_select_color));
		for (int i = 0; i < texts.size(); i++) {
			if(i == position)
			{
				
				continue;
			}
			texts.get(i).setTextColor(getResources().getColor(R.color.myCollect_default_color));
		}
	}
	
	/**
	 * Sizes the thumb to one tab width, the group width divided by the 3 labels, then creates the
	 * pages.
	 */
	private void confedThumb(){
		
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		viewpager = (ViewPager)findViewById(R.id.viewpager);
		//是thumb的宽度等于屏幕宽度的三分之一
		p.width = group_rly.getLayoutParams().width/strs.length;
		thumb.setLayoutParams(p);
		getViewPagerDatas();
		
	}
	
	/**
	 * Creates one new instance of each fragment; onResume calls these same references.
	 */
	private void getViewPagerDatas() {

		growRecord = new MyCollectGrowRecordFragment();
		gradeSpce = new MyCollectGradeSpceFragment();
		childcare = new MyCollectChildcareFragment();
		
		pages.add(growRecord);
		pages.add(gradeSpce);
		pages.add(childcare);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;

		default:
			break;
		}
	}
	
}
