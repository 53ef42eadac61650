/*
 * Shows the signed-in user's collected growth records as rows grouped under day headers, fetched
 * page by page from a server. The first page is loaded on a worker thread in requestData and
 * handed to the main thread through mHandler, which rebuilds the rows with updateView. Later
 * refreshes and extra pages go through doInBackground and onPostExecute, the callbacks this
 * fragment registers with MyPullRefreshScrollview. All paths share collectionList_grow_sc_2, whose
 * indexes every row view and click listener refers to, and the paging state insert_start,
 * startRefreshTime and lastTime. initView must run before initData, and initData before any
 * request, since requests need mGson, mHandler and the ids it reads.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.ScrollView;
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
import com.torlanex.ibabyforteacher.model.responseVO.CollectionList_Grow_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CollectionList_Grow_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.CollectionList_SC_2_FileList;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.growth.GrowthDetailsActivity;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的收藏---成长记录的fragment
 */
@SuppressLint("SimpleDateFormat")
public class MyCollectGrowRecordFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface{

	private String TAG = "MyCollectGrowRecordFragment返回：";
	
	private Context mContext = null;
	private View view = null;
	private PullToRefreshScrollView pullToRefreshScrollView = null; 
	private LinearLayout  mLayout_Container = null;
	private View mItem_head, mItem_list_item = null;
	private LayoutInflater  mInflater = null;
	
	/**
	 * Last request body as JSON, overwritten by each request.
	 */
	private String  mReq_data = null;
	/**
	 * Raw response text, written by the worker thread in requestData and read by the handler once
	 * the message arrives, so the message must be sent after this is assigned.
	 */
	private String mRes_data = null;
	
	private Gson  mGson = null;

	/**
	 * Message what value that marks a finished first-page request.
	 */
	private final int Tag = 1;
	private Handler  mHandler = null;
	
	private String  sessionId = null;
	private String studentId = null;
	private String userId = null;
	
	
	/**页面 类型0：班级动态的  1：孩子成长记录的*/
	private String content_type = "1";
	
	/**请求的起始索引*/
	private int startIndex = 0;
	/**
	 * Entries per request; updateView also uses it as the start index of the next load-more
	 * request.
	 */
	private int pageSize = 10;
	/**上拉加载的请求时间*/
	private String lastTime = null;
	/**下拉刷新的请求时间*/
	private String startRefreshTime = null;
	
	/**
	 * Start index sent with the next load-more request; reset to pageSize by updateView and
	 * advanced by the count each load-more page returns.
	 */
	private int insert_start = 0;
	private int laseSize = 0;
	private int listID = 0;
	/**
	 * Entries currently shown, in display order; row builders and listeners index into it, so it
	 * is replaced on refresh and only appended to on load-more.
	 */
	private List<CollectionList_Grow_SC_2> collectionList_grow_sc_2 = null;
	/**
	 * Image container of the row being built by addItemView; layoutImage adds into whichever row
	 * this last pointed to.
	 */
	private RelativeLayout mImage_layout = null;
	
	/**请求数据的弹窗*/
    protected ProgressDialog pd = null;
    
    /**
     * Set once initView has found the views, so lazyLoad never loads before the layout is ready.
     */
    private boolean isPrepared;

	/**
	 * Reloads the first page; relies on initData having run, since the worker uses mGson and
	 * mHandler.
	 */
	public void onCallForActivity() {
		requestData();
	}
	
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_mycollect_growrecord,null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        isPrepared = true;
        // Loads now only if the inherited isVisible flag is also true.
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initData();
    }

	protected void initView() {

		mContext = getActivity();
		
		mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
		
		mInflater = LayoutInflater.from(mContext);
		
		//滚动布局事件
		pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		// Registers this fragment as the helper's MyPullRefreshScrollviewInterface, whose
		// doInBackground and onPostExecute are implemented below.
		MyPullRefreshScrollview mMyPullRefreshScrollview = new MyPullRefreshScrollview<ScrollView>(mContext, pullToRefreshScrollView);
	    mMyPullRefreshScrollview.registerInterface(this);
		
	}


	private void initData() {

		mGson = new Gson();
		
		
		sessionId = UserInfoHelper.getInstance().getSessionId();
		userId = UserInfoHelper.getInstance().getUserId();
		
		// The handler has to exist before requestData starts, because the worker thread posts to
		// it as soon as the response arrives.
		messageHandler();
		requestData();
	}
	
	
	private void messageHandler() {
		// A no-argument Handler binds to the looper of the thread calling initData, so
		// handleMessage and all view changes in it run there.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if(msg.what == Tag){
					try {
						// Parse errors are caught below and only printed, leaving the current
						// views as they are.
						final CollectionList_Grow_SC resData = mGson.fromJson(mRes_data, CollectionList_Grow_SC.class);
						//通过code值判断是否成功
						ViewHelper.showError(mContext, (ViewGroup)view, resData.getCode(),
								new ViewHelper.ViewHelpCallBack<LinearLayout>() {

							@Override
							public void onCallBack(LinearLayout t) {
								
								// A non-empty page rebuilds the rows; an empty one clears them
								// and, when a view t is passed back, puts it first in the root and
								// makes it visible.
								collectionList_grow_sc_2 = resData.getObject();
								
								if(collectionList_grow_sc_2.size()>0){
									updateView();
								}else{
									mLayout_Container.removeAllViews();
									
									if(t != null){
										((ViewGroup)view).addView(t,0);
										t.setVisibility(View.VISIBLE);
									}
								}
							}
						 });

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	
	/**
	 * 请求服务器端数据
	 */
	private void requestData() {
		// Network I/O runs off the main thread and the result comes back only through mHandler; an
		// IOException ends the thread with no message, so the views stay unchanged.
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				// 刷新数据
				Date d2 = new Date();
				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// This time is sent as the request's current time and stored as startRefreshTime,
				// which updateView later copies into lastTime to anchor load-more requests.
				String currenTime = sdf2.format(d2);
				
				//保存刷新时间：下拉刷新不需要变化,上拉刷新才需要
				startRefreshTime = currenTime;
				
				CollectionList_CS collectionList_cs = new CollectionList_CS();
				collectionList_cs.setSessionId(sessionId);
				collectionList_cs.setType(content_type);
				collectionList_cs.setUserId(userId);
				// startIndex is only ever read, so this always asks for the first page.
				collectionList_cs.setStartIndex(startIndex);
				collectionList_cs.setPageSize(pageSize);
				collectionList_cs.setCurrentTime(currenTime);

				// 把传入参数转换成json格式
				try {
					mReq_data = mGson.toJson(collectionList_cs);
				} catch (Exception e) {
					e.printStackTrace();
				}

				MyUtils.SystemOut(TAG+"==成长记录==正常的加载请求的数据======"+mReq_data);
				
				String url = LoveBabyConfig.collection_collectionG_url2;
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.SystemOut(TAG+"==成长记录==正常的加载返回的数据======"+mRes_data);
					// 向调用线程发送消息
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	

	private void updateView() {
		
		// The next load-more starts at pageSize (10), right after a full first page, and uses this
		// page's refresh time.
		insert_start = pageSize;
		lastTime = startRefreshTime;
		
		// Rows are rebuilt from scratch, so an empty list leaves the container empty.
		mLayout_Container.removeAllViews();
		
		String date = null;
		for(int i = 0; i < collectionList_grow_sc_2.size();i++){
			
			if(i==0){
				// The day is the part of getCollectDate before the first space. Entry 0 always
				// opens with a header; after that a header is added whenever the day changes, so
				// days A, A, B give header, row, row, header, row.
				date = collectionList_grow_sc_2.get(i).getCollectDate().split(" ")[0];
				addheadView(i);
			}
			
			String tempDate = collectionList_grow_sc_2.get(i).getCollectDate().split(" ")[0];
			
            //根据请求的数据状态创建，页面不同的条目，当有修改，收藏，删除动为则变更此方法中的条目
			if(date.equals(tempDate)){
				addItemView(i);
			}else{
				addheadView(i);
				addItemView(i);
				date = tempDate;
			}
		}
	}
	
	
	/**
	 * Appends entries s to e-1. Entry s-1, if any, is already shown, so a header is added only when
	 * the day differs from it; with s 0 the first entry gets a header.
	 */
	private void insertView(int s,int e){
		
		String tempDate = s > 0 ? collectionList_grow_sc_2.get(s-1).getCollectDate().split(" ")[0] : null;
		
		for(int i=s ;i < e;i++){
			String date = collectionList_grow_sc_2.get(i).getCollectDate().split(" ")[0];
			
			if(date.equals(tempDate)){
				addItemView(i);
			}else{
				addheadView(i);
				addItemView(i);
				tempDate = date;
			}
		}
	}
	
	
	/**
	 * 设置条目头布局显示
	 * @param id :条目所在list的ID索引
	 */
	private void addheadView(int id) {
		mItem_head = mInflater.inflate(R.layout.item_date_header, null);
		mLayout_Container.addView(mItem_head);

		TextView date = (TextView) mItem_head.findViewById(R.id.date);
		// Header text is the formatted date cut at its first space, so only the day part shows.
		date.setText(MyDateUtils.formatDateTime(collectionList_grow_sc_2.get(id).getCollectDate()).split(" ")[0]);
	}
	

	
	/**
	 * 设置成列表条目体布局显示
	 * @param item_id：条目所在list的所在索引ID
	 */
	private void addItemView(final int item_id) {

		// Each row is a fresh inflate appended to the container; its listeners capture item_id,
		// the entry's index in collectionList_grow_sc_2.
		mItem_list_item = mInflater.inflate(R.layout.item_kindergarten, null);

		mLayout_Container.addView(mItem_list_item);

		CircleImageView icon = (CircleImageView) mItem_list_item.findViewById(R.id.icon);
		TextView  name = (TextView) mItem_list_item.findViewById(R.id.name);
		TextView  time = (TextView) mItem_list_item.findViewById(R.id.age);
		TextView mTextContent = (TextView) mItem_list_item.findViewById(R.id.content);

		name.setText(collectionList_grow_sc_2.get(item_id).getAuthor());
		// Publish time comes from getDateStr in the pattern yyyy-MM-dd HH:mm, followed by the
		// suffix 发布.
		time.setText(MyUtils.setTransformTime(collectionList_grow_sc_2.get(item_id).getDateStr(), "yyyy-MM-dd HH:mm")+" 发布");
		
		// Content goes through EmojiParser and then ParseEmojiMsgUtil to become styled text; empty
		// content leaves the view as the layout defines it.
		if(!TextUtils.isEmpty(collectionList_grow_sc_2.get(item_id).getContent())){
			mTextContent.setVisibility(View.VISIBLE);
			String unicode = EmojiParser.getInstance(mContext).parseEmoji(collectionList_grow_sc_2.get(item_id).getContent());
			SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
			mTextContent.setText(spannableString);
		}
		
		MyGlide.getInstance().load(mContext, collectionList_grow_sc_2.get(item_id).getPhotoUrl(),icon,R.mipmap.icon_defalt_head);
		
		//当前的对象转换成为对应的Json值，方求详情页面
		final String item_Data = mGson.toJson(collectionList_grow_sc_2.get(item_id));
		

		// Read once here so the icon listener decides with this entry's values; the teacher branch
		// still reads the id from the list at click time.
		final String authorUserType = collectionList_grow_sc_2.get(item_id).getAuthorUserType();
		final String authorId = collectionList_grow_sc_2.get(item_id).getAuthorId();

		// Author type 1 opens teacher details with permiss true; type 0 opens parent details with
		// allow false only when the author is the signed-in user; any other type does nothing.
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 教师=====1
				if ("1".equals(authorUserType)) {
					Intent intent1 = new Intent(getActivity(), ActivityIMTeacherDetails.class);
					intent1.putExtra("permiss", true);
					intent1.putExtra("userID",collectionList_grow_sc_2.get(item_id).getAuthorId());
					startActivity(intent1);
					// 家长=====0
				}else if ("0".equals(authorUserType)) {
					Boolean isAllow = authorId.equals(UserInfoHelper.getInstance().getUserId()) ? false : true;
					Intent intent = new Intent(getActivity(),ActivityIMParentDetails.class);
					Bundle bundle = new Bundle();
					bundle.putString("userID", authorId);
					bundle.putBoolean("allow", isAllow);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		// mImage_layout must point at this row's container before layoutImage runs, since
		// layoutImage adds into the field.
		mImage_layout = (RelativeLayout) mItem_list_item.findViewById(R.id.img_layout);

		//设置图片动态布局
		layoutImage(collectionList_grow_sc_2.get(item_id).getFileList());
		
		mItem_list_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the entry as JSON with its id, tabId 1 and iscollect 1; the id is read
				// from the list at click time.
				Intent mIntent = new Intent(mContext,GrowthDetailsActivity.class);
				mIntent.putExtra("Data", item_Data);
				mIntent.putExtra("GrowID",collectionList_grow_sc_2.get(item_id).getId());
				mIntent.putExtra("tabId", "1");
				mIntent.putExtra("iscollect", "1");
				startActivity(mIntent);
				
				MyUtils.LogTrace("我的收藏传入成长记录详情记录数据"+item_Data);
			}
		});
	}
	

	/**
	 * Image view and video status of the single-file cell from the last layoutImage call; the grid
	 * branch declares its own local img.
	 */
	MyImageView img;
	String status;
	
	/**
	 * 设置成长记录图片显示
	 * @param fileList 图片或视频文件列表
	 */
	private void layoutImage(List<CollectionList_SC_2_FileList> fileList) {

		// An empty file list adds nothing, one file gets a single large cell, and two or more get
		// a grid of tiles.
		if(fileList.size()>0){
			if(fileList.size() <= 1){// 如果只有一张图片(包括视频)
				// 获取一张图片
				RelativeLayout rl = (RelativeLayout) mInflater
						.inflate(R.layout.item_vedio, null);
				
				img = (MyImageView) rl.findViewById(R.id.img);
				ImageView masker = (ImageView) rl.findViewById(R.id.masker);
				//绑定图片的url值
				img.url = fileList.get(0).getUrl();
				mImage_layout.addView(rl);
				
				//设置图片布局的样式，通过判断图片是图片0、视频1 ，若是图片则直接显示图片，若是视频则需要判断状态
				String urlType = fileList.get(0).getUrlType();
				
				// urlType 0 is an image loaded at 60% of screen width; 1 is a video whose look
				// depends on status; other values leave the cell without a loaded image.
				switch (urlType) {
				case "0":
					int size = new Double(LoveBabyConfig.screenWidth*0.6).intValue();
					MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img,
							R.mipmap.pic_default, size);
					break;
				case "1":
					
					 status =fileList.get(0).getStatus();
					  
					// Null or empty status and the running or processing states show the
					// placeholder; published shows the mask and the cover from getUrlImg; any
					// other status shows the failure image.
					if (status == null||status.equals("")) {
		                   img.setBackgroundResource(R.mipmap.video_default_1);

		                   img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				     } else if (status.equals(LoveBabyConfig.RUNNING)|| status.equals(LoveBabyConfig.PROCESSING)) { 
				           img.setBackgroundResource(R.mipmap.video_default_1);  // 视频处理中

				           img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				      }else if(status.equals(LoveBabyConfig.PUBLISHED)){
				    	  
				    	  masker.setVisibility(View.VISIBLE);
				    	  MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img,
									R.mipmap.pic_default, 0);
				      }else{
				    	  img.setBackgroundResource(R.mipmap.vedio_failure_1);  //视频发布失败
				    	  
				    	  img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				      }
					break;

				}

			}else{
				
				int row_num = 0;// 创建的布局的行数
				int turn_num = 0;//进行布局行的数据 （例：只有一行的时候是3，到了下一行是6）
				int index = 0;//索引值，该索引值是根据控件创建的时候进行赋值的，当一行的控件都已经创建的时候，那么设置新的一行时，就必须把该值重他复归0
				int initPadding = 8;// 每隔布局之间的空隙
				int view_size = 0;// 根据控件的数量进行设置布局中的每行控件的大小
				
				// Four files are laid out two by two and other counts in three columns; tiles are
				// 30% of the display width either way.
				if(fileList.size() == 4){// 如果是4张， 分两行显示
					turn_num = 2;
					//乘的系数是根据，通过布局的控件布局中控件需求的大小，求其相对于屏幕宽度的比例
					view_size = new Double(getActivity().getWindowManager()
							.getDefaultDisplay().getWidth() * 0.3).intValue(); 
				}else {// 其他情况3列显示
				    turn_num = 3;
					//乘的系数是根据，通过布局的控件布局中控件需求的大小，求其相对于屏幕宽度的比例
					view_size = new Double(getActivity().getWindowManager()
							.getDefaultDisplay().getWidth() * 0.3).intValue(); 
				}
		
				// turn_num is the index where the next row starts. With three columns it goes 3,
				// 6, 12, so indexes 0-2 land in row 0, 3-5 in row 1 and 6-8 in row 2; with four
				// files it goes 2, 4, giving two rows of two.
				for (int i = 0; i < fileList.size(); i++) {
					RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_class_state, null);
					MyImageView img = (MyImageView) rl.findViewById(R.id.img);
					//请求的数据是否大于9张，如果大于9张，需要进行判断是否是最后一张的角标
					FrameLayout fl_count = (FrameLayout) rl.findViewById(R.id.fl_count);
					TextView tv_count = (TextView) rl.findViewById(R.id.tv_count);
					img.url = fileList.get(i).getUrl();
					// With ten or more files the ninth tile, index 8, shows how many are not
					// drawn; 12 files show + 3.
					if (fileList.size() >= 10 && i == 8) {
						fl_count.setVisibility(View.VISIBLE);
						tv_count.setText("+ "+ (fileList.size() - 9));
					}

					MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img,
							R.mipmap.pic_default, view_size, view_size);

				   if (i == turn_num) {// 一行已满，需要换行显示了
				   	
					  row_num++;//每累计多一个布局，那么上面的距离也得越高
					
					  turn_num = turn_num*2;

					  //转行之后，原本的控件的索引值会进行归零操作
					  index = 0;
				    }
					
					
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						view_size, view_size);
				// Each row and column step is the tile size plus an 8 px gap, and columns start 10
				// px in.
				layoutParams.topMargin = (view_size+ initPadding )* row_num;
				layoutParams.leftMargin =  (view_size + initPadding)* index +10;
				layoutParams.rightMargin = 10;
			   
				index++;
				
				   //只允许最多加载9最图片的数量，超过9张则显示9张
				   if (i <= 8) {
					   mImage_layout.addView(rl, layoutParams);
				   }
				  
				}
			}

		}

	}


	/**
	 * Builds the request for a pull action and returns the URL, then the JSON body, as a two-item
	 * list. Type 1 asks again from startIndex with the current time and resets startRefreshTime;
	 * any other type continues from insert_start at lastTime, falling back to now while lastTime
	 * is empty, so later pages are queried with the same time as the page they follow.
	 */
	@Override
	public List doInBackground(int type) {
		
		CollectionList_CS collectionList_cs = new CollectionList_CS();
		collectionList_cs.setSessionId(sessionId);
		collectionList_cs.setUserId(userId);
		collectionList_cs.setPageSize(pageSize);
		collectionList_cs.setType(content_type);
		
		// 刷新数据
		Date d2 = new Date();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currenTime = sdf2.format(d2);
		
		if(type == 1){
			   startRefreshTime = currenTime;
		       collectionList_cs.setStartIndex(startIndex);
			   collectionList_cs.setCurrentTime(currenTime);
		}else{
			
			   if(TextUtils.isEmpty(lastTime)){
			       lastTime = currenTime;
			   }
			   collectionList_cs.setStartIndex(insert_start);
			   collectionList_cs.setCurrentTime(lastTime);
			
		}
		// 把传入参数转换成json格式
		mReq_data = mGson.toJson(collectionList_cs);
		
		MyUtils.SystemOut(TAG+"======刷新时的请求参数============="+mReq_data);
		
		String url = LoveBabyConfig.collection_collectionG_url2;
		List<String> data = new ArrayList<String>();
		data.add(url);
		data.add(mReq_data);
		
		return data;
	}

	/**
	 * Handles the response for the same type. A code other than 1 only shows the server message.
	 * Type 1 replaces the list and rebuilds all rows. Other types advance insert_start by the
	 * returned count and append, and insertView draws only the new entries: 10 shown plus 7
	 * returned gives insertView(10, 17) and insert_start 17, while an empty page shows the no-more
	 * toast.
	 */
	@Override
	public void onPostExecute(String result, int type) {
		CollectionList_Grow_SC result_Data = mGson.fromJson(result, CollectionList_Grow_SC.class);
		 
		MyUtils.SystemOut(TAG+"======刷新时的回调结果============="+result);
		 if(result_Data.getCode() != 1){
			Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
		}else if(type == 1){
			 if(result_Data.getObject().size() < 0){
				  Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
			 }else{
				 // 从请求服务器数据的数据开始调用，该方法设置对应的条目特殊样式，若是无特殊的样式则不需要
				   collectionList_grow_sc_2 = result_Data.getObject();
				  
                  updateView();
			 }
		 }else{
			insert_start = insert_start +result_Data.getObject().size();
			if(result_Data.getObject().size() > 0){
				//原有数据进行累计请求的数据
				if (collectionList_grow_sc_2 == null) {
					collectionList_grow_sc_2 = new ArrayList<>();
				}
				int s = collectionList_grow_sc_2.size();
				
				for(int i = 0 ;i < result_Data.getObject().size();i++){
					collectionList_grow_sc_2.add(result_Data.getObject().get(i));
				}
				
				int e = collectionList_grow_sc_2.size();
				
				insertView(s,e);
			}
			 
			else{
				Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
			 }
		}
	}
}
