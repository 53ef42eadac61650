/*
 * Shows a class space screen: a header with the class name, school name and a row of teachers,
 * above a ViewPager of three fragments. The tab strip and a sliding thumb follow the pager.
 * onCreate binds the views, builds the pager and tabs, then starts getData, which posts a request
 * on a worker thread and signals mHandler. The handler parses the stored response on the main
 * thread and fills the header. The baby entry selected by LoveBabyConfig.Baby_ID supplies both the
 * class id for the request and the class and school names.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyHeader_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyHeader_SC;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClassSpaceActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Raw response body: the worker thread writes it before sending the Tag message, and only
	 * mHandler reads it.
	 */
	private String req_data = null;
	private Gson gson = null;
	private final int Tag = 1;
	private Context mContext = null;
	private ViewPager viewpager = null;  //页面容器
	private MyViewPagerAdapter adapter = null;  //viewpaper适配器
	/**
	 * Tab views in page order; each tab's view id equals its index, which the click listener
	 * passes to setCurrentItem.
	 */
	private List<TextView> texts = new ArrayList<TextView>();  //存放标签TextView的List
	private int currIndex = 0;
	private int mTabsNum = 0;
	private String[] tabName = {"班级动态", "班级之星", "宝贝列表"};

	private int tabContainer_width = 0;

	private ImageView back_btn;
	private TextView class_name, school_name;
	private View teacher_icon_name;
	private LinearLayout teacher_lly;

	private GradeDynamicFragment gradeDynamicFragment;
	private GradeStarFragment gradeStarFragment;
	private GradeBabyFragment gradeBabyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_spce_tab);
		this.init();
		this.initViewPager();
		this.getData();
	}

	private void init() {
		mContext = this;
		gson = new Gson();

		back_btn = (ImageView) findViewById(R.id.back);
		class_name = (TextView) findViewById(R.id.class_name);
		school_name = (TextView) findViewById(R.id.school_name);
		teacher_lly = (LinearLayout) findViewById(R.id.teacher_lly);

		back_btn.setOnClickListener(this);
	}

	private void initViewPager() {
		mTabsNum = tabName.length;
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		List<Fragment> pages = new ArrayList<Fragment>();
		gradeDynamicFragment = new GradeDynamicFragment();
		gradeStarFragment = new GradeStarFragment();
		gradeBabyFragment = new GradeBabyFragment();
		pages.add(gradeDynamicFragment);
		pages.add(gradeStarFragment);
		pages.add(gradeBabyFragment);

		final ImageView thumb = (ImageView) findViewById(R.id.thumb_spce);
		final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
		final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);
		
		adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
		viewpager.setAdapter(adapter);

		// Each tab is added to the strip only after tabContainer's first layout, when its width is
		// known. Every tab gets a third of that width: 1080 px gives 360 px per tab. Each listener
		// removes itself after its first call.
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
			ViewTreeObserver vto = tabContainer.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					tabContainer_width = tabContainer.getWidth();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 3, LinearLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					tabs_LinearLayout.addView(tab_item, params);
				}
			});
			texts.add(tab_item);
		}

		// Page 0 starts as current, so its tab is disabled, which makes it unclickable, and it
		// gets the highlight color.
		texts.get(currIndex).setEnabled(false);
		texts.get(0).setTextColor(0xFF80C40E);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				int tab_bar_width = tabs_LinearLayout.getWidth();
				int tabWidth = tab_bar_width / mTabsNum;
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();    //取滑块当前的布局参数
				// The thumb's left edge tracks the drag. With a 1080 px strip, three tabs of 360
				// px, position 1 and offset 0.5 give 1.5 * 360 + 25 = 565 px.
				p.leftMargin = (int) ((position + positionOffset) * tabWidth + 25f);
				thumb.setLayoutParams(p);
				// An offset of zero means the pager has settled, so only the current tab is
				// disabled and currIndex is updated.
				if (positionOffset == 0.0f) {
					for (int i = 0; i < texts.size(); i++) {
						texts.get(i).setEnabled(i != position);
					}
					currIndex = position;
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Text color changes as soon as a page is selected, while the enabled state waits
				// for scrolling to settle.
				currIndex = position;
				for (int i = 0; i < texts.size(); i++) {
					if (i == position) {
						texts.get(i).setTextColor(0xFF80C40E);
					} else {
						texts.get(i).setTextColor(0xFF292929);
					}
				}
			}
		});
	}

	private void getData() {
		// The request runs on a new thread and hands off to mHandler, since views must be updated
		// on the main thread. On IOException the trace is only printed and no message is sent, so
		// the header stays unfilled.
		new Thread() {
			public void run() {
				ClassDailyHeader_CS classDailyHeader_CS = new ClassDailyHeader_CS();
				classDailyHeader_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				classDailyHeader_CS.setClassId(LoveBabyConfig.BabyInfo_list.get(LoveBabyConfig.Baby_ID).getClassId());

				String classDailyHeader = gson.toJson(classDailyHeader_CS);
				String url = LoveBabyConfig.classDaily_header_url;
				try {
					req_data = MyOkHttp.getInstance().post(url, classDailyHeader);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so handleMessage
	 * runs on that thread's looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Tag) {
				final ClassDailyHeader_SC classDailyHeader_SC = gson.fromJson(req_data, ClassDailyHeader_SC.class);

				class_name.setText(LoveBabyConfig.BabyInfo_list.get(LoveBabyConfig.Baby_ID).getClassName());
				school_name.setText(LoveBabyConfig.BabyInfo_list.get(LoveBabyConfig.Baby_ID).getSchoolName());

				// Adds one header item per teacher in the response. Each item's view id is its
				// index, which the click listener uses to look up that teacher's id. The id goes
				// to the details screen as the userID extra, together with permiss set to true.
				for (int i = 0; i < classDailyHeader_SC.getObject().size(); i++) {
					teacher_icon_name = View.inflate(mContext, R.layout.item_classdaily_header_childcare, null);
					teacher_icon_name.setId(i);
					teacher_lly.addView(teacher_icon_name);

					ImageView teacher_icon = (ImageView) teacher_icon_name.findViewById(R.id.class_icon);
					TextView teacher_name = (TextView) teacher_icon_name.findViewById(R.id.class_name);
					teacher_name.setText(classDailyHeader_SC.getObject().get(i).getName());
					MyGlide.getInstance().load(mContext,classDailyHeader_SC.getObject().get(i).getPhotoUrl(),teacher_icon, R.mipmap.icon_defalt_head);

					teacher_icon_name.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MyUtils.LogTrace("传入到教师个人详情的教师用户ID:" + classDailyHeader_SC.getObject().get(v.getId()).getId());
							Intent intent = new Intent(mContext, ActivityIMTeacherDetails.class);
							Bundle mBundle = new Bundle();
							intent.putExtra("permiss", true);
							mBundle.putString("userID", classDailyHeader_SC.getObject().get(v.getId()).getId());
							intent.putExtras(mBundle);
							startActivity(intent);
						}
					});
				}
			}
		}
	};

	/**
	 * Only the back button is registered here; it sets LoveBabyCache.LL to true before finishing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			LoveBabyCache.LL = true;
			finish();
			break;
		}
	}

}
