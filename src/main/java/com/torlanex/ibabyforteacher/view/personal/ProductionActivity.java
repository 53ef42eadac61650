/*
 * Hosts a two-page ViewPager, one picture fragment and one video fragment, under a strip of two
 * text tabs and a sliding thumb. The tabs are built in a loop, each with an id equal to its page
 * index, so tapping a tab selects that page. Each tab is added to the strip only after the
 * container's first layout pass, when the container's width is known. Page listeners then keep the
 * tab colors, the enabled states and the thumb position in step with the pager.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductionActivity extends FragmentActivity implements View.OnClickListener {
	
	private ViewPager viewpager = null;
	private MyViewPagerAdapter adapter = null;
	private List<TextView> texts = new ArrayList<TextView>();
	private int currIndex = 0;//当前页卡编号
	/**
	 * Tab count taken from tabName; it is used to split the strip width when placing the thumb.
	 */
	private int mTabsNum = 0;	//指标卡总数量
	private String[] tabName = new String[]{"图片", "视频"};
	private FragmentPicture fragmentPicture = null;
	private FragmentVideo fragmentVideo = null;
	/**
	 * Set from the container width in the layout callback; each tab gets half of it.
	 */
	private int tabContainer_width = 0;
	
	private ImageView mBack = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_production);
		init();
	}

	@SuppressLint("ResourceAsColor") 
	private void init() {
		
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		
		mTabsNum = tabName.length;
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		final List<Fragment> pages = new ArrayList<Fragment>();
		fragmentPicture = new FragmentPicture();
		fragmentVideo = new FragmentVideo();
		pages.add(fragmentPicture);
		pages.add(fragmentVideo);
		
		final ImageView thumb = (ImageView)findViewById(R.id.thumb);	//获取游标Image
		final RelativeLayout tabContainer = (RelativeLayout)findViewById(R.id.tabContainer);
		final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);
		adapter = new MyViewPagerAdapter(getSupportFragmentManager(),pages);
		viewpager.setAdapter(adapter);
		for (int i = 0; i < adapter.getCount(); i++) {
			final TextView tab_item = (TextView)View.inflate(getBaseContext(), R.layout.view_tab_text1, null);
			// Ids 0 and 1 match the page indexes, so the click listener can pass v.getId()
			// straight to setCurrentItem.
			tab_item.setId(i);
			tab_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//点击指标切换ViewPager视图
					viewpager.setCurrentItem(v.getId());
				}
			});
			tab_item.setText(tabName[i]);
			//根据指标卡容器的宽度来设置指标卡的宽度
			ViewTreeObserver vto = tabContainer.getViewTreeObserver();
			// The container width is 0 before layout, so each tab waits for the first global
			// layout, removes its listener so the callback runs only once, and is then added at
			// half the container width.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					tabContainer_width = tabContainer.getWidth();
					//就是像素 
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width/2, LinearLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					tabs_LinearLayout.addView(tab_item, params);
					return;
				}
			});
			// texts is filled at once, before the tabs are in the layout, so the code below can
			// style them straight away.
			texts.add(tab_item);
		}
		//设置当前指标卡不可用，颜色与其他指标卡颜色不一样
		texts.get(currIndex).setEnabled(false);
		// Page 0 starts as selected, disabled and in the highlight color, the same state that the
		// page listeners set later.
		texts.get(0).setTextColor(0xff80c40e);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The selected tab gets the highlight color and every other tab the plain color.
				currIndex = position;
				for (int index = 0; index < texts.size(); index++) {
					if (index == position) {
						texts.get(index).setTextColor(0xff80c40e);
					}else {
						texts.get(index).setTextColor(0xff292929);
					}
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
				// For example, a 720-pixel strip with two tabs gives a tabWidth of 360; halfway
				// from page 0 to page 1 (position 0, offset 0.5) the thumb's left margin is 180 +
				// 13 = 193 pixels.
				int tab_bar_width = tabs_LinearLayout.getWidth();
				int tabWidth = tab_bar_width/mTabsNum;
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)thumb.getLayoutParams();
				//滚动条要滚动的距离
				p.leftMargin =(int) ((position+positionOffset)*tabWidth) + 13;
				thumb.setLayoutParams(p);
				
				// An offset of 0 means the pager has settled on a page; only then is the current
				// tab disabled, so tapping it again does nothing, and the other tabs are enabled
				// again.
				if (positionOffset == 0) {
					//设置选中的指标卡不可用
					// 设置其他指标卡为可用
					for (int index = 0; index < texts.size(); index++) {
						texts.get(index).setEnabled(index != position);
					}
					currIndex = position;
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow reaches this switch, since the tabs have their own listeners.
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		default:
			break;
		}
	}

}
