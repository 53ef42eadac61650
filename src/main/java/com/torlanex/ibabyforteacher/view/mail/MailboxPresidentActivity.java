/*
 * Shows two mail pages, unanswered and answered, in a ViewPager with a tab strip, a sliding
 * indicator under the tabs, and a header button that switches a delete mode on and off. Each tab
 * is a TextView whose id is its page index, so tapping a tab selects that page. Page changes move
 * the indicator, recolour and enable the tabs, store the index in LoveBabyCache, and set the
 * header button from the visible fragment's isDelect flag. A header tap flips isOnclik and calls
 * the current fragment's onCallForActivity. A MyInstance callback with one fixed message flips the
 * button back through settingDeCal.
 */
package com.torlanex.ibabyforteacher.view.mail;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;

import java.util.ArrayList;
import java.util.List;

public class MailboxPresidentActivity extends FragmentActivity implements
		View.OnClickListener {
	private ViewPager viewpager = null;
	private MyViewPagerAdapter adapter = null;
	/**
	 * Tab views in page order, so a list index equals the page position used by the pager
	 * callbacks.
	 */
	private List<TextView> texts = new ArrayList<TextView>();
	/**
	 * Index of the page on screen; onClick and onPageSelected use it to pick which fragment gets
	 * the delete-mode call.
	 */
	private int currIndex = 0;
	// 一共有多少个tab
	private int mTabsNum = 0;
	private String[] tabName = { "未回复", "已回复" };
	private FragmentNoAnswer fragmentNoAnswer = null;
	private FragmentHaveAnswer fragmentHaveAnswer = null;
	// tab容器的宽度
	private int tabContainer_width = 0;
	private TextView delete_cancle;// 删除 ,取消
	/**
	 * True while the header button shows the white background with a text label, false while it
	 * shows the delete icon.
	 */
	private boolean isOnclik;// 判断删除，取消是否被点击
	private ImageView mBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_president);
		init();
		// Only the exact message string toggles the header button; any other string is ignored.
		MyInstance.getInstance().setCallBacker2(
				new MyInstance.CallBacker<String>() {

					@Override
					public void onCallBack(String s) {
						if (s.equals("删除了信件")) {
							settingDeCal();
						}

					}
				});

	}

	/**
	 * 初始化
	 */
	@SuppressLint("ResourceAsColor")
	private void init() {
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		delete_cancle = (TextView) findViewById(R.id.delete_cancle);
		delete_cancle.setOnClickListener(this);

		// Two names give two tabs, and onPageScrolled divides the tab bar width by this count.
		mTabsNum = tabName.length;

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		List<Fragment> pages = new ArrayList<Fragment>();
		fragmentNoAnswer = new FragmentNoAnswer();
		fragmentHaveAnswer = new FragmentHaveAnswer();

		pages.add(fragmentNoAnswer);
		pages.add(fragmentHaveAnswer);

		// 底部游动的横条
		final ImageView thumb = (ImageView) findViewById(R.id.thumb);

		final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);

		// 用来装载tab的布局
		final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);

		adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);

		// 设置适配器
		viewpager.setAdapter(adapter);

		// One tab is made per adapter page; tabName is indexed by the same i, so the page count
		// must not exceed the number of names.
		for (int i = 0; i < adapter.getCount(); i++) {

			final TextView tab_item = (TextView) View.inflate(getBaseContext(),
					R.layout.view_tab_text, null);
			// The id is the page index, which the click listener below passes to setCurrentItem.
			tab_item.setId(i);

			tab_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewpager.setCurrentItem(v.getId());
				}
			});

			tab_item.setText(tabName[i]);// 设置tab的名称

			// 获得界面初始化后TabContaner容器的尺寸
			ViewTreeObserver vto = tabContainer.getViewTreeObserver();
			// Each tab is added to the strip only after the container has been laid out, because
			// its width is needed for the tab's layout params.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// The listener removes itself so a tab is not added again on a later layout
					// pass.
					tabContainer.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					// 总容器的宽度
					tabContainer_width = tabContainer.getWidth();
					// Each tab takes half the container width; a 720 px container gives two 360 px
					// tabs.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							tabContainer_width / 2 ,
							LinearLayout.LayoutParams.MATCH_PARENT);

					params.gravity = Gravity.CENTER_VERTICAL;

					tabs_LinearLayout.addView(tab_item, params);

				}
			});

			texts.add(tab_item);
		}

		// 初始化
		texts.get(currIndex).setEnabled(false);

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// 获得tab容器布局的实际宽度
				int tab_bar_width = tabs_LinearLayout.getWidth();

				int tabWidth = tab_bar_width / mTabsNum;

				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
				// The indicator follows the swipe: with a 720 px bar each tab is 360 px, so
				// position 0 at offset 0.5 gives a left margin of 180 px.
				p.leftMargin = (int) ((position + positionOffset) * tabWidth);
				thumb.setLayoutParams(p);

				// An offset of zero means the pager has settled on a page, so only that tab is
				// disabled and currIndex is updated.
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

				currIndex = position;
				// The selected page is also kept in the shared cache so other code can read it.
				LoveBabyCache.presidentSelectId= position;
				for (int i = 0; i < texts.size(); i++) {
					if (i == position) {
						texts.get(i).setTextColor(0xff80c40e);
					} else {
						texts.get(i).setTextColor(0xff292929);
					}
				}
				// The button is rebuilt from the newly shown fragment's own delete flag, so each
				// page keeps its own delete state across swipes.
				if (currIndex == 0) {
					if (fragmentNoAnswer.isDelect) {
						delete_cancle.setBackgroundColor(Color
								.parseColor("#FFFFFF"));
						delete_cancle.setText("取消");
						isOnclik = true;
					} else {
						delete_cancle
								.setBackgroundResource(R.mipmap.bar_icon_delete_2x);
						delete_cancle.setText("");
						isOnclik = false;
					}

				} else if (currIndex == 1) {
					if (fragmentHaveAnswer.isDelect) {
						delete_cancle.setBackgroundColor(Color
								.parseColor("#FFFFFF"));
						delete_cancle.setText("取消");
						isOnclik = true;
					} else {
						delete_cancle
								.setBackgroundResource(R.mipmap.bar_icon_delete_2x);
						delete_cancle.setText("");
						isOnclik = false;
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.delete_cancle:
			// The flag flips first, so the button shows the new state before the current fragment
			// is told to change mode.
			isOnclik = !isOnclik;
			if (isOnclik) {
				delete_cancle.setBackgroundColor(Color.parseColor("#FFFFFF"));
				delete_cancle.setText("取消");

			} else {
				delete_cancle
						.setBackgroundResource(R.mipmap.bar_icon_delete_2x);
				delete_cancle.setText("");
			}
			if (currIndex == 0) {

				fragmentNoAnswer.onCallForActivity();
			} else if (currIndex == 1) {

				fragmentHaveAnswer.onCallForActivity();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Flips the button state without calling any fragment; the MyInstance callback reaches it
	 * after a letter has been deleted.
	 */
	public void settingDeCal() {
		isOnclik = !isOnclik;
		if (isOnclik) {
			delete_cancle.setBackgroundColor(Color.parseColor("#FFFFFF"));
			delete_cancle.setText("取消");

		} else {
			delete_cancle.setBackgroundResource(R.mipmap.bar_icon_delete_2x);
			delete_cancle.setText("");
		}

	}
}
