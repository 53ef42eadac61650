/*
 * Lists childcare knowledge articles for the user's school, grouped under one header per day, with
 * a popup filter by article type and pull-to-refresh paging. On start, two worker threads fetch
 * the type list (message Tag) and the first page of articles (message Tag2), passing the raw JSON
 * through mRes_data and mRes_data2 to the main-thread Handler. updateView rebuilds the whole list.
 * Paging runs through the MyPullRefreshScrollviewInterface callbacks: doInBackground builds the
 * request, and onPostExecute either replaces the list (type 1) or appends a page and draws only
 * the new rows with insertView. insert_start, lastTime and startRefreshTime carry the paging
 * position between these calls.
 */
package com.torlanex.ibabyforteacher.view.childcare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.KnowledgeList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.KnowledgeType_CS;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeType_SC;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeType_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibabyforteacher.view.myView.DrawableCenterTextView;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChildcareActivity extends Activity implements OnClickListener,
		MyPullRefreshScrollviewInterface {
	private Context mContext = null;
	private TextView mMenu = null;
	private ImageView mBack = null;
	private PullToRefreshScrollView pullToRefreshScrollView = null;
	private LinearLayout mLayout_Container = null;
	private View mItem_head = null;
	private View mItem_list_item = null;
	private LayoutInflater mInflater = null;
	private Drawable[] drawable = null;
	private TextView tv = null;
	private TextView[] textViews = null;
	private Handler mHandler = null;
	private final int Tag = 1;
	private Gson mGson = null;
	private int p_item_id = 0; // 当前选中的分类序号

	private String mRes_data; // 知识分类返回的数据
	private List<KnowledgeType_SC_2> knowledgeType_sc_2s;

	/**
	 * Entries shown in the type popup: the "全部" entry first, then the fetched types. A row's
	 * position in this list is also its view id and its index in textViews.
	 */
	private List<KnowledgeType_SC_2> knowledgeType_sc_3s = new ArrayList<KnowledgeType_SC_2>();
	private List<KnowledgeList_SC_2> knowledgeList_sc_2s;

	private String mRes_data2;
	private final int Tag2 = 2;

	private int baby_id;
	private String schoolId = null;
	private String sessionId = null;
	/**
	 * Type filter sent with every list request; it starts with the same id as the "全部" entry and
	 * changes when a popup row is tapped.
	 */
	private String typeId = "";
	/**
	 * Never changed in this class, so first loads, type switches and refreshes all ask for the
	 * page starting at this index.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	/**
	 * Time sent with load-more requests; it is copied from startRefreshTime whenever the list is
	 * rebuilt or comes back empty, so later pages are asked against the same time as the first
	 * page.
	 */
	private String lastTime = null;
	/**
	 * Set by initData and by type-1 refreshes; a type switch through knowledgeListData uses its
	 * own time and does not update this field.
	 */
	private String startRefreshTime = null;
	private FrameLayout containerView;
	private MyDefaultView mdv;
	/**
	 * 用于指定开始插入的位置
	 */
	private int insert_start = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childcare_activity);
		init();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		mContext = this;
		mBack = (ImageView) findViewById(R.id.back);
		mMenu = (TextView) findViewById(R.id.menu);
		mMenu.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mGson = new Gson();
		baby_id = LoveBabyConfig.Baby_ID;
		schoolId = UserInfoHelper.getInstance().getShoolId();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
		mInflater = LayoutInflater.from(mContext);
		// 传入布局文件获得对象
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// new一个父类对象接收参数
		MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext,
				pullToRefreshScrollView);
		// 注册接口
		mprs.registerInterface(this);
		// 第一次进入的默认页面
		mdv = new MyDefaultView(mContext);
		// 子类布局内容
		containerView = (FrameLayout) findViewById(R.id.container);
	}

	/**
	 * 处理数据
	 */
	private void initData() {
		startRefreshTime = MyDateUtils.getCurrentTime();
		// The Handler must exist before either request starts, because both worker threads send
		// their results to mHandler.
		messageHandler();
		requestData();
		knowledgeListData();
	}

	/**
	 * 接收handler传递的场数据
	 */
	private void messageHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
					case Tag:
						KnowledgeType_SC knowledgeType_sc = mGson.fromJson(
								mRes_data, KnowledgeType_SC.class);
						// knowledgeType_sc_2s stays null until this reply arrives. Popup openings
						// read it.
						knowledgeType_sc_2s = knowledgeType_sc.getObject();
						break;
					case Tag2:
						KnowledgeList_SC knowledgeList_sc = mGson.fromJson(
								mRes_data2, KnowledgeList_SC.class);
						knowledgeList_sc_2s = knowledgeList_sc.getObject();
						// mdv.refresh gets the reply code and the row count and returns whether
						// rows should be drawn; on false the old rows are cleared and lastTime is
						// still reset.
						Boolean bol = mdv.refresh(
								containerView,
								knowledgeList_sc.getCode(),
								knowledgeList_sc_2s.size());
						if (bol)
							updateView();
						else {
							mLayout_Container.removeAllViews();
							lastTime = startRefreshTime;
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
	 * 渲染布局
	 */
	private void updateView() {
		// insert_start is the start index of the next load-more request: it is reset to pageSize
		// here whatever the page held, and each appended page adds its size, e.g. 10, then 20
		// after one more full page.
		insert_start = pageSize;
		lastTime = startRefreshTime;
		mLayout_Container.removeAllViews();
		String date = null;
		// Consecutive items on the same day share one header, where the day is the text before the
		// first space of the date time; e.g. days A, A, B give header, item, item, header, item.
		// For i == 0 the header is added first and the dates then match, so only the item follows.
		for (int i = 0; i < knowledgeList_sc_2s.size(); i++) {
			if (i == 0) {
				date = knowledgeList_sc_2s.get(i).getDateTime().split(" ")[0];
				addheadView(i);
			}
			String tempDate = knowledgeList_sc_2s.get(i).getDateTime()
					.split(" ")[0];
			if (date.equals(tempDate))
				addItemView(i);
			else {
				addheadView(i);
				addItemView(i);
				date = tempDate;
			}
		}
	}

	/**
	 * 为集合中新加入的数据动态添加布局
	 * 
	 * @param start
	 * @param end
	 */
	private void insertView(int start, int end) {
		// The new items are compared with the last item already shown, so a page that continues
		// the same day adds no header; with nothing shown, the first new item gets one.
		String tempDate = start > 0 ? knowledgeList_sc_2s.get(start - 1).getDateTime()
				.split(" ")[0] : null; // 获得上一个日期
		// Same grouping as updateView, applied only to the rows from start to end.
		for (int i = start; i < end; i++) {
			String date = knowledgeList_sc_2s.get(i).getDateTime().split(" ")[0];
			if (date.equals(tempDate)) { // 比较两个日期是否相等
				addItemView(i); // 如果相等 就添加列表
			} else {
				addheadView(i); // 如果不相等，就添加头布局
				addItemView(i);
				tempDate = date;
			}
		}
	}

	/**
	 * 向服务器端请求数据
	 */
	private void requestData() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				KnowledgeType_CS knowledgeType_cs = new KnowledgeType_CS();
				knowledgeType_cs.setSessionId(sessionId);
				knowledgeType_cs.setSchoolId(schoolId);

				String req_data = mGson.toJson(knowledgeType_cs);
				String url = LoveBabyConfig.knowledge_knowledgeType_url;
				try {
					mRes_data = MyOkHttp.getInstance().post(url, req_data);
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
	 * 获得服务器端的数据
	 */
	private void knowledgeListData() {
		// Always asks for the page at startIndex with the current typeId and a fresh time; the
		// Tag2 handler replaces the whole list with the reply, which is how a type change from the
		// popup takes effect.
		new Thread(new Runnable() {

			@Override
			public void run() {

				String currentTime = MyDateUtils.getCurrentTime();

				KnowledgeList_CS knowledgeList_cs = new KnowledgeList_CS();
				knowledgeList_cs.setSessionId(sessionId);
				knowledgeList_cs.setSchoolId(schoolId);
				knowledgeList_cs.setStartIndex(startIndex);
				knowledgeList_cs.setPageSize(pageSize);
				knowledgeList_cs.setCurrentTime(currentTime);
				knowledgeList_cs.setTypeId(typeId);
				String req_data = mGson.toJson(knowledgeList_cs);
				MyUtils.LogTrace("===分类id===" + typeId + "请求的数据==" + req_data);

				String url = LoveBabyConfig.knowledge_knowledgeList_url;
				try {
					mRes_data2 = MyOkHttp.getInstance().post(url, req_data);
					MyUtils.LogTrace("===分类id===" + typeId + "返回的数据=="
							+ mRes_data2);
					Message msg = new Message();
					msg.what = Tag2;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.menu:
			initPopWindow(v);
			break;

		}
	}

	/**
	 * The "全部" entry is added to knowledgeType_sc_3s on the first popup opening, and the fetched
	 * types on the first opening after they have arrived. Later openings reuse that list.
	 */
	private boolean first = true;

	/**
	 * 初始化 点击menu 的popwindow
	 * 
	 * @param v
	 */
	private void initPopWindow(View v) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_popup_childcare, null, false);
		// The popup and its rows are built anew on each opening; passing true makes it focusable
		// so it takes touches and the back key.
		final PopupWindow popWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popWindow.setTouchable(true);
		popWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// A transparent background (colour 0) lets a touch outside the popup dismiss it.
		popWindow.setBackgroundDrawable(new ColorDrawable(0));
		popWindow.showAsDropDown(v, 50, 0);
		LinearLayout contentLayout = (LinearLayout) view
				.findViewById(R.id.content);
		if (first) {
			knowledgeType_sc_3s
					.add(new KnowledgeType_SC_2("", "全部"));
			first = false;
		}
		// A size of 1 means only the "全部" entry is present, so the fetched types are copied in
		// only once.
		if (knowledgeType_sc_2s != null && knowledgeType_sc_3s.size() == 1) {
			for (int i = 0; i < knowledgeType_sc_2s.size(); i++) {
				knowledgeType_sc_3s.add(knowledgeType_sc_2s.get(i));
			}
		}
		textViews = new TextView[knowledgeType_sc_3s.size()];

		for (int J = 0; J < knowledgeType_sc_3s.size(); J++) {
			View itemView = mInflater.inflate(
					R.layout.item_popup_childcare_2, null);
			contentLayout.addView(itemView);
			// The row's view id is its index, which the click listener reads back to find its type
			// and its text view.
			itemView.setId(J);
			textViews[J] = (TextView) itemView
					.findViewById(R.id.textView);
			textViews[J].setText(knowledgeType_sc_3s.get(J)
					.getName());
			// Every row uses the same layout, so the drawables of any row serve as the selection
			// mark; index 2 is the right-hand drawable, and every row starts without it.
			drawable = textViews[J]
					.getCompoundDrawables();
			textViews[J].setCompoundDrawables(null, null, null, null);
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The previously marked row loses its mark and the tapped row gets it; the
					// menu then shows the row's name, and the list is reloaded for its type.
					p_item_id = v.getId();
					tv.setCompoundDrawables(null, null, null, null);
					textViews[p_item_id].setCompoundDrawables(null, null,
							drawable[2], null);
					tv = textViews[p_item_id];
					mMenu.setText(textViews[p_item_id].getText());
					typeId = knowledgeType_sc_3s.get(
							p_item_id).getId();
					knowledgeListData();
					popWindow.dismiss();
				}
			});

		}
		// p_item_id and tv keep their values between openings, so the row chosen last time is
		// marked again; tv must be set here before any row click clears it.
		textViews[p_item_id].setCompoundDrawables(null, null, drawable[2],
				null);
		tv = textViews[p_item_id];
	}

	/**
	 * 下拉上啦事件
	 */
	@Override
	public List doInBackground(int type) {
		// Builds the list request for a pull gesture and returns exactly two strings, the url then
		// the JSON body. Type 1 is a refresh: it asks from startIndex with a fresh time and stores
		// that time in startRefreshTime. Any other type loads more, starting at insert_start with
		// the lastTime of the current list.
		KnowledgeList_CS knowledgeList_cs = new KnowledgeList_CS();
		knowledgeList_cs.setSessionId(sessionId);
		knowledgeList_cs.setSchoolId(schoolId);
		knowledgeList_cs.setTypeId(typeId);
		knowledgeList_cs.setPageSize(pageSize);
		if (type == 1) {
			String currentTime = MyDateUtils.getCurrentTime();
			startRefreshTime = currentTime;
			knowledgeList_cs.setStartIndex(startIndex);
			knowledgeList_cs.setCurrentTime(currentTime);

		} else {
			knowledgeList_cs.setStartIndex(insert_start);
			knowledgeList_cs.setCurrentTime(lastTime);
		}
		String req_data = mGson.toJson(knowledgeList_cs);
		String url = LoveBabyConfig.knowledge_knowledgeList_url;
		List<String> data = new ArrayList<String>();
		data.add(url);
		data.add(req_data);

		return data;
	}

	/**
	 * Handles the reply to the request doInBackground built for the same type; a code other than 1
	 * is only logged and the shown list stays as it is.
	 */
	@Override
	public void onPostExecute(String result, int type) {
		KnowledgeList_SC result_Data = mGson.fromJson(
				result, KnowledgeList_SC.class);
		if (result_Data.getCode() != 1) {
			MyUtils.LogTrace("==" + result_Data.getMessage());

		} else if (type == 1) {
			knowledgeList_sc_2s = result_Data.getObject();
			mdv.refresh(containerView, result_Data.getCode(),
					knowledgeList_sc_2s.size());
			updateView();
		} else {
			// insert_start grows by the rows received, e.g. from 10 to 20 after a full page of 10;
			// an empty page leaves it unchanged and shows a no-more-data toast.
			insert_start += result_Data.getObject().size();
			if (result_Data.getObject().size() <= 0) {
				Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
			} else {
				// 插入数据
				if (knowledgeList_sc_2s == null) {
					knowledgeList_sc_2s = new ArrayList<>();
				}
				// Only the rows from start to end are new, so insertView draws just those,
				// comparing the first of them with the last row already shown.
				int start = knowledgeList_sc_2s.size();
				for (int i = 0; i < result_Data.getObject()
						.size(); i++) {
					knowledgeList_sc_2s.add(result_Data.getObject()
							.get(i));
				}
				int end = knowledgeList_sc_2s.size();
				insertView(start, end);
			}

		}
	}

	/**
	 * Appends a header with the day part of the formatted date time of the item at index id in
	 * knowledgeList_sc_2s.
	 */
	private void addheadView(int id) {

		mItem_head = mInflater.inflate(R.layout.item_date_header,
				null);
		mLayout_Container.addView(mItem_head);
		TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
		dateTv.setText(MyDateUtils.formatDateTime(knowledgeList_sc_2s.get(id)
				.getDateTime()).split(" ")[0]);

	}

	/**
	 * Appends one article row for the given index and makes it open the detail page for that
	 * article.
	 */
	private void addItemView(int item_id) {
		mItem_list_item = mInflater.inflate(R.layout.childcare_list_item, null);
		mLayout_Container.addView(mItem_list_item);

		ImageView img = (ImageView) mItem_list_item.findViewById(R.id.img);// 获取封面图片id
		TextView title = (TextView) mItem_list_item.findViewById(R.id.title);// 知识标题
		TextView content = (TextView) mItem_list_item
				.findViewById(R.id.content);// 知识内容
		TextView category = (TextView) mItem_list_item
				.findViewById(R.id.category);// 知识类别名称
		DrawableCenterTextView author = (DrawableCenterTextView) mItem_list_item
				.findViewById(R.id.author);// 知识作者

		title.setText(knowledgeList_sc_2s.get(item_id)
				.getTitle());
		content.setText(knowledgeList_sc_2s.get(item_id)
				.getSummary());
		category.setText(knowledgeList_sc_2s.get(item_id)
				.getCategoryName()
				+ ",");
		author.setText(knowledgeList_sc_2s.get(item_id)
				.getAuthor()
				+ "发布");

		// The cover is loaded as a square, 30% of the screen width on each side, e.g. 324 px on a
		// screen 1080 px wide.
		int size = new Double(LoveBabyConfig.screenWidth * 0.3).intValue();
		MyGlide.getInstance().load(mContext,
						knowledgeList_sc_2s.get(item_id)
										.getFrontCoverUrl(), img,
				R.mipmap.pic_default, size, size);
		// Copied into a final local so the listener keeps this row's id even if the list is
		// replaced later.
		final String id = knowledgeList_sc_2s.get(item_id).getId();
		mItem_list_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						FindChildcareKnowledgeDetailActivity.class);
				intent.putExtra("KNOWLEDGE_ID", id); // 知识id
				startActivity(intent);
			}
		});
	}

}
