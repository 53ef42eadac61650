/*
 * Hosts two contact tabs, teachers and parents, as ContactsFrKindergarten and ContactsFrParents
 * pages in a ViewPager, with a tab bar and a sliding thumb above it. onActivityCreated calls
 * initView, which builds the pages, the adapter and one TextView tab per page. Each tab is added
 * to the tab bar only after the first layout of tabContainer, at half that container's width.
 * Tapping a tab moves the pager to the page whose index equals the tab's id. The pager listener
 * keeps the thumb position, the enabled tabs, the tab colours and currIndex in step with the page.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  老师  通讯录  页
 */
public class ContactsFragment extends Fragment {
	private Context mContext = null;
	private View view = null;

	private ViewPager viewpager = null;
	private MyViewPagerAdapter adapter = null;
	private List<TextView> texts = new ArrayList<>();
	/**
	 * Index of the selected page; the scroll and selection callbacks both update it.
	 */
	private int currIndex = 0;
	private int mTabsNum = 0;
	/**
	 * Order must match the order of the pages below, and there must be one name per page, because
	 * tabName[i] labels page i.
	 */
	private String[] tabName  = {"老师", "家长"};

	private RelativeLayout tabContainer;//用来动态计算thumb的初始左偏移量
	private LinearLayout tabs_LinearLayout;//用来放多个tabs
	private ImageView thumb;
	/**
	 * Measured in the layout callback, once tabContainer has a width.
	 */
	private int tabContainer_width  = 0;

	private LinearLayout mLayout_Container = null;
	private LayoutInflater mInflater = null;

	//老师 tab 页
	private ContactsFrKindergarten  kindergarten_fg  = null;
	private ContactsFrParents family_fg = null;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_contacts, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The inflated view already exists at this point, because onCreateView runs before
		// onActivityCreated.
		initView();
	}

	private void initView(){
		mContext = getActivity();
		mInflater = LayoutInflater.from(mContext);
		initAddressbookView();
	}

	/** 初始化 通讯录页*/
	private void initAddressbookView() {
		mTabsNum = tabName.length;//初始：2

		//上面2个 tab 菜单页的父容器及子控件
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);

		//联系人 tabs 的 页集合
		List<Fragment> pages = new ArrayList<>();

		kindergarten_fg = new ContactsFrKindergarten();
		family_fg = new ContactsFrParents();


		pages.add(kindergarten_fg);
		pages.add(family_fg);


		thumb = (ImageView) view.findViewById(R.id.thumb);
		tabContainer = (RelativeLayout) view.findViewById(R.id.tabContainer);//初始左偏移量参照
		tabs_LinearLayout = (LinearLayout) view.findViewById(R.id.tabs);//容器

		// Uses the child fragment manager because the pages are nested inside this fragment.
		adapter = new MyViewPagerAdapter(getChildFragmentManager(), pages);
		viewpager.setAdapter(adapter);

		//动态添加 2 个 tab 菜单项 到 容器页中
		for (int i = 0; i< adapter.getCount(); i++) {
			final TextView tab_item = (TextView) View.inflate(getActivity(),R.layout.view_tab_text,null);
			// The tab's id is its page index, so the click handler can pass v.getId() straight to
			// setCurrentItem.
			tab_item.setId(i);//便于点击时做触摸事件
			tab_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewpager.setCurrentItem(v.getId());//通过id来区分;v:被点击的TextView
				}
			});

			tab_item.setText(tabName[i]);
			if (currIndex == i) {
				tab_item.setTextColor(0xFF52D68D);//设置当前页面的tab项字体颜色
			}

			//布局完成后按容器宽度的一半添加tab项
			ViewTreeObserver vto = tabContainer.getViewTreeObserver();
			// Each tab registers its own listener, which removes itself on the first callback. A
			// 720 px container gives each tab 360 px, a split that assumes two tabs.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				// removeOnGlobalLayoutListener needs API 16, hence the annotation.
				@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
				public void onGlobalLayout() {
					tabContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					tabContainer_width = tabContainer.getWidth();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width/2, LinearLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					tabs_LinearLayout.addView(tab_item, params);//写了这行，容器LinearLayout tabs_LinearLayout就有了个Item了
				}
			});
			// Tabs go into texts right away, even though they join the tab bar later, so each
			// tab's index in texts matches its page index.
			texts.add(tab_item);
		}

		// The selected tab is marked by being disabled, while the other tabs stay enabled.
		texts.get(currIndex).setEnabled(false);

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				int tab_bar_width = tabs_LinearLayout.getWidth();
				int tabWidth = tab_bar_width / mTabsNum;
				//设置滑动条的位移
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
				// Tab bar 720 px with two tabs gives a tabWidth of 360; at position 0 and offset
				// 0.5 the thumb's left margin is 180 px plus 18.5 dp converted to pixels.
				layoutParams.leftMargin = (int) ((position + positionOffset) * tabWidth) + MyUtils.dip2px(mContext,18.5f);
				thumb.setLayoutParams(layoutParams);

				// An offset of 0 means the pager has settled on a page, so only that page's tab is
				// disabled.
				if(positionOffset == 0) {
					for (int index = 0; index < texts.size(); index++) {
						texts.get(index).setEnabled(index != position);
					}
					currIndex = position;
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				//获得当前页面，并设置颜色
				currIndex = position;
				// The selected tab gets the green colour and every other tab the grey one.
				for (int index = 0; index< texts.size(); index++) {
					if (index == position) {
						texts.get(index).setTextColor(0xFF52D68D);
					} else {
						texts.get(index).setTextColor(0xFF999999);
					}

				}
			}
		});

	}

}
