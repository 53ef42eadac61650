/*
 * Hosts two notice lists, a school-level list and a class-level list, in a ViewPager with a
 * hand-built tab bar and a sliding thumb under it. It also shows the current class name and a
 * publish button. onCreate reads the class to show, wires the click listeners and then builds the
 * pager. The class selection and publish screens report back through MyInstance callbacks, which
 * this activity sets just before starting them; each callback refreshes a fragment through
 * callForActivity. Whether the user has authority "70" decides which class is shown and which
 * publish flow runs.
 */
package com.torlanex.ibabyforteacher.view.notice;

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
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师发布的通知界面
 */

public class NoticeActivity extends FragmentActivity implements View.OnClickListener{
	
	private Context mContext=null;
	
	private ViewPager viewpager=null;
	private MyViewPagerAdapter adapter=null;
	private List<TextView> texts = new ArrayList<TextView>();
	/**
	 * Index of the shown page, kept by the page listener; the class selection callback uses it to
	 * choose which fragment to refresh.
	 */
	private int currIndex = 0;//当前页卡编号
	private int mTabsNum=0;
	/**
	 * Tab labels indexed by page position; its length gives mTabsNum, which sets the thumb width.
	 */
	private String[] tabName = {"园级通知", "班级通知"};
	
	private SchoolNoticeFragment schoolNoticeFragment=null;
	private ClassNoticeFragment classNoticeFragment=null;
	/**
	 * Width of the tab container, known only once the container has been laid out.
	 */
	private int tabContainer_width=0;
	private ImageView mBack=null;

	private LinearLayout notice_lly;
	private TextView class_name_tv;//班级名称
	private TextView publish_tv;//发布
	private ClassPageInfo classPageInfo;
	//当前选择班级
	public static String classId = null;
	private Gson mGson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before initEvent, because it looks up the views that initEvent attaches
		// listeners to.
		setContentView(R.layout.notice_activity);
		init();
		initEvent();
		initViewPager();
	}

	private void init() {
		mGson = new Gson();
		mContext=this;
		mBack = (ImageView) findViewById(R.id.back);
		notice_lly = (LinearLayout) findViewById(R.id.notice_lly);
		class_name_tv = (TextView) findViewById(R.id.class_name_tv);
		publish_tv = (TextView) findViewById(R.id.publish_tv);
		updataClassName();
	}

	private void initEvent() {
		mBack.setOnClickListener(this);
		notice_lly.setOnClickListener(this);
		publish_tv.setOnClickListener(this);
	}

	/**
	 * 更新显示当前班级的名称
	 */
	@SuppressWarnings("static-access")
	private void updataClassName(){
		// With authority "70" the class comes from getSupremeAuthorityClass, otherwise from
		// getClassAuthorityClass.
		if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
			classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
		}else {
			classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
		}
		// The chosen class id is stored in the public static classId, so other classes can read it
		// without this instance.
		classId = classPageInfo.getClassId();
		class_name_tv.setText(classPageInfo.getClassname());
	}
	/**
	 * 
	 * <p>描述：初始化页面</p> 
	 */
	private void initViewPager() 
	{
		mTabsNum=tabName.length;
		 viewpager= (ViewPager) this.findViewById(R.id.viewpager);
		   //将要分页显示的页面装入列表中
		     List<Fragment> pages = new ArrayList<Fragment>();
		     
		        //园级通知
		        schoolNoticeFragment=new SchoolNoticeFragment();
		        // Page 0 is the school notice fragment and page 1 the class notice fragment;
		        // currIndex and the tab ids follow this order.
		        pages.add(schoolNoticeFragment);

			 	//班级通知
		        classNoticeFragment = new ClassNoticeFragment();
		 		pages.add(classNoticeFragment);

		    //滑动标签选中
		     final ImageView thumb =  (ImageView)findViewById(R.id.thumb); 
		     final RelativeLayout tabContainer=(RelativeLayout)findViewById(R.id.tabContainer);
		     final LinearLayout tabs_LinearLayout = (LinearLayout)findViewById(R.id.tabs); 
		     
			//创建适配器
		     adapter=new MyViewPagerAdapter(getSupportFragmentManager(),pages);
			//绑定适配器
			 viewpager.setAdapter(adapter);
			 
			 //标签
			 
		      for (int i=0; i<adapter.getCount(); i++) { 
		          
		            final TextView tab_item = (TextView)View.inflate(getBaseContext(), R.layout.notice_fragment_tab, null); ; 
		    
		            // The view id is set to the page index so the click handler can pass v.getId()
		            // straight to setCurrentItem.
		            tab_item.setId(i); 
		            tab_item.setOnClickListener(new View.OnClickListener() { 
		     
		                @Override 
		                public void onClick(View v) { 

							viewpager.setCurrentItem(v.getId());
		                 }
		            }); 
		           tab_item.setText(tabName[i]); 
		           // The tab is added only after the container is laid out, because its width is 0
		           // before then. Each listener removes itself after running once and gives its
		           // tab half the width; a 720 px container gives two 360 px tabs.
		           ViewTreeObserver vto = tabContainer.getViewTreeObserver();
					 vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener()
				        {
							@SuppressWarnings("deprecation")
							@Override
							public void onGlobalLayout() {
								tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								tabContainer_width = tabContainer.getWidth();
					            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width/2, ViewGroup.LayoutParams.MATCH_PARENT);
					            params.gravity = Gravity.CENTER_VERTICAL;
					            tabs_LinearLayout.addView(tab_item, params);
							}
				        }
					 );
		          // texts keeps page order right away, even though the views themselves join the
		          // layout later.
		          texts.add(tab_item);
		         } 
		    		
		       // The disabled tab marks the current page; the page listener later enables every
		       // tab except the settled one.
		       texts.get(currIndex).setEnabled(false); 
		       texts.get(0).setTextColor(0xFF80C40E);//设置初始字体颜色
		       
		       viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	        
		            @Override 
		            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			            //分页标签选中
						   int tab_bar_width = tabs_LinearLayout.getWidth();
						   // tabWidth splits the tab bar evenly by the number of tabs.
						   int tabWidth =tab_bar_width/mTabsNum;
						   RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		                	// The thumb follows the drag; with a 720 px bar, two tabs and a swipe
		                	// halfway from page 0, the margin is 0.5 * 360 + 10 = 190.
		                	p.leftMargin = (int) ((position+positionOffset)*tabWidth)+10; 
		                	thumb.setLayoutParams(p);  
		                 // Tab enabled states and currIndex change only once the page has settled
		                 // at offset 0.
		                 if(positionOffset==0){ 
		                    for(int i = 0; i < texts.size(); i++){
		                        texts.get(i).setEnabled(i != position);
		                    }
		                    currIndex = position; 
		                  } 
		            } 
		     
		            @Override 
		            public void onPageScrollStateChanged(int arg0) { 
		      
		            }
		     
		            @Override 
		            public void onPageSelected(int position) { 
						currIndex = position;
						// The selected page is also kept in LoveBabyCache.pageID.
						LoveBabyCache.pageID = currIndex;
						for(int i = 0; i < texts.size(); i++){
							if(i == position){
								texts.get(i).setTextColor(0xFF80C40E);
							}else{
								texts.get(i).setTextColor(0xFF292929);
							}
						}
		            }
		        }); 
		   		 
		}


	/**
	 * 发布通知界面
	 * @param v
	 */
	private void initPopupWindow(View v){
		View view = View.inflate(this, R.layout.popupwindow_publish_notice_item, null);
		final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView patriarch_tv = (TextView) view.findViewById(R.id.patriarch_tv);
		TextView teacher_tv = (TextView) view.findViewById(R.id.teacher_tv);
		// Registered before the publish screen opens; any callback refreshes the school fragment,
		// either 2 s later when the string is "1" or at once for any other value.
		MyInstance.getInstance().setCallBacker2(new MyInstance.CallBacker<String >() {
			@Override
			public void onCallBack(String s) {
				if(s.equals("1")){//发布通知成功，延时2s刷新列表
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						public void run() {
							// 更新列表
							schoolNoticeFragment.callForActivity();
						}
					}, 2000);
				}else{
					schoolNoticeFragment.callForActivity();
				}
			}
		});
		// Both popup entries open PublishNoticeActivity in add mode and differ only in the type
		// extra, "0" here and "1" below; the popup closes once the screen has started.
		patriarch_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PublishNoticeActivity.class);
				intent.putExtra("type", "0");
				intent.putExtra("publishType", "add");
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		teacher_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PublishNoticeActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("publishType", "add");
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		// With focus set and a background drawable, a touch outside the popup dismisses it.
		popupWindow.setOutsideTouchable(true);//这样设置 点击PopupWindow其他地方才会消失
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transprent)));
		// The popup appears below the publish button, offset 50 px right and 25 px down.
		popupWindow.showAsDropDown(v, 50, 25);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.back://返回
            this.finish();
            break;
		case R.id.notice_lly://班级选择
			// The callback re-reads the class from UserInfoHelper instead of using the id it
			// receives, then refreshes only the fragment of the page now shown.
			MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
				@Override
				public void onCallBack(String cid) {//classID
					//更新班级Label
					updataClassName();
					if(currIndex == 0){//园级通知
						//刷新列表
						schoolNoticeFragment.callForActivity();
						// When the school tab is shown, the class fragment is not refreshed; its
						// isPrepared flag is set instead.
						classNoticeFragment.isPrepared = true;
					}else{//班级通知
						classNoticeFragment.callForActivity();
					}

				}
			});
			Intent intent = new Intent(mContext, TeacherSelectClassActivity.class);
			// The selection screen receives the same authority code, "70", that this activity
			// checks.
			intent.putExtra("menuId", "70");
			startActivity(intent);
			break;
		case R.id.publish_tv://发布
				String user_Type;
				// Users with authority "70" pick a notice type from the popup, and all others go
				// straight to publishing with type "2".
				if(UserInfoHelper.getInstance().isHaveAuthority("70")){
					user_Type = "0";
				}else{
					user_Type = "1";
				}
				switch (user_Type) {
				//园级园长
				case "0":
					initPopupWindow(publish_tv);
					break;
				//班级老师
				case "1":
					// After any callback from that publish screen, the class fragment is refreshed
					// 1.5 s later.
					MyInstance.getInstance().setCallBacker2(new MyInstance.CallBacker<String>() {
						@Override
						public void onCallBack(String s) {
							Handler mHandler = new Handler();
							mHandler.postDelayed(new Runnable() {
								public void run() {
									// 更新列表
									classNoticeFragment.callForActivity();
								}
							}, 1500);
						}
					});
					Intent intent2 = new Intent(mContext, PublishNoticeActivity.class);
					intent2.putExtra("type", "2");
					intent2.putExtra("publishType", "add");
					startActivity(intent2);
					break;
				}
			break;
		default:
			break;
		}
	}
}
