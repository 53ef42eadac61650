/*
 * Shows the user's collected class-space posts as a vertical list grouped under day headers,
 * fetched in pages of ten from the collection endpoint. The first page loads once the fragment is
 * both created and visible: a worker thread posts the request, stores the reply in mRes_data and
 * signals mHandler, which parses it on the main thread and rebuilds the list. Pull-to-refresh and
 * load-more go through MyPullRefreshScrollview, which takes the URL and body from doInBackground
 * and passes the reply to onPostExecute. The paging fields insert_start, lastTime and
 * startRefreshTime are shared by both paths.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.CollectionList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_3_FileList;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.classesSpace.ClassSpaceDetailsActivity;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCollectGradeSpceFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface {
	
	private String TAG="MyCollectGradeSpceFragment====班级圈======返回：";
	/**
	 * Set after initView so lazyLoad cannot build data before the views exist.
	 */
	private boolean isPrepared;
	
	private Context mContext = null;
	private View view = null;
	private PullToRefreshScrollView pullToRefreshScrollView = null;
	private LinearLayout mLayout_Container = null;
	private View mItem_head;
	private View mItem_list_item = null;
	private List<ClassDailyList_SC_2> classDailyList_SC_2;
	private LayoutInflater mInflater = null;
	private RelativeLayout mImage_layout = null;
	
	private String mReq_data = null;
	private String mRes_data = null;
	private Gson mGson = null;
	
	private final int Tag = 0x1;
	private List<ClassDailyList_SC_3_FileList> classDailyList_SC_3_FileList;
	private Handler mHandler = null;
	private String sessionId = null;
	private String userId = null;
	
	/**
	 * Sent as the request type on every call, first page, refresh and load-more alike.
	 */
	private String content_type = "0";
	private int startIndex = 0;
	private int pageSize = 10;
	/**
	 * Timestamp of the request that produced the current first page; load-more sends it as
	 * currentTime so later pages are cut at the same moment as the first.
	 */
	private String lastTime = null;
	private String startRefreshTime = null;
	/**
	 * Offset of the next load-more page: set to pageSize by updateView and advanced by each page's
	 * size in onPostExecute.
	 */
	private int insert_start = 0;

	/**
	 * Lets the host activity reload the first page; it relies on initData having already set
	 * mGson, sessionId, userId and mHandler.
	 */
	public void onCallForActivity() {
		requestData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_mycollect_growrecord, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		isPrepared = true;
		// Runs here for an already visible fragment; otherwise loading waits until the fragment
		// becomes visible and lazyLoad is called again.
		lazyLoad();
		
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		} else {
			initData();
		}
	}

	/**
	 * @Title: initView 
	 * @Description: 初始化View
	 * @return: void
	 */
	private void initView() {
		mContext = getActivity();
		mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
		mInflater = LayoutInflater.from(mContext);
		pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		final MyPullRefreshScrollview mprs =new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
		// Registers this fragment so pull gestures call doInBackground and onPostExecute.
		mprs.registerInterface(this);
	}
	
	/**
	 * @Title: initData 
	 * @Description: 初始化数据
	 * @return: void
	 */
	private void initData() {
		mGson = new Gson();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		userId=UserInfoHelper.getInstance().getUserId();
		// The handler must exist before requestData, because the worker thread posts to mHandler
		// when the reply arrives.
		messageHandler();
		requestData();
	}
	
	/**
	 * @Title: messageHandler 
	 * @Description: 网络处理
	 * @return: void
	 */
	private void messageHandler() {
		mHandler = new Handler() {
			public void handleMessage(final android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case Tag: {
					try {
						// Runs on the main thread and reads mRes_data, which the worker thread
						// wrote before sending this message.
						final ClassDailyList_SC resData=mGson.fromJson(mRes_data, ClassDailyList_SC.class);
						// The callback is invoked with the code from the reply; v is an optional
						// placeholder view that may be null.
						ViewHelper.showError(mContext, (ViewGroup)view, resData.getCode(),new ViewHelper.ViewHelpCallBack<LinearLayout>() {
							@Override
							public void onCallBack(LinearLayout v) {
								classDailyList_SC_2=resData.getObject();
								if(classDailyList_SC_2.size()>0){
									updateView();
								}else{
									mLayout_Container.removeAllViews();
									if(v!=null){
										((ViewGroup)view).addView(v,0);
										v.setVisibility(View.VISIBLE);
									}
								}
								
							}
						});
					} catch (final Exception e) {
						e.printStackTrace();
					}
					break;
				}
				default:
					break;
				}
			};
		};
	}
	
	/**
	 * @Title: requestData 
	 * @Description: 请求数据
	 * @return: void
	 */
	private void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				// 添加（index和size）
				final Date date = new Date();
				final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				final String currentTime = dateFormat.format(date);
				// Records when this first-page request was made; updateView later copies it into
				// lastTime for paging.
				startRefreshTime = currentTime;
				CollectionList_CS collectionList_cs = new CollectionList_CS();
				collectionList_cs.setSessionId(sessionId);
				collectionList_cs.setType(content_type);
				collectionList_cs.setUserId(userId);
				// startIndex stays 0, so this path always fetches the first page.
				collectionList_cs.setStartIndex(startIndex);
				collectionList_cs.setPageSize(pageSize);
				collectionList_cs.setCurrentTime(currentTime);
				mReq_data = mGson.toJson(collectionList_cs);
				MyUtils.SystemOut(TAG+"==班级圈==正常的加载请求的数据======");
				// 请求数据
				final String url = LoveBabyConfig.collection_collectionC_url;
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.SystemOut(TAG+"==班级圈==正常的加载返回的数据======" + mRes_data);
					
					// 通过handle去发送数据
					final android.os.Message msg = new android.os.Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * @Title: updateView 
	 * @Description: 更新View
	 * @return: void
	 */
	private void updateView() {
		// 重置值
		insert_start = pageSize;
		// Resets paging: the next load-more starts at offset 10 and uses the time of the request
		// that filled this list.
		lastTime = startRefreshTime;
		mLayout_Container.removeAllViews();
		String date = null;
		for (int i = 0; i < classDailyList_SC_2.size(); i++) {
			// The first item always gets a header, after which it matches date and its item is
			// added below.
			if (i == 0) {
				date = classDailyList_SC_2.get(i).getCollectDate().split(" ")[0];
				addheadView(i);
			}
			// Groups by the day part of collectDate, the text before the first space.
			String tempDate = classDailyList_SC_2.get(i).getCollectDate().split(" ")[0];
			if (date.equals(tempDate)) {
				addItemView(i);
			} else {
				addheadView(i);
				addItemView(i);
				date = tempDate;
			}
		}
	}
	
	/**
	 * @param start 起始位置
	 * @param end 结束位置
	 * @Title: insertView 
	 * @Description: 插入数据
	 * @return: void
	 */
	private void insertView(int start, int end) {
		// 获取日期字符串
		String tempDate = start > 0 ? classDailyList_SC_2.get(start - 1).getCollectDate().split(" ")[0] : null;
		for (int i = start; i < end; i++) {
			String date = classDailyList_SC_2.get(i).getCollectDate().split(" ")[0];
			if (date.equals(tempDate)) {
				addItemView(i);
			} else {
				addheadView(i);
				addItemView(i);
				tempDate = date;
			}
		}
	}

	private void addheadView(int id) {
		// Headers and items are appended in call order, so each header must be added before the
		// items it covers.
		mItem_head=mInflater.inflate(R.layout.item_date_header, null);
		mLayout_Container.addView(mItem_head);
		TextView dateTv=(TextView) mItem_head.findViewById(R.id.date);
		
		 // 格式化date
		String dateStr = MyDateUtils.formatDateTime(classDailyList_SC_2.get(id).getCollectDate());
		dateTv.setText(dateStr);   
	}
	
	private void addItemView(final int item_id) {
		mItem_list_item = mInflater.inflate(R.layout.item_grade_dynamic2, null);
		mLayout_Container.addView(mItem_list_item);
		final TextView name=(TextView) mItem_list_item.findViewById(R.id.name);
		final TextView content=(TextView) mItem_list_item.findViewById(R.id.content);
		name.setText(classDailyList_SC_2.get(item_id).getClassName());
		//手机魔法表情
		if(TextUtils.isEmpty(classDailyList_SC_2.get(item_id).getContent())){
			content.setVisibility(View.GONE);
		}else{
			String unicode = EmojiParser.getInstance(mContext).parseEmoji(classDailyList_SC_2.get(item_id).getContent());
			SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext,unicode);
			content.setText(spannableString);
			content.setVisibility(View.VISIBLE);
		}
		classDailyList_SC_3_FileList = classDailyList_SC_2.get(item_id).getFileList();
		// mImage_layout must point at this item's image area before layoutImage runs, since
		// layoutImage adds its views there.
		mImage_layout=(RelativeLayout) mItem_list_item.findViewById(R.id.img_layout);
		layoutImage(classDailyList_SC_3_FileList);
		mItem_list_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,ClassSpaceDetailsActivity.class);
				Bundle bundle=new Bundle();
				// item_id is captured per row, so each click passes its own post and the flag "1"
				// to the details screen.
				bundle.putSerializable("classDailyList_SC_2", (Serializable) classDailyList_SC_2.get(item_id));
				bundle.putSerializable("isCollectGrade", "1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	MyImageView img = null;
	String status;
	@SuppressWarnings("deprecation")
	private void layoutImage(List<ClassDailyList_SC_3_FileList> fileList) {
			if(fileList.size()>0){
				if(fileList.size()<=1){//单张图片
					RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
					MyImageView img = (MyImageView)rl.findViewById(R.id.img);
					ImageView masker = (ImageView)rl.findViewById(R.id.masker);
					img.url = fileList.get(0).getUrl();
					mImage_layout.addView(rl);
					// 数据类型 0为图片,1为视频
					String urlType = fileList.get(0).getUrlType();
					switch (urlType) {
						case "0":
							// Pictures are loaded at 60% of LoveBabyConfig.screenWidth, e.g. 600
							// for a width of 1000.
							int size = new Double(LoveBabyConfig.screenWidth*0.6).intValue();
							MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default, size);
							break;		
						case "1":
							status = fileList.get(0).getStatus();
							// No status, or a still-processing video, shows the placeholder; only
							// a published video loads its preview image from getUrlImg with the
							// masker overlay; any other status shows the failure icon.
							if(status==null){
								
								img.setBackgroundResource(R.mipmap.video_default_1);
								img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							}else {

								if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
									img.setBackgroundResource(R.mipmap.video_default_1);
									img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

								} else if (status.equals(LoveBabyConfig.PUBLISHED)) {
									masker.setVisibility(View.VISIBLE);
									MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);

								} else {
									img.setBackgroundResource(R.mipmap.vedio_failure_1);
									img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								}
							}
							break;

						default:
							break;
					}
				
				}else{//多张图片
					int initPadding=8;//原始距离
					int rowNum=0;//第几行
					int column=0;//所在列
					int turnNum =0;//换行条件
					int view_size=0;
					// Exactly four files use a two-per-row grid (2x2); every other count uses
					// three per row.
					if(fileList.size()==4){
						 turnNum=2;//换行条件
						 view_size=new Double(this.getActivity().getWindowManager().getDefaultDisplay().getWidth()*0.3).intValue();
					}else{
						 turnNum=3;//换行条件
						 view_size=new Double(this.getActivity().getWindowManager().getDefaultDisplay().getWidth()*0.3).intValue();
					}
					List<RelativeLayout> relaList = new ArrayList<RelativeLayout>();
					for (int i = 0; i < fileList.size(); i++) {
						RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_class_state, null);
						MyImageView img = (MyImageView)rl.findViewById(R.id.img);
						FrameLayout flCount = (FrameLayout)rl.findViewById(R.id.fl_count);
						TextView tvCount = (TextView)rl.findViewById(R.id.tv_count);
						img.url = fileList.get(i).getUrl();
						// With ten or more files the ninth tile shows how many are hidden, e.g. 12
						// files show "+ 3".
						if (fileList.size()>= 10 && i==8) {
							flCount.setVisibility(View.VISIBLE);
							tvCount.setText("+ " + (fileList.size()-9));
						}
						MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default, view_size, view_size);
							// turnNum doubles at each row break: for three columns rows start at
							// i=3 and i=6 (next break 12), giving 3x3; for four files the break is
							// at i=2 only, giving 2x2.
							if(i==turnNum){
								rowNum++;
								turnNum=2*turnNum;
								column=0;
							}
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view_size, view_size);
							// Tiles are spaced by size plus 8; with a 1000-wide display the size
							// is 300, so row 1 column 2 gets top 308 and left 626.
							layoutParams.topMargin=(view_size+initPadding)*rowNum;
							layoutParams.leftMargin=(view_size+initPadding)*column+10;
							layoutParams.rightMargin=10;
							column++;
							// Only the first nine tiles are placed; later files are covered by the
							// count on the ninth tile.
							if(i<=8){
								mImage_layout.addView(rl,layoutParams);
							}
						}
					}
			}

	}
	
	// 下拉或者上拉按钮事件
		@Override
		public List doInBackground(int type) {
			// 添加（index和size）
			CollectionList_CS collectionList_cs = new CollectionList_CS();
			collectionList_cs.setSessionId(sessionId);
			collectionList_cs.setUserId(userId);
			collectionList_cs.setType(content_type);
			collectionList_cs.setPageSize(pageSize);
			collectionList_cs.setType(content_type);
			 // 格式化date
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final String currentTime = dateFormat.format(date);
			//获取更多
			if(type!=1){
				if(TextUtils.isEmpty(lastTime)){
					lastTime =currentTime;
				}
				collectionList_cs.setStartIndex(insert_start);
				collectionList_cs.setCurrentTime(lastTime);	
			}else{//刷新
				// A refresh stamps a new start time, which updateView copies into lastTime once
				// the reply is shown.
				startRefreshTime = currentTime;
				collectionList_cs.setStartIndex(startIndex);
				collectionList_cs.setCurrentTime(currentTime);	
			}	
			
			mReq_data = mGson.toJson(collectionList_cs);
			String url = LoveBabyConfig.collection_collectionC_url;
			MyUtils.SystemOut(TAG+"======班级圈刷新时的请求参数=============，"+" url = "+url);
			// Returns the URL first and the JSON body second.
			List<String> data = new ArrayList<>();
			data.add(url);
			data.add(mReq_data);//业务参数
			return data;
		}
		@Override
		public void onPostExecute(String result, int type) {
			ClassDailyList_SC result_Data = mGson.fromJson(result, ClassDailyList_SC.class);
			MyUtils.SystemOut(TAG+"======班级圈刷新时的返回参数============="+result_Data);
			List<ClassDailyList_SC_2> result_data2 = result_Data.getObject();
			
			// Any code other than 1 shows the server message, or a no-data text when it is empty,
			// and leaves the list unchanged.
			if(result_Data.getCode() != 1){
				Toast.makeText(mContext, TextUtils.isEmpty(result_Data.getMessage())?"暂无数据":result_Data.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}else{
				// A refresh with results replaces the whole list; an empty refresh keeps the old
				// list and only shows a toast.
				if(type==1){
					if(result_Data.getObject().size()<=0){
						Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
					}else{
						classDailyList_SC_2 = result_Data.getObject();
						updateView();
					}
					return;
				}else{//获取更多
					// The offset grows by the number received; e.g. after a first page it is 10,
					// and a reply of 7 makes it 17.
					insert_start += result_Data.getObject().size();
					if(result_Data.getObject().size()<=0){
						Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
					}else{
						// 插入数据
						if (classDailyList_SC_2 == null) {
							classDailyList_SC_2 = new ArrayList<>();
						}
						// New items are appended and only the range start to end is drawn, e.g. 10
						// to 17, so existing views stay in place.
						int start = classDailyList_SC_2.size();
						for (int i = 0; i < result_Data.getObject().size(); i++) {
							classDailyList_SC_2.add(result_Data.getObject().get(i));
						}
						int end = classDailyList_SC_2.size();
						insertView(start,end);
					}
				}		
			}
		}
	
}
