/*
 * Shows the signed-in user's mailbox as a list of mails grouped under day headers, fetched page by
 * page from the server as JSON through Gson and MyOkHttp. requestData and requestIsRead post on
 * worker threads, keep the raw reply in a field and send a Tag or Tag1 message to mHandler, which
 * parses it on the UI thread and rebuilds the views. Pull-to-refresh and load-more go through the
 * doInBackground and onPostExecute callbacks: doInBackground builds the URL and body, and
 * onPostExecute either replaces the list or appends to it. The shared list mailboxList_sc_2s, the
 * paging index insert_start and the time anchors startRefreshTime and lastTime tie these paths
 * together.
 */
package com.torlanex.ibabyforteacher.view.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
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
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.MailBoxIsRead_CS;
import com.torlanex.ibabyforteacher.model.requestVO.MailboxList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxIsRead_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱类
 */
public class MailboxActivity extends Activity implements View.OnClickListener, MyPullRefreshScrollviewInterface {
	/** 上下文 */
	private Context mContext = null;
	/** 简单内容ScrollView */
	private PullToRefreshScrollView pullToRefreshScrollView = null;

	/** 本界面写邮件文本标题 */
	private TextView mTextView;

	/** 下拉刷新布局容器 */
	private LinearLayout mLayout_Container = null;
	/** 邮箱中每一条记录的模板 */
	private View mItem_list_item = null;
	/** 填充器 */
	private LayoutInflater mInflater = null;
	/** 返回按钮 */
	private ImageView mBack = null;
	/** 请求数据 */
	private String mReq_data = null;
	
	/** 请求数据1 */
	private String mReq_data1 = null;
	/** 应答数据1 */
	private String mRes_data1;
	
	/** 应答数据 */
	private String mRes_data;
	/** Gson类 */
	private Gson mGson = null;
	/** Activity加载数据标签 */
	private final int Tag = 1;
	/** Activity加载数据1标签 */
	private final int Tag1 = 2;
	/** 消息 */
	private Handler mHandler = null;
	/** 进度框 */
	private MyProgressDialog pd;
	/** 会话信息 */
	private String sessionId = null;
	/** 学校ID */
	private String schoolId = null;
	/** 用户ID */
	private String userId = null;

	/** 请求列表的开始索引，默认为0 */
	private int startIndex = 0;
	/** 页面大小，默认10 */
	private int pageSize = 10;
	/** 最后一次刷新日期 */
	private String lastTime = null;
	/** 初次刷新时刻 */
	private String startRefreshTime = null;

	/** 邮箱列表的SC对象 */
	private MailboxList_SC mailboxList_sc = null;
	/** 邮箱列表条目 */
	private List<MailboxList_SC_2> mailboxList_sc_2s = null;
	/** 下拉列表的请求开始索引 */
	private int insert_start = 0;
	/** 读取条目信息日期头 */
	private View mItem_head;
	/** 邮箱id */
	private String mail_id;

	/** 是否首次进入界面，之后返回本界面时重新请求数据 */
	private boolean isFirst = true;

	/**
	 * init must run before initData, because the handler built in initData writes to the container
	 * and views that init looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailbox);
		init();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreate has already started the first load, so only later resumes reload, for example
		// after returning from the details or send screen, so read marks and new mails show up.
		if (!isFirst) {
			// 请求数据
			requestData();
		}
		isFirst = false;
	}

	/**
	 * 初始化
	 */
	private void init() {
		mContext = this;
		// 进度框
		pd = new MyProgressDialog(mContext);
		// 返回按钮绑定点击事件
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mTextView = (TextView) findViewById(R.id.write_mail);
		mTextView.setOnClickListener(this);

		// 获取滑动布局定义的容器的id
		mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
		// 获取填充器
		mInflater = LayoutInflater.from(this);
		// 下拉刷新容器
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Registers this activity as the callback that builds requests and handles replies for
		// pull-down refresh and pull-up loading on this scroll view.
		MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<>(mContext, pullToRefreshScrollView);
		mprs.registerInterface(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回固定标题界面
		case R.id.back:
			finish();
			break;
		case R.id.write_mail://点击写信时
			Intent i = new Intent(MailboxActivity.this,MailboxSendActivity.class);
			startActivity(i);
			break;
		}
	}

	private void initData() {
		mGson = new Gson();
		// 用户信息初始化
		// 获取会话信息
		sessionId = UserInfoHelper.getInstance().getSessionId();
		// 获取学校ID
		schoolId = UserInfoHelper.getInstance().getShoolId();
		// 用户ID
		userId = UserInfoHelper.getInstance().getUserId();
		// 设置消息
		messageHandler();
		// 请求数据
		requestData();
	}

	/**
	 * 设置消息
	 */
	private void messageHandler() {
		// The no-argument Handler binds to the looper of the thread that creates it, here the UI
		// thread during onCreate, so handleMessage may touch views while the requests run on
		// worker threads.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					switch (msg.what) {
					case Tag:// 解析邮箱列表
						// Reads the reply string that requestData stored just before sending the
						// Tag message.
						mailboxList_sc = mGson.fromJson(mRes_data, MailboxList_SC.class);
						ViewHelper.showError(mContext, mLayout_Container, mailboxList_sc.getCode(),
								new ViewHelper.ViewHelpCallBack<LinearLayout>() {

									@Override
									public void onCallBack(LinearLayout view) {
										mailboxList_sc_2s=mailboxList_sc.getObject();
										// A non-empty page rebuilds the whole list. An empty page
										// clears the container and shows the view passed in by
										// ViewHelper, if there is one, at position 0.
										if (mailboxList_sc_2s.size() > 0) {
											
											updateView();
										} else {
											mLayout_Container.removeAllViews();
											if(view!=null){
												mLayout_Container.addView(view, 0);					
												view.setVisibility(View.VISIBLE);
											}
										}
									}
								});
						break;
					case Tag1://判断邮箱 是否已读
						MailboxIsRead_SC mailboxIsRead_sc = mGson.fromJson(mRes_data1, MailboxIsRead_SC.class);
						// A success code here is only logged; the red dot is cleared only when the
						// list is reloaded.
						if(mailboxIsRead_sc.getCode().equals("1")){
							MyUtils.LogTrace("已读信息，红点消失");
						}
						break;
					}
				} catch (Exception e) {
					MyUtils.LogTrace("异常" + e);
				}
			}

		};
	}

	
	
	private void requestData() {
		new Thread(new Runnable() {

			public void run() {
				// 获取系统时间
				String currentTime = MyDateUtils.getCurrentTime();
				// Saved so that updateView can copy it into lastTime, which later load-more
				// requests send as their time anchor.
				startRefreshTime = currentTime;
				// 邮箱列表请求实体类
				MailboxList_CS mailboxList_cs = new MailboxList_CS();
				mailboxList_cs.setSessionId(sessionId);
				mailboxList_cs.setSchoolId(schoolId);
				mailboxList_cs.setAuthorId(userId);
				// startIndex is never changed in this class, so this call always requests the
				// first page.
				mailboxList_cs.setStartIndex(startIndex);
				mailboxList_cs.setPageSize(pageSize);
				mailboxList_cs.setCurrentTime(currentTime);
				// 转成Json字符串
				mReq_data = mGson.toJson(mailboxList_cs);
				// 服务器地址
				String url = LoveBabyConfig.mailbox_list_url;
				try {
					// 向服务器请求数据
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.LogTrace("返回园长列表数据" + mRes_data);
					Message msg = new Message();
					msg.what = Tag;
					// If the post throws IOException, no message is sent and the current list
					// stays on screen.
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 可刷新和加载VIew
	 */
	private void updateView() {
		// 加载新数据时使用
		insert_start = pageSize;
		// 设置最初刷新时间
		lastTime = startRefreshTime;
		// Clears the container first, because updateView always rebuilds the list from index 0 of
		// mailboxList_sc_2s.
		mLayout_Container.removeAllViews();
		// 当前日期头对应的日期，用于判断是否在同一天
		String date2 = null;
		// 每一个条目Item 放每一封邮件
		for (int i = 0; i < mailboxList_sc_2s.size(); i++) {
			// The first item always gets a header, which also seeds date2, the day that later
			// items are compared against.
			if (i == 0) {
				// 获取日期和时间
				String[] time = mailboxList_sc_2s.get(i).getDate().split(" ");
				// 最初始日期头时间
				date2 = time[0];
				// 添加日期头view
				addheadView(i);
			}
			// 获取日期和时间
			String[] time = mailboxList_sc_2s.get(i).getDate().split(" ");
			// 条目日期
			String date = time[0];
			// A header is added only when the day, the part of getDate before the first space,
			// changes, so same-day mails must be adjacent in the list. Example: days A, A, B give
			// header A, item, item, header B, item.
			if (date2.equals(date)) {
				// ListItem
				addItemView(i);
			} else {
				// 添加日期头view
				addheadView(i);
				// ListItem
				addItemView(i);
				// 更新当前日期
				date2 = date;
			}
		}
	}

	/**
	 * 上拉加载添加
	 * 
	 * @param start 起始
	 * @param end 截止
	 */
	private void insertView(int start, int end) {
		/**
		 * 存放日期
		 */
		String[] time1 = mailboxList_sc_2s.get(start - 1).getDate().split(" ");
		// 存放最后一个日期
		String date2 = time1[0];
		// start must be at least 1: the item at start - 1 is already on screen, so appended mails
		// that continue its day get no second header.
		for (int i = start; i < end; i++) {
			// 获取日期和时间
			String[] time = mailboxList_sc_2s.get(i).getDate().split(" ");
			// 条目日期
			String date = time[0];
			if (date2.equals(date)) {
				// ListItem
				addItemView(i);
			} else {
				// 添加日期头view
				addheadView(i);
				// ListItem
				addItemView(i);
				// 更新当前日期
				date2 = date;
			}
		}
	}


	/**
	 * 添加头view
	 */
	private void addheadView(int id) {
		// 添加head VIew
		mItem_head = mInflater.inflate(R.layout.item_date_header, null);
		// The header is added before its text is set. Its text is the formatted date up to the
		// first space.
		mLayout_Container.addView(mItem_head);
		TextView date = (TextView) mItem_head.findViewById(R.id.date);
		// 格式化日期 通过MyDateUtils.formatDateTime(date)
		date.setText(MyDateUtils.formatDateTime(mailboxList_sc_2s.get(id).getDate()).split(" ")[0]);
	}

	/**
	 *  添加记录条目的子项
	 * @param item_id
	 */
	private void addItemView(final int item_id) {
		// 填充子项
		mItem_list_item = mInflater.inflate(R.layout.mailbox_list_item, null);
		mLayout_Container.addView(mItem_list_item);
		// 标题
		TextView title = (TextView) mItem_list_item.findViewById(R.id.title);
		// 内容
		TextView content = (TextView) mItem_list_item.findViewById(R.id.content);
		//已读和未读的状态 0表示未读
		ImageView isRead = (ImageView) mItem_list_item.findViewById(R.id.isRead);
		// 给内容赋值
		String unicode = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2s.get(item_id).getTitle());
		// Title and content both pass through the emoji parser, then ParseEmojiMsgUtil turns the
		// result into a SpannableString for display.
		SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
		title.setText(spannableString);
		unicode = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2s.get(item_id).getContent());
		spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
		content.setText(spannableString);
		// This field is overwritten for every item. The click handler below uses item_id, not
		// mail_id.
		mail_id= mailboxList_sc_2s.get(item_id).getId();
		
		// A null isRead leaves the dot as the layout defines it and the title not bold. "0" means
		// unread, shown by the dot and a bold title.
		if(mailboxList_sc_2s.get(item_id).getIsRead()!=null){
			if(mailboxList_sc_2s.get(item_id).getIsRead().equals("0")){
				isRead.setVisibility(View.VISIBLE);
				//加粗
				title.getPaint().setFakeBoldText(true);
			}else{
				isRead.setVisibility(View.GONE);
			}
		}
		// 条目事件
		mItem_list_item.setOnClickListener(new View.OnClickListener() {

			// Sends the read mark and opens the details screen at once. The request runs on its
			// own thread and is not awaited.
			@Override
			public void onClick(View v) {
				
				//通过mail_id 通知服务器该邮件已读
				requestIsRead(mailboxList_sc_2s.get(item_id).getId());
				Intent i = new Intent(MailboxActivity.this, MailboxDateilsActivity.class);
				// The details screen receives the mail id under the key "MAIL_ID".
				i.putExtra("MAIL_ID", mailboxList_sc_2s.get(item_id).getId());
				startActivity(i);
			}
		});
	}

	/**
	 * 将邮件标记为已读
	 * @param mail_id 邮箱id
	 */
	private void requestIsRead(final String mail_id) {
		new Thread(new Runnable() {

			public void run() {
				MailBoxIsRead_CS mailBoxIsRead_cs= new MailBoxIsRead_CS();
				mailBoxIsRead_cs.setSessionId(sessionId);
				mailBoxIsRead_cs.setId(mail_id);
				// "1" is sent as the read state, the opposite of the "0" used above for unread.
				mailBoxIsRead_cs.setIsRead("1");
				mReq_data1=mGson.toJson(mailBoxIsRead_cs);
				//服务器地址
				String url=LoveBabyConfig.isReadMailBol;
				try {
					mRes_data1=MyOkHttp.getInstance().post(url, mReq_data1);
					Message msg = new Message();
					msg.what = Tag1;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Only builds the request and does no network work. Type 1 (refresh) sends startIndex and a
	 * new current time. Any other type sends insert_start and lastTime, the time saved at the last
	 * full rebuild.
	 */
	@Override
	public List doInBackground(int type) {
		// 邮箱列表请求实体类
		MailboxList_CS mailboxList_cs = new MailboxList_CS();
		mailboxList_cs.setSessionId(sessionId);
		mailboxList_cs.setSchoolId(schoolId);
		mailboxList_cs.setAuthorId(userId);
		mailboxList_cs.setPageSize(pageSize);
		// 1为下拉刷新，其余为上拉加载
		if (type == 1) {
			String currentTime = MyDateUtils.getCurrentTime();
			startRefreshTime = currentTime;
			mailboxList_cs.setStartIndex(startIndex);
			mailboxList_cs.setCurrentTime(currentTime);
		} else {
			mailboxList_cs.setStartIndex(insert_start);
			mailboxList_cs.setCurrentTime(lastTime);
		}
		// 转成Json字符串
		mReq_data = mGson.toJson(mailboxList_cs);
		// 服务器地址
		String url = LoveBabyConfig.mailbox_list_url;
		// The returned list holds the URL at index 0 and the JSON body at index 1.
		List<String> data = new ArrayList<String>();
		data.add(url);
		data.add(mReq_data);
		return data;
	}

	@Override
	public void onPostExecute(String result, int type) {
		// json解析
		MailboxList_SC result_Data = mGson.fromJson(result, MailboxList_SC.class);
		// Any code other than 1 shows the server's message in a toast and leaves the list
		// unchanged.
		if (result_Data.getCode() != 1) {
			Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			if (type == 1) {
				if (result_Data.getObject().size() < 0) {
					Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					// A refresh replaces the whole list and rebuilds the views. An empty page
					// leaves the container empty.
					mailboxList_sc_2s = result_Data.getObject();
					updateView();
				}

			} else {
				// Moves the next start index by the number of mails received. Example: a pageSize
				// of 10 and a full second page move it from 10 to 20.
				insert_start += result_Data.getObject().size();
				// 没有更多数据
				if (result_Data.getObject().size() <= 0) {
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
				} else {
					// 追加新数据
					int start = mailboxList_sc_2s.size();
					for (int i = 0; i < result_Data.getObject().size(); i++) {
						mailboxList_sc_2s.add(result_Data.getObject().get(i));
					}
					int end = mailboxList_sc_2s.size();
					// insertView needs an earlier item to compare days with. When the list was
					// empty before, the views are rebuilt from the start instead.
					if (start > 0) {
						insertView(start, end);
					} else {
						updateView();
					}
				}

			}
		}

	}
}
