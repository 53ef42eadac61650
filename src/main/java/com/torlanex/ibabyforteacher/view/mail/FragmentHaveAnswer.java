/*
 * Shows the replied letters of the school mailbox (requests use isReply "1") as one list, with
 * items grouped under a date header, plus pull-to-refresh, load-more and a multi-select delete
 * mode. onActivityCreated builds the views and, through lazyLoad and initData, creates mHandler
 * and then calls requestData. Both network calls run on worker threads, store the raw response in
 * a field and post a Tag or Tag3 message, so parsing and view updates happen in mHandler. The
 * pull-to-refresh helper calls doInBackground for the url and body, then onPostExecute with the
 * reply. mailboxList_sc_2s is the list that updateView and insertView draw, and isSelected maps
 * mail ids to their checkbox state while isDelect is on.
 */
package com.torlanex.ibabyforteacher.view.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.DeleteMessage_CS;
import com.torlanex.ibabyforteacher.model.requestVO.DeleteMessage_CS_2;
import com.torlanex.ibabyforteacher.model.requestVO.DeleteMessage_CS_2s;
import com.torlanex.ibabyforteacher.model.requestVO.MailboxList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.DeleteMessage_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FragmentHaveAnswer extends BaseFragment1 implements MyPullRefreshScrollviewInterface, View.OnClickListener{
	
	public static boolean flag = true;

	// 定义变量：
	private Context mContext = null;
	private PullToRefreshScrollView pullToRefreshScrollView = null; // 下拉刷新的控件
	private LinearLayout mLayout_Container = null; // 第一级外层，包含日期和每日对应的信件数
	private View mItem_head = null; // 第二层日期title布局
	private View mItem_list_item = null; // 第三层信件条目布局
	private LayoutInflater mInflater = null; // 创建布局加载时使用
	private String mReq_data = null; // 请求的数据
	private String mRes_data = null; // 服务器的返回数据
	private String mReq_data1 = null; // 请求的数据
	private String mRes_data1 = null; // 服务器的返回数据
	private Gson mGson = null;
	private Handler mHandler;
	
	private String sessionId; //用户Session
	private String schoolId; //学校ID
	private String userId; //用户ID
	public boolean isDelect = false;//是否删除
	private HashMap<String, Boolean> isSelected; //选中的列表
	private MyProgressDialog pd;


	private MailboxList_SC mailboxList_sc; //请求信件列表时，响应的对象
	private List<MailboxList_SC_2> mailboxList_sc_2s; //信件列表
	
	private LinearLayout delete_lly;//删除按钮布局
	private DeleteMessage_T_SC deleteMessage_t_sc; //删除信件的对象
	
	private MyDefaultView mdv;
	/**
	 * Message codes that mHandler switches on: Tag after the list request, Tag3 after the delete
	 * request.
	 */
	private final int Tag = 1;//请求已回复信件时用到
	private final int Tag3 = 3;//删除信件时用到
	/**
	 * Private and never reassigned here, so every full load and every refresh asks for the first
	 * page.
	 */
	private int startIndex  = 0;//已经回复时开始的位置
	private int pageSize  = 10;//已经回复时请求的长度
	
	/**
	 * Time sent with load-more requests. It is copied from startRefreshTime only after a full load
	 * succeeds, so later pages are asked for relative to the same moment as the first page.
	 */
	private String lastTime = null;// 上一次下拉刷新的时间，使用第一次的时间
	private String startRefreshTime = null;// 当前下拉刷新的时间
	/**
	 * Offset of the next load-more page. Example with pageSize 10: after a refresh it is 10, and a
	 * reply of 7 letters moves it to 17.
	 */
	private int insert_start  = 0;//加载更多时插入的起始位置
	
	private View view = null;
	private boolean selectId = false;

	
	/** 被Activity唤醒，进行删除或取消删除操作 */
	public void onCallForActivity() {
		// 界面有数据，才能接听Activity的唤醒
		if (mailboxList_sc_2s != null && mailboxList_sc_2s.size()>0) {
			// Flipping the mode and clearing old selections before redrawing makes every item get
			// checkboxes, or get its detail click back.
			isDelect = !isDelect;
			isSelected.clear();
			updateView();
		}
	}
	
	/*----------------------------------------------------------------------------------------------
	 *------------------------------------------懒加载-----------------------------------------------
	 */
	private boolean isPrepared;//标志位，标志Fragment已经初始化完成
	/**
	 * Inflates the root layout only. The children are looked up in initView, which needs view to
	 * be set first.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// 布局加载
		view = View.inflate(getActivity(), R.layout.fragment_mailbox, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		isPrepared = true;//至此就初始化完毕，表明这个Fragment的View已经加载完毕；
		lazyLoad();
	}
	@Override
	protected void lazyLoad() {
		// Data loads only once the views exist and the fragment is visible, whichever happens
		// last.
		if(!isPrepared || !isVisible) {
			return;
		}
		initData();
	}
	
	/*-----------------------------------------------------------------------------------------------
	 *-----------------------------------初始化------------------------------------------------------
	 */
	private void initView() {
		mContext = getActivity();
		pd = new MyProgressDialog(mContext);
		isSelected = new HashMap<String, Boolean>();
		// 第一级控件
		mLayout_Container = (LinearLayout) view
				.findViewById(R.id.sub_root_container);
		mInflater = LayoutInflater.from(mContext);// 加载布局
		
		// 删除按钮組件
		delete_lly = (LinearLayout) view.findViewById(R.id.delete_lly);
		delete_lly.setOnClickListener(this);
		
		// 信件列表下拉刷新控件
		pullToRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview);
		// Registers this fragment with the helper so that pulls call doInBackground and
		// onPostExecute.
		MyPullRefreshScrollview<PullToRefreshScrollView> mprs = new MyPullRefreshScrollview<PullToRefreshScrollView>(
				mContext, pullToRefreshScrollView);
		mprs.registerInterface(this);
		
		// 声明一个默认界面
		mdv = new MyDefaultView(mContext);
	}
	
	private void initData() {
		mGson = new Gson();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		schoolId = UserInfoHelper.getInstance().getShoolId();
		userId = UserInfoHelper.getInstance().getUserId();
		
		// The handler must exist before requestData starts, because the worker thread posts to
		// mHandler. Created here, it delivers messages on the thread that runs initData.
		messageHandler();// handle初始化
		requestData();
	}
	
	/**
	 * 删除信件的 services
	 * @param deleteMessage_cses
	 */
	private void requestDeleteMessage(final List<DeleteMessage_CS> deleteMessage_cses){
		new Thread(new Runnable() {
			@Override
			public void run() {
				DeleteMessage_CS_2 deleteMessage_cs_2 = new DeleteMessage_CS_2();
				deleteMessage_cs_2.setSessionId(sessionId);
				// The ids are repacked into the request type, one DeleteMessage_CS_2s per id, in
				// list order.
				deleteMessage_cs_2ses = new ArrayList<DeleteMessage_CS_2s>();
				for (int i = 0; i < deleteMessage_cses.size(); i++) {
					deleteMessage_cs_2s = new DeleteMessage_CS_2s();
					deleteMessage_cs_2s.setId(deleteMessage_cses.get(i).getId());
					deleteMessage_cs_2ses.add(deleteMessage_cs_2s);
				}
				deleteMessage_cs_2.setIds(deleteMessage_cs_2ses);
				
				MyUtils.LogTrace("未回复删除的数据===="+mReq_data1);
				
				// The body is serialized only after all ids are set. The response is kept in
				// mRes_data1 for the Tag3 branch to parse.
				mReq_data1 = mGson.toJson(deleteMessage_cs_2);
				String url = LoveBabyConfig.mailbox_delete_url;
				try {
					mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
					MyUtils.LogTrace("未回复删除的数据的结果===="+mRes_data1);
					
					// A message is sent only when the post returns. On IOException the user gets
					// no result, and the selection stays as it was.
					Message msg = new Message();
					msg.what = Tag3;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private DeleteMessage_CS_2s deleteMessage_cs_2s = null; //删除信件中信息的对象
	private List<DeleteMessage_CS_2s> deleteMessage_cs_2ses = null; //删除信件中信息的对象集合
	
	
	/**
	 * 创建handler
	 */
	private void messageHandler() {
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					switch (msg.what) {
					case Tag:
						// 已经回复的请求成功后
						mailboxList_sc = mGson.fromJson(mRes_data, MailboxList_SC.class);
						mailboxList_sc_2s = mailboxList_sc.getObject();
						//更新默认界面
						boolean bol = mdv.refresh((ViewGroup)view, mailboxList_sc.getCode(),mailboxList_sc_2s.size());
						if (bol) {
							// The first page holds pageSize items, so the next load-more starts
							// right after it.
							insert_start = pageSize;
							//更新列表
							lastTime = startRefreshTime;
							updateView();
						}else {
							delete_lly.setVisibility(View.GONE);//隐藏删除的LinearLayout
							isDelect = false;
							mLayout_Container.removeAllViews();
							//更新刷新时间
							lastTime = startRefreshTime;	
						}
						break;
					case Tag3:
						//删除信件成功后
						deleteMessage_t_sc = mGson.fromJson(mRes_data1, DeleteMessage_T_SC.class);
						// Only code "1" counts as success. Any other code leaves the list and the
						// selection unchanged.
						if (deleteMessage_t_sc.getCode().equals("1")) {
							SimplexToast.show(getActivity(), "删除成功");
							// Clears the pending ids and the selection, leaves delete mode,
							// reloads the first page, and then tells the callBacker2 listener held
							// by MyInstance.
							deleteMessage_cses = null;
							isSelected = new HashMap<String, Boolean>();
							isDelect = false;
							requestData();
							MyInstance.getInstance().callBacker2.onCallBack("删除了信件");
						}
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/**
	 * 请求已回复的 services
	 */
	private void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// startRefreshTime is recorded here and becomes lastTime only when the Tag branch
				// handles the reply.
				String currentTime = MyDateUtils.getCurrentTime();
				startRefreshTime = currentTime;
				
				MailboxList_CS mailboxList_cs = new MailboxList_CS();
				mailboxList_cs.setSessionId(sessionId);
				mailboxList_cs.setSchoolId(schoolId);
				mailboxList_cs.setStartIndex(startIndex);
				mailboxList_cs.setIsReply("1");
				mailboxList_cs.setPageSize(pageSize);
				mailboxList_cs.setCurrentTime(currentTime);
				
				// 请求数据
				mReq_data = mGson.toJson(mailboxList_cs);
				MyUtils.LogTrace("已经回复请求："+mReq_data);
				String url = LoveBabyConfig.mailbox_listForPresident_url;
				try {
					//通过 POST 请求数据
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.LogTrace("已回复请求结果："+mRes_data);
					
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 更新界面
	 */
	private void updateView() {
		// Redraws the whole list. A header is added for the first item, and again each time the
		// day differs from the previous item's. Example: items A and B on day X and C on day Y
		// give header X, A, B, header Y, C. An empty list draws nothing.
		mLayout_Container.removeAllViews();
		String date = null;
		// 创建信件的日期
		for (int i = 0; i < mailboxList_sc_2s.size(); i++) {										
			if (i==0) {
				// Keeps the text before the first space of the date string. Only this part is
				// compared for grouping.
				date=mailboxList_sc_2s.get(i).getDate().split(" ")[0];
				addheadView(i);
			}
			String tempDate=mailboxList_sc_2s.get(i).getDate().split(" ")[0];
			// 如果第二条数据的日期等于第一条数据的日期
			if (date.equals(tempDate)) {
				// 第一层的日期不与上一条数据重复，并且不与当前数据重复
				addItemView(i);
			}else{
				addheadView(i);
				addItemView(i);
				date=tempDate;
			}
		}
	}
	
	/**
	 * 更新界面
	 */
	private void insertView(int start, int end) {
		// Appends items start to end-1 and continues the grouping from the last item already
		// drawn, so it needs start >= 1. Example: start 10 and end 17 compare item 10's day with
		// item 9's.
		String tempDate=mailboxList_sc_2s.get(start-1).getDate().split(" ")[0];
		for (int i = start; i < end; i++) {
			String date = mailboxList_sc_2s.get(i).getDate().split(" ")[0];
			// 如果第二条数据的日期等于第一条数据的日期
			if (date.equals(tempDate)) {
				// 第一层的日期不与上一条数据重复，并且不与当前数据重复
				addItemView(i);
			}else{
				addheadView(i);
				addItemView(i);
				tempDate=date;
			}
		}
	}
	
	/**
	 * 添加日期的view
	 * @param id
	 */
	private void addheadView(int id) {
		mItem_head = mInflater.inflate(R.layout.item_date_header, null);
		mLayout_Container.addView(mItem_head);
		TextView date = (TextView) mItem_head.findViewById(R.id.date);
		// The header shows MyDateUtils.formatDateTime of the item's date, cut at the first space,
		// while grouping compares the raw date strings.
		date.setText(MyDateUtils.formatDateTime(mailboxList_sc_2s.get(id).getDate()).split(" ")[0]);
	}

	/**
	 * 添加信件列表的view
	 * @param item_id
	 */
	private void addItemView(int item_id) {
		mItem_list_item = mInflater.inflate(R.layout.mailbox_list_item, null);
		mLayout_Container.addView(mItem_list_item);
		// 关联组件
		TextView title = (TextView) mItem_list_item.findViewById(R.id.title); // 信件标题
		TextView content = (TextView) mItem_list_item.findViewById(R.id.content); // 信件内容
		
		// 头像小图标
		ImageView view = (ImageView) mItem_list_item.findViewById(R.id.img);
		
		final CheckBox checkBox = (CheckBox) mItem_list_item.findViewById(R.id.img_delete_select);//选择checkbox
		checkBox.setButtonDrawable(R.drawable.drawable_check2_select);//自定义选择的图标样式
			
		// 插入表情解析
		String unicode = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2s.get(item_id).getTitle());
		SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
		title.setText(spannableString);
		unicode = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2s.get(item_id).getContent());
		spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
		content.setText(spannableString);
		
		final String mail_id  = mailboxList_sc_2s.get(item_id).getId();
		
		//删除状态下
		if(isDelect){
			checkBox.setVisibility(View.VISIBLE);//显示
			delete_lly.setVisibility(View.VISIBLE);//显示删除的LinearLayout
			mItem_list_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//控制点击是切换选择和非选择状态
					checkBox.toggle();
					boolean flag = checkBox.isChecked();
					
					if (flag) {
						checkBox.setChecked(true);
						isSelected.put(mail_id, true);
					}else{
						checkBox.setChecked(false);
						isSelected.put(mail_id, false);
					}
				}
			});
		}else{
			checkBox.setVisibility(View.GONE);//隐藏
			delete_lly.setVisibility(View.GONE);//隐藏删除的LinearLayout
			
			// 设置信件详情单击响应监听
			mItem_list_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//获取状态
					MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
						@Override
						public void onCallBack(String var) {
							if (var.equals("4")) {
								requestData();
							}
						}
					});
					
					Intent intent = new Intent(getActivity(), MailboxDateilsActivity.class);
					intent.putExtra("MAIL_ID", mail_id);
					intent.putExtra("type", "4");
					startActivityForResult(intent, 100);
				}
			});
		}
	}
	
	/*----------------------------------------------------------------------------------------------
	 *-----------------------------------下拉刷新--------------------------------------------------------
	 */
	@Override
	public List doInBackground(int type) {
		// 开始异步加载数据
		MailboxList_CS mailboxList_cs = new MailboxList_CS();
		mailboxList_cs.setSessionId(sessionId);
		mailboxList_cs.setSchoolId(schoolId);
		mailboxList_cs.setIsReply("1");
		mailboxList_cs.setPageSize(pageSize);

		// Type 1 is a refresh, which takes a fresh time and the first page. Any other type is a
		// load-more, which uses insert_start and lastTime, so pages stay anchored to the last
		// completed refresh.
		if (type == 1) {
			// 刷新 当前是第一页，并获取当前最新的时间
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentTime = dateFormat.format(date);
			startRefreshTime = currentTime;
			mailboxList_cs.setStartIndex(startIndex);
			mailboxList_cs.setCurrentTime(currentTime);
		}else {
			// 加载
			mailboxList_cs.setStartIndex(insert_start);
			mailboxList_cs.setCurrentTime(lastTime);
		}
		
		mReq_data = mGson.toJson(mailboxList_cs);
		MyUtils.SystemOut("====刷新已经回复请求的数据===="+mReq_data);
		String url = LoveBabyConfig.mailbox_listForPresident_url;
		
		// The helper gets the url first and the JSON body second. The reply comes back in
		// onPostExecute with the same type.
		List<String> data = new ArrayList<String>();
		data.add(url);
		data.add(mReq_data);
		return data;
	}

	// 异步执行结束后传递到本来的数据result
	@Override
	public void onPostExecute(String result, int type) {
		MailboxList_SC result_Data = mGson.fromJson(result, MailboxList_SC.class);
		MyUtils.SystemOut("====刷新已经回复返回的数据===="+result);
		
		// When the code is not 1, only the message is logged, and the list and paging state stay
		// unchanged.
		if (result_Data.getCode()!=1) {
			MyUtils.LogTrace(result_Data.getMessage()+"");
		}else {
			if (type == 1) {
				// 刷新
				// 清除ischecked
				isSelected.clear();
				mailboxList_sc_2s = result_Data.getObject();
				mdv.refresh((ViewGroup)view, result_Data.getCode(),mailboxList_sc_2s.size());
				
				insert_start = pageSize;
				
				lastTime = startRefreshTime;
				
				updateView();
			}else {
				// 加载
				// 更新起始位置为开始加载数据的位置
				insert_start += result_Data.getObject().size();
				if (result_Data.getObject().size()>0) {
					// 当前总长度为开始插入数据的最后下标位置
					int start = mailboxList_sc_2s.size();
					for (int i = 0; i < result_Data.getObject().size(); i++) {
						mailboxList_sc_2s.add(result_Data.getObject().get(i));
					}
					// 插入数据的结束下标位置为插入后的总长度位置
					int end = mailboxList_sc_2s.size();
					// start > 0 means items are already drawn, and only the new ones are appended.
					// With an empty list, the default view is updated with the new total and the
					// whole list is drawn.
					if (start > 0) {
						insertView(start, end);
					}else {
						mdv.refresh((ViewGroup)view, result_Data.getCode(), end);
						updateView();
					}
				}else {
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Delete mode is reset without a redraw, so checkboxes still drawn stay visible until the
		// next update.
		isDelect = false;
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_lly:
			//删除按钮
			DeleteMessage();
			break;

		default:
			break;
		}
		
	}
	private List<DeleteMessage_CS> deleteMessage_cses = null; //删除信件
	private void DeleteMessage() {
		// An empty map means no item was ever tapped in delete mode.
		if (isSelected.size()<=0) {
			SimplexToast.show(getActivity(), "请选择要删除的信件");
		}else{
			deleteMessage_cses = new ArrayList<DeleteMessage_CS>();
			// 遍历保存哈希表的数据
			Iterator<Map.Entry<String,Boolean>> iterator = isSelected.entrySet().iterator();
			DeleteMessage_CS deleteMessage_cs = null;
			while (iterator.hasNext()) {
				Map.Entry<String,Boolean> entry = iterator.next();
				if (entry.getValue()) {
					deleteMessage_cs = new DeleteMessage_CS();
					deleteMessage_cs.setId(entry.getKey());
					deleteMessage_cses.add(deleteMessage_cs);
				}
			}
			// Every tapped item may have been unchecked again, leaving only false entries, so the
			// filtered list is checked a second time.
			if (deleteMessage_cses.size()<=0) {
				SimplexToast.show(getActivity(), "请选择要删除的信件");
			}else{
				// The ids are sent only when the user confirms the dialog. Cancelling keeps the
				// selection.
				pd.showDialog2("删除选择的信件？", true, new MyProgressDialog.DialogListener() {
					@Override
					public void onDialogClickListener(boolean confirm, String returnStr) {
						if (confirm) {
							requestDeleteMessage(deleteMessage_cses);
						}
					}
				});
			}
		}
	}
	
}
